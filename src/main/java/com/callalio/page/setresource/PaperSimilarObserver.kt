/*
 * Handles the related-papers response on the paper detail screen. On success with a non-empty
 * list, it builds two Paperlog entries under one heading, each holding at most the first three
 * results and marked hasAll. It appends them to contentsPaperList and refreshes the adapter.
 * Failures and empty lists leave the list untouched.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.callalio.bean.PaperListResult
import com.callalio.bean.Paperlog
import com.callalio.bean.RetrofitBaseBean

internal class PaperSimilarObserver(private val activity: PaperDetailActivity) : Observer<RetrofitBaseBean<List<PaperListResult>>> {
    override fun onChanged(t: RetrofitBaseBean<List<PaperListResult>>) {
        if (t.isSuccess) {
            if (t.data?.isNotEmpty() == true) {
                val paperLastMoreLog = Paperlog(
                    1,
                    0,
                    "内容相关套卷",
                    0
                )
                // Keeps results in order until three are held; for example, five results keep the
                // first three, and iteration continues over the rest without adding them.
                t.data?.forEach {
                    if (paperLastMoreLog.papers.size < 3) {
                        paperLastMoreLog.papers.add(it)
                    }
                }
                paperLastMoreLog.apply {
                    // hasAll is set unconditionally here, unlike the author list, which compares
                    // the total with 3.
                    this.hasAll = true
                    this.paperInfoBean = activity.paperInfoBean
                }
                activity.contentsPaperList.add(paperLastMoreLog)
                val paperLastMoreLogSummary =
                    Paperlog(
                        2,
                        0,
                        "内容相关套卷",
                        1
                    )
                t.data?.forEach {
                    if (paperLastMoreLogSummary.papers.size < 3) {
                        paperLastMoreLogSummary.papers.add(it)
                    }

                }
                paperLastMoreLogSummary.apply {
                    this.hasAll = true
                    this.paperInfoBean = activity.paperInfoBean
                }
                activity.contentsPaperList.add(paperLastMoreLogSummary)
                // One full refresh covers both appended entries.
                activity.contentsPaperAdapter.notifyDataSetChanged()
            }
        }
    }
}
