/*
 * Settings screen that shows the account and logout rows only for a logged-in user and attaches a
 * click listener to each row, passing the activity. Callers open it through start, which may add a
 * mobile extra that is read back lazily into mobile.
 */
package com.callalio.page.main.mine

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_mine_setting.*

/**
 * 设置
 */
class MineSettingActivity : BaseActivity() {

    // Null when start was given a null mobile, because no extra is put then.
    internal val mobile: String? by lazy {
        intent.getStringExtra("mobile")
    }

    internal val userViewModel: UserCenterViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_mine_setting
    }

    override fun initData() {
        // When not logged in, both rows keep whatever visibility the layout gives them.
        if (ZxxkApplication.isLogin()) {
            mine_setting_account.visibility = View.VISIBLE
            mine_setting_logout.visibility = View.VISIBLE
        }
    }

    override fun loadData() {
    }

    override fun initListeners() {
        // Each listener receives this activity as its argument.
        mine_setting_logout.setOnClickListener(LogoutClickListener(this))
        mine_setting_account.setOnClickListener(AccountSettingClickListener(this))
        mine_setting_about_us.setOnClickListener(AboutClickListener(this))

    }

    companion object {
        fun start(context: Context, mobile: String?) {
            val intent = Intent(context, MineSettingActivity::class.java)
            // A null mobile adds no extra, so getStringExtra later returns null.
            if (null != mobile) {
                intent.putExtra("mobile", mobile)
            }
            context.startActivity(intent)
        }
    }

}
