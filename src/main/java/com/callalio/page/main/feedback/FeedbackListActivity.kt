/*
 * Shows the user's submitted feedback as a paged list. loadData resets to the first page and calls
 * getData, which asks MainDataViewModel for one page. The view model's feedbackList LiveData is
 * observed from initData. The adapter is built over this activity's feedbackList, so the rows
 * shown come from that list.
 */
package com.callalio.page.main.feedback

import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.FeedbackListResult
import com.callalio.viewmodel.MainDataViewModel
import kotlinx.android.synthetic.main.activity_feedback_list.*
import java.util.ArrayList

class FeedbackListActivity : BaseActivity() {

    /**
     * One-based page number sent as "index"; public, so code outside this class can change which
     * page getData requests.
     */
    var pageIndex = 1
    private val pageSize = "20"
    private val handlingStatus = 0 //处理中状态值
    private val solveStatus = 1//已解决状态值
    /**
     * Passed to the adapter as its data when the lazy adapter is first created.
     */
    var feedbackList: MutableList<FeedbackListResult> = ArrayList()

    private val commonViewModel by lazy { ViewModelProviders.of(this)[MainDataViewModel::class.java] }
    val feedbackAdapter by lazy { FeedbackAdapter() }

    inner class FeedbackAdapter : BaseQuickAdapter<FeedbackListResult, BaseViewHolder>(R.layout.item_feedback, feedbackList) {
            val activity get() = this@FeedbackListActivity

            override fun convert(helper: BaseViewHolder, result: FeedbackListResult?) {
                if (result != null) {
                    helper.itemView.findViewById<TextView>(R.id.feedback_create_TV).text = result.createTime
                    helper.itemView.findViewById<TextView>(R.id.feedback_desc).text = result.content
                    // Set for every row, then replaced in the processing branch so that rows still
                    // being handled show a fixed notice instead.
                    helper.itemView.findViewById<TextView>(R.id.feedback_deal_result).text = result.handlerResult
                    //处理中
                    if (result.status == handlingStatus) {
                        // Status 0 shows "processing" in orange; a status other than 0 or 1 leaves
                        // the status text and colour as this row view last had them.
                        helper.itemView.findViewById<TextView>(R.id.feedback_status).text = "处理中"
                        helper.itemView.findViewById<TextView>(R.id.feedback_status).setTextColor(helper.itemView.resources.getColor(R.color.c_ff6b00))
                        // The notice says customer service replies within 1-7 working days.
                        helper.itemView.findViewById<TextView>(R.id.feedback_deal_result).text = "客服将在1-7个工作日进行回复，请您耐心待！谢谢！"

                    } else if (result.status == solveStatus) {
                        helper.itemView.findViewById<TextView>(R.id.feedback_status).text = "已解决"
                        helper.itemView.findViewById<TextView>(R.id.feedback_status).setTextColor(helper.itemView.resources.getColor(R.color.common99))
                    }
                    // A new listener is attached on each bind, so a recycled row responds for its
                    // current item.
                    helper.itemView.findViewById<LinearLayout>(R.id.item_feedback_LL).setOnClickListener(FeedbackItemClickListener(result, this, helper, result))
                }
            }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_feedback_list
    }

    override fun loadData() {
        showLoading()
        // Going back to page 1 makes a full reload start from the first page, not from the last
        // page loaded.
        pageIndex = 1
        getData()
    }

    fun getData() {
        // Both animations are ended before the request, whichever one started this call.
        feedback_refresh_layout.finishLoadMore()
        feedback_refresh_layout.finishRefresh()
        val paramsMap = mutableMapOf<String, String>()
        paramsMap["index"] = pageIndex.toString()
        paramsMap["size"] = pageSize
        commonViewModel.getFeedbackList(paramsMap)

    }
    override fun initData() {
        feedback_list_RV.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        feedbackAdapter.bindToRecyclerView(feedback_list_RV)
        // Checked so that repeated calls keep one empty view.
        if (feedbackAdapter.emptyView == null) {
            feedbackAdapter.setEmptyView(R.layout.layout_empty_feedback)
        }
        commonViewModel.feedbackList.observe(this, FeedbackListObserver(this))


    }

    override fun initListeners() {
        // Pull-to-refresh is off; only load-more gestures trigger paging.
        feedback_refresh_layout.setEnableRefresh(false)
        feedback_refresh_layout.setOnLoadMoreListener(LoadMoreListener(this))

    }


}
