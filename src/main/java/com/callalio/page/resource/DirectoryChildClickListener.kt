/*
 * Applies a child-row choice from ResourceSearchActivity's catalog popup. The click marks the
 * catalog selected and writes its id and name for the activity's current level into both the
 * activity and searchViewModel. It then shows the name in catalog_TV, closes the popup and reloads
 * filter data last, so the reload runs with the new ids already stored.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.bean.CatalogBean

internal class DirectoryChildClickListener(
    private val catalog: CatalogBean,
    private val adapter: ResourceSearchActivity.DirectoryChildtAdapter,
    private val holder: BaseViewHolder,
    private val item: CatalogBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // selectedPosition holds selectedIndex during the selection steps and is replaced by
        // lastPosition after the level switch.
        adapter.activity.selectedPosition = adapter.activity.selectedIndex
        catalog.isSelected = true
        adapter.activity.childAdapter.notifyDataSetChanged()
        // Level 1 sets the chapter, level 2 the point, and levels 4 and 5 the scenario. Any other
        // level skips straight to closing the popup and reloading.
        when (adapter.activity.level) {
            1 -> {
                adapter.activity.chapterId = item.id
                adapter.activity.searchViewModel.chapterId =
                    adapter.activity.chapterId.toString()
                // The id comes from item and the name from catalog. An id of 0 shows the level's
                // fixed placeholder label instead of a name.
                if (item.id == 0) {
                    adapter.activity.chapterName = "选择章节"
                } else {
                    adapter.activity.chapterName = catalog.name
                }
                adapter.activity.findViewById<TextView>(R.id.catalog_TV).text =
                    adapter.activity.chapterName
            }
            2 -> {
                adapter.activity.pointId = item.id
                adapter.activity.searchViewModel.pointId =
                    adapter.activity.pointId.toString()
                if (item.id == 0) {
                    adapter.activity.pointName = "选择知识点"
                } else {
                    adapter.activity.pointName = catalog.name
                }
                adapter.activity.findViewById<TextView>(R.id.catalog_TV).text =
                    adapter.activity.pointName
            }
            4, 5 -> {
                adapter.activity.scenarioId = item.id
                adapter.activity.searchViewModel.scenarioId =
                    adapter.activity.scenarioId.toString()
                if (item.id == 0) {
                    adapter.activity.scenarioName = "选择场景"
                } else {
                    adapter.activity.scenarioName = catalog.name
                }
                adapter.activity.findViewById<TextView>(R.id.catalog_TV).text =
                    adapter.activity.scenarioName
            }
        }
        adapter.activity.selectedPosition = adapter.activity.lastPosition
        val mPopupWindow = adapter.activity.popupWindow
        if (mPopupWindow != null) {
            // The popup is dismissed only when it exists, is showing and the activity is not
            // finishing.
            if (!adapter.activity.isFinishing && mPopupWindow.isShowing) {
                mPopupWindow.dismiss()
            }
        }
        adapter.activity.filterDialog.loadFilterData(
            adapter.activity,
            adapter.activity.filterType
        )
    }
}
