/*
 * Logs the tap, then opens the feature list. Depending on the word found in the tapped catalog's
 * name, the list is filtered either by the paper's region, type and grade or by its author.
 */
package com.callalio.page.setresource

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.Paperlog

internal class CatalogClickListener(
    private val catalog: Paperlog,
    private val adapter: PaperContentsAdapter,
    private val holder: BaseViewHolder
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // Only the first province id and the first grade id are sent. Kotlin's toString turns any
        // missing value into the text "null".
        if (catalog.catalogName.contains("内容")) {
            FeatureListActivity.start(
                adapter.adapterContext,
                mapOf(
                    "areaId" to catalog.paperInfoBean?.provinceIds?.firstOrNull()
                        .toString(),
                    "paperTypeId" to catalog.paperInfoBean?.paperTypeId.toString(),
                    "gradeId" to catalog.paperInfoBean?.gradeIds?.firstOrNull()
                        .toString(),
                    "albumTypeId" to "2401"
                )
            )
        }
        // This is a separate check rather than an else branch, so a name holding both words starts
        // the list twice.
        if (catalog.catalogName.contains("作者")) {
            FeatureListActivity.start(
                adapter.adapterContext,
                mapOf(
                    "providerId" to catalog.paperInfoBean?.authorId.toString(),
                    "provider" to catalog.paperInfoBean?.authorName.toString(),
                    "albumTypeId" to "2401"
                )
            )
        }

    }
}
