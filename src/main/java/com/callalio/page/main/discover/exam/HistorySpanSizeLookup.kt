/*
 * Sizes each grid cell in the history list from its item's title, delegating the arithmetic to the
 * main adapter's span helpers.
 */
package com.callalio.page.main.discover.exam

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.bean.KaoDto
import com.callalio.bean.MoreBean

internal class HistorySpanSizeLookup(
    val historyAdapter: KnowledgeHistoryAdapter,
    val dto: KaoDto,
    val adapter: KaoMainAdapter,
    val view: View
) : BaseQuickAdapter.SpanSizeLookup {

    /**
     * Result is calculateSpanCount of the title length minus correctSpanCount of the title; the
     * item at position must be a MoreBean, or the cast throws.
     */
    override fun getSpanSize(
        gridLayoutManager: GridLayoutManager,
        position: Int
    ): Int = adapter.calculateSpanCount(historyAdapter.data.let {
        (it[position] as MoreBean).title.length
    }) - adapter.correctSpanCount(historyAdapter.data.let {
        (it[position] as MoreBean).title
    })

}
