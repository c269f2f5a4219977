/*
 * Shows a paged follow list for the user id passed through start(). initData reads the cached
 * current user, sets the "关注我的" title when that id matches, sets up the recycler with
 * AttentionAdapter in type 0 and observes the view model's list results. onResume, the refresh
 * listener and the load-more listener drive getData. Each request first ends any running refresh
 * or load-more animation.
 */
package com.callalio.page.infopage

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.AttentionResultBean
import com.callalio.bean.UserInfoBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_attention_ta.*

class AttentionTaActivity : BaseActivity() {
    // Kept as a String because the request parameters map strings to strings.
    private val PAGE_SIZE: String = "20"
    private var userId: Int = 0
    private var myUserId: Int = 0
    // Page numbers start at 1; onResume sets this back to 1 before fetching.
    var pageIndex: Int = 1

    var attentionList: MutableList<AttentionResultBean> = mutableListOf()

    // Lazy, so the adapter and its LiveData observers are created on first use in initData, with
    // this activity as owner.
    val attentionAdapter by lazy { AttentionAdapter(attentionList, userViewModel, this, 0) }
    private val userViewModel: UserCenterViewModel by lazy { ViewModelProviders.of(this).get(UserCenterViewModel::class.java) }

    companion object {
        fun start(context: Context, userId: Int) {
            val intent = Intent(context, AttentionTaActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        val userInfoBean: UserInfoBean? = JsonUtil.fromJson<UserInfoBean>(
            CacheUtils.getString(
                "user_info"
            ), UserInfoTypeToken3().type
        )
        userInfoBean?.let {
            myUserId = userInfoBean.userId.toInt()
        }
        userId = intent.getIntExtra("userId", 0)
        // Matching ids mean the user is viewing their own list.
        if (myUserId == userId) {
            attention_toolbar.findViewById<TextView>(R.id.common_toolbar_title).text = "关注我的"
        }
        attention_recycler.layoutManager = WrapLinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        attention_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        attentionAdapter.bindToRecyclerView(attention_recycler)
        // Sets the empty layout only when none is set yet.
        attentionAdapter.emptyView ?: attentionAdapter.setEmptyView(R.layout.layout_empty)
        userViewModel.attentionList.observe(this, AttentionListObserver(this))
    }

    override fun loadData() {
    }

    fun getData() {
        // Ending both animations covers whichever gesture started this request.
        attention_refresh_layout.finishLoadMore()
        attention_refresh_layout.finishRefresh()
        // For example, page 2 of user 57 sends index "2", size "20", authorId "57".
        mapOf<String, String>("index" to pageIndex.toString(), "size" to PAGE_SIZE, "authorId" to userId.toString()).also {
            userViewModel.requestAttentionList(it)
        }
    }

    override fun onResume() {
        super.onResume()
        pageIndex = 1
        getData()
    }

    override fun initListeners() {
        attention_refresh_layout.setOnRefreshListener(AttentionTaRefreshListener(this))
        attention_refresh_layout.setOnLoadMoreListener(AttentionTaLoadMoreListener(this))
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_attention_ta
    }
}
