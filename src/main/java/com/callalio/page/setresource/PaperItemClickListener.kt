/*
 * Records the click, then opens FeatureDetailActivity for clickedResult using its id and stageId.
 * The context is taken from the adapter's adapterContext rather than from the clicked view.
 */
package com.callalio.page.setresource

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.PaperListResult

/**
 * 自主组卷列表项点击响应类
 * @param result 点击的自组卷
 * @param adapter 自主组卷适配器
 * @param holder
 * @param clickedResult
 */
class PaperItemClickListener(
    private val result: PaperListResult,
    private val adapter: PaperAdapter,
    private val holder: BaseViewHolder,
    private val clickedResult: PaperListResult
): View.OnClickListener {
    override fun onClick(view: View) {
        DataAutoTrackHelper.trackViewOnClick(view)
        FeatureDetailActivity.start(adapter.adapterContext, clickedResult.id, clickedResult.stageId)
    }
}
