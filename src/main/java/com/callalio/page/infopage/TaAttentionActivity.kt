/*
 * Shows what a user follows in three tabs, titled 个人, 学校 and 机构. Each tab is an AttentionFragment
 * built with a type (1, 2 or 3) and the userId from the intent. initData compares that id with the
 * cached logged-in user to decide whether to retitle the toolbar. start() is the entry point that
 * puts the id extra in the intent.
 */
package com.callalio.page.infopage

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.bean.UserInfoBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.view.CommonToolbar
import com.callalio.view.TabPagerAdapter

/**
 * class:他关注的页面
 */
class TaAttentionActivity: BaseActivity() {

    private var userId = 0
    private var myUserId = 0
    //标题
    private val titleList = listOf("个人","学校","机构")
    private val fragmentList = mutableListOf<BaseFragment>()
    override fun initData() {
        val json = CacheUtils.getString("user_info")
        val typeToken: TypeToken<*> = UserInfoTypeToken()
        // If the cache gives no user, the result is null and myUserId stays 0.
        val userInfoBean = JsonUtil.fromJson(json, typeToken.type) as UserInfoBean?
        if (userInfoBean!=null){
            // The cached id is converted with toInt() for comparison with the intent's Int extra.
            myUserId = userInfoBean.userId.toInt()
        }

        // Defaults to 0 when the extra is missing. With no cached user as well, both ids are 0 and
        // the "mine" title is shown.
        userId = intent.getIntExtra("userId",0)

        //判断是否是自己
        if (myUserId == userId){
            //设置标题
            findViewById<CommonToolbar>(R.id.attention_toolbar).findViewById<TextView>(R.id.common_toolbar_title).text = "我关注的"
        }

        // Cleared so that running initData again does not stack duplicate fragments.
        if (!fragmentList.isNullOrEmpty()){
            fragmentList.clear()
        }

        // Types 1, 2 and 3 are added in the same order as titleList.
        fragmentList += AttentionFragment.newInstance(1,userId)
        fragmentList += AttentionFragment.newInstance(2,userId)
        fragmentList += AttentionFragment.newInstance(3,userId)

        findViewById<ViewPager>(R.id.attention_view_pager).adapter = TabPagerAdapter(fragmentList,titleList,supportFragmentManager)
        // There are only three pages, so this keeps every tab's fragment alive instead of
        // recreating it when swiping.
        findViewById<ViewPager>(R.id.attention_view_pager).offscreenPageLimit = 3
        // Links the tabs to the pager so that selecting a tab and swiping stay in sync.
        findViewById<TabLayout>(R.id.attention_tab_layout).setupWithViewPager(findViewById(R.id.attention_view_pager))

    }

    override fun initListeners() {

    }

    override fun loadData() {

    }
    override fun getContentLayoutId() = R.layout.activity_ta_attention

    companion object{
        /**
         * The userId extra is read back in initData under the same "userId" key.
         */
        fun start(context: Context, userId: Int){
            val intent = Intent(context, TaAttentionActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }
}
