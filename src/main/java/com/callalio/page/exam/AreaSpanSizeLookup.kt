/*
 * Sizes each area cell in the grid from its name. The span is calculateSpanCount of the area's
 * character length minus correctSpanCount of the same text. It reads the fragment's
 * realQuestionList through the owning observer, so positions must match that list.
 */
package com.callalio.page.exam

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.bean.RealQuestionBean
import com.callalio.bean.RetrofitBaseBean

internal class AreaSpanSizeLookup(
    private val owner: RealQuestionObserver,
    private val bean: RetrofitBaseBean<List<RealQuestionBean>>
) :
    BaseQuickAdapter.SpanSizeLookup {

    override fun getSpanSize(gridLayoutManager: GridLayoutManager?, position: Int): Int {
        val calculatedLength: Int = owner.fragment.calculateSpanCount(
            owner.fragment.realQuestionList[position].area.length
        )
        val realLength: Int = owner.fragment.correctSpanCount(
            owner.fragment.realQuestionList[position].area
        )
        // Example: if calculateSpanCount gives 40 and correctSpanCount gives 10, the cell takes 30
        // spans.
        return calculatedLength - realLength
    }
}
