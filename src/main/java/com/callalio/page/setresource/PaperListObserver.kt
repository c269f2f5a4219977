/*
 * Handles the response for papers that share this paper's heading group on the paper detail
 * screen. On success with a non-empty result, it appends two Paperlog entries holding the same
 * papers to contentsPaperList, one built with 1 and one with 2, and refreshes the adapter.
 * Whatever the outcome, it then builds a request from the current paper's province, type, grade
 * and id and starts loadPaperLists, so the next section is fetched after this one.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.PaperListBean
import com.callalio.bean.Paperlog
import com.callalio.bean.RetrofitBaseBean

internal class PaperListObserver(private val activity: PaperDetailActivity) : Observer<RetrofitBaseBean<PaperListBean>> {
    override fun onChanged(t: RetrofitBaseBean<PaperListBean>) {
        if (t.isSuccess) {
            val paperListResult = t.data?.result
            if (!paperListResult.isNullOrEmpty()) {
                val paperLastMoreLog = Paperlog(
                    1,
                    0,
                    "作者其它套卷",
                    0
                )
                paperLastMoreLog.apply {
                    this.papers.addAll(paperListResult)
                    // hasAll is true when the server total exceeds 3; for example, a total of 5
                    // gives true and a total of 3 gives false.
                    this.hasAll = t.data?.let { it.total > 3 } ?: true
                    this.paperInfoBean = activity.paperInfoBean
                }
                // The first entry is added before the summary entry, so that order is kept in
                // contentsPaperList.
                activity.contentsPaperList.add(paperLastMoreLog)
                val paperLastMoreLogSummary =
                    Paperlog(
                        2,
                        0,
                        "作者其它套卷",
                        1
                    )
                paperLastMoreLogSummary.apply {
                    this.papers.addAll(paperListResult)
                    this.hasAll = t.data?.let { it.total > 3 } ?: true
                    this.paperInfoBean = activity.paperInfoBean
                }
                activity.contentsPaperList.add(paperLastMoreLogSummary)
                activity.contentsPaperAdapter.notifyDataSetChanged()
            }
        }
        // Request papers related to this one by province, type and grade
        val params = mutableMapOf<String, String>()
        // The request asks for the first page with three items, the same count the hasAll check
        // compares against.
        params["index"] = "1"
        params["size"] = "3"
        // Only the first province id and the first grade id are sent, each passed through toInt;
        // when a list is empty, its key is left out.
        activity.paperInfoBean.provinceIds.firstOrNull()?.let { params["provinceIds"] = it.toInt().toString() }
        params["paperTypeId"] = activity.paperInfoBean.paperTypeId.toString()
        activity.paperInfoBean.gradeIds.firstOrNull()?.let { params["gradeIds"] = it.toInt().toString() }
        params["id"] = activity.paperInfoBean.id.toString()
        // This runs on every callback, including failed or empty responses, so the next request is
        // always made.
        activity.setResourceViewModel.loadPaperLists(params)
    }
}
