/*
 * Shows a paged list of followed targets for the userId and attentionType passed in through
 * newInstance. initData binds the adapter to the RecyclerView, installs the empty view and
 * observes the view model's filtered list through AttentionListCallback. Every onResume resets
 * paging and calls getData, which stops both refresh-layout indicators and requests one page.
 * Pull-to-refresh is switched off, so LoadMoreListener is the refresh layout's user-driven trigger
 * for further requests.
 */
package com.callalio.page.infopage

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.AttentionResultBean
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.fragment_attention.*
import kotlinx.android.synthetic.main.layout_guidance_strong.view.*

/**
 * 关注列表的fragment
 */
class AttentionFragment: BaseFragment() {

    companion object {
        const val  TYPE_USER = 1  // 关注用户
        const val  TYPE_SCHOOL = 2 // 关注学校
        const val  TYPE_GROUP = 3

        /**
         * attentionType and userId are read lazily with a cast to Int, so the fragment needs both
         * arguments from here before either is first read.
         */
        fun newInstance(attentionType: Int, userId: Int): AttentionFragment {
            val fragment = AttentionFragment()
            val bundle = Bundle()
            bundle.putInt("attentionType", attentionType)
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    // 页码
    var pageIndex: Int = 1
    // 每页条数
    var pageSize: String = "20"
    // 关注记录列表
    var attentionList : MutableList<AttentionResultBean> = mutableListOf()

    // 关注类型
    val attentionType: Int by lazy { arguments?.getInt("attentionType") as Int }

    // 用户id
    private val userId: Int by lazy { arguments?.getInt("userId") as Int }

    // 关注列表适配器
    val attentionAdapter : AttentionAdapter by lazy { AttentionAdapter(attentionList,userViewModel,this,attentionType) }

    // 用户viewModel
    private val userViewModel : UserCenterViewModel by lazy { ViewModelProviders.of(this).get(
        UserCenterViewModel::class.java) }

    override fun getContentLayoutId(): Int = R.layout.fragment_attention

    override fun loadData() {
    }

    override fun initListeners() {
        // Refresh is disabled even though a refresh listener is attached on the next line.
        attention_refresh_layout.setEnableRefresh(false)
        attention_refresh_layout.setOnRefreshListener(RefreshListener2(this))
        attention_refresh_layout.setOnLoadMoreListener(LoadMoreListener(this))
    }

    /**
     * 设置空布局
     */
    fun setEmptyView() {
        val emptyView : View = layoutInflater.inflate(R.layout.layout_guidance_strong,null)
        emptyView.img_guidance_type.setImageDrawable(
            activity?.getDrawable(R.drawable.img_no_address)
        )
        emptyView.tv_guidance_hint.text = activity?.getString(R.string.guidance_follow_hint)
        emptyView.tv_guidance.text = activity?.getString(R.string.guidance_goto_follow)
        emptyView.tv_guidance.setOnClickListener(DiscoverClickListener(this))
        attentionAdapter.setEmptyView(emptyView)
    }

    /**
     * 获取关注列表的数据
     */
    fun getData(){
        // Indicators are finished when a request starts, not when its reply arrives.
        attention_refresh_layout.finishLoadMore()
        attention_refresh_layout.finishRefresh()
        val map = mutableMapOf<String,String>()
        map["index"] = pageIndex.toString()
        map["size"] = pageSize
        map["userId"] = userId.toString()
        map["attentionType"] = attentionType.toString()
        userViewModel.requestAttentionListFiltered(map)
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        attention_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        attention_recycler.layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.VERTICAL }
        attentionAdapter.bindToRecyclerView(attention_recycler)
        setEmptyView()
        userViewModel.attentionListFiltered.observe(this, AttentionListCallback(this))
    }

    /**
     * 页面可见时，重置页码和页大小
     * 请求数据
     */
    override fun onResume() {
        super.onResume()
        pageIndex = 1
        // Reloading from page 1 with the current count refetches everything already shown in one
        // request; with 45 rows loaded, the request is index 1, size "45", and with none it is
        // size "20".
        pageSize = if (attentionList.isEmpty()) {
            "20"
        }else{
            attentionList.size.toString()
        }
        getData()
    }
}
