/*
 * Handles clicks on pinned catalog headers in PaperDetailActivity. When the clicked view type
 * equals item_title, it reads the catalog name at that adapter position and opens
 * FeatureListActivity with filters built from the activity's paperInfoBean.
 */
package com.callalio.page.setresource

import android.view.View

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.soldatix.client.R

/**
 * 功能描述:
 * 试卷目录列表点击监听
 */
class PaperCatalogClickListener(private val activity: PaperDetailActivity) :
    OnHeaderClickAdapter() {
    override fun onHeaderClick(view: View?, viewType: Int, position: Int) {
        if (viewType == R.id.item_title) {
            // A name containing 内容 filters by the first province, the paper type and the first
            // grade. A missing province or grade becomes the text "null", while a null paperTypeId
            // throws.
            if (activity.contentsPaperAdapter.data[position].catalogName.contains("内容")) {
                FeatureListActivity.start(
                    activity, mapOf(
                        "areaId" to activity.paperInfoBean?.provinceIds?.firstOrNull()?.toInt()
                            .toString(),
                        "paperTypeId" to activity.paperInfoBean?.paperTypeId!!.toString(),
                        "gradeId" to activity.paperInfoBean?.gradeIds?.firstOrNull()?.toInt()
                            .toString(),
                        "albumTypeId" to "2401"
                    )
                )
            }
            // This test runs independently of the first, so a name containing both words starts
            // both lists. A null authorId throws.
            if (activity.contentsPaperAdapter.data[position].catalogName.contains("作者")) {
                FeatureListActivity.start(
                    activity, mapOf(
                        "providerId" to activity.paperInfoBean?.authorId!!.toString(),
                        "provider" to activity.paperInfoBean?.authorName.toString(),
                        "albumTypeId" to "2401"
                    )
                )
            }
        }

    }
}
