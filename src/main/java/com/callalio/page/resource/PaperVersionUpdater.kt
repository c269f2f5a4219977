/*
 * Reads paperMoreVersion from the activity's requireDocumentInfoBean and, when it is present,
 * refreshes two parts of the page. Its tags become bordered TextViews in the paper_tag row, which
 * are added only while their summed width still fits the row. Its groups are mapped into
 * FilterListBean lists for the tag dialog, and the ll_switch row is shown only when there is more
 * than one version to choose from. The dialog then gets the new data and a FilterDialogAdapter
 * that reaches the activity back through holder.
 */
package com.callalio.page.resource

import android.graphics.Point
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.FilterChooseBean
import com.callalio.bean.FilterListBean
import com.callalio.bean.Groups
import com.callalio.bean.Versions

class PaperVersionUpdater(val holder: DocumentInfoObserver) : Runnable {
    override fun run() {

        holder.activity.requireDocumentInfoBean.paperMoreVersion?.also { paperMoreVersion ->
            //标签
            paperMoreVersion.tags?.takeIf { it.isNotEmpty() }?.also {
                // Clears earlier tags so that running this again does not stack duplicates.
                holder.activity.findViewById<View>(R.id.resource_summary)
                    .findViewById<LinearLayout>(R.id.paper_label_content)
                    .findViewById<LinearLayout>(R.id.paper_tag).removeAllViews()
                    // The width is read when this runs; if the row has not been laid out yet it is
                    // 0, and then no tag is added because each one adds at least its margin.
                    val containerWidth = holder.activity.findViewById<View>(R.id.resource_summary)
                        .findViewById<LinearLayout>(R.id.paper_label_content)
                        .findViewById<LinearLayout>(R.id.paper_tag).width
                var parentWidthSum = 0
                it.forEach { text ->
                    val tag = TextView(holder.activity)
                    tag.text = text  //给标签命名
                    tag.setTextColor(holder.activity.resources.getColor(R.color.c_fe4509))
                    tag.textSize = 11f
                    tag.background = holder.activity.getDrawable(R.drawable.shape_bg_fe4509_only_border)
                    tag.setPadding(
                        dp2px(4f), dp2px(2f),
                        dp2px(4f), dp2px(2f)
                    )
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.marginStart = dp2px(5f)
                    tag.layoutParams = params
                    //获取tag的宽度，tv.getWidth为0时
                    val w = holder.activity.windowManager.defaultDisplay
                    val size = Point()
                    w.getSize(size)
                    // The raw screen sizes carry no MeasureSpec mode bits, so they read as
                    // UNSPECIFIED and measuredWidth is the tag's natural width with padding.
                    tag.measure(size.x, size.y)
                    parentWidthSum += tag.measuredWidth + params.marginStart

                    // Example: in a 300 px row, tags measuring 100 px with a 10 px margin sum to
                    // 110, 220, 330, so the third is skipped. The sum keeps growing after that, so
                    // every later tag is dropped too.
                    if (parentWidthSum <= containerWidth) {
                        holder.activity.findViewById<View>(R.id.resource_summary)
                            .findViewById<LinearLayout>(R.id.paper_label_content)
                            .findViewById<LinearLayout>(R.id.paper_tag).addView(tag)
                    }
                }
            }

            // Each group becomes one FilterListBean holding its title, its tips and one
            // FilterChooseBean per version. That bean carries the version's title, its isCurrent
            // flag and the Versions object itself as plugin.
            var FilterList: MutableList<FilterListBean> = mutableListOf()
            paperMoreVersion.groups.forEach {
                var filterItem: MutableList<FilterChooseBean> = mutableListOf()
                it as Groups
                it.versions.forEach {
                    var temp = it as Versions
                    filterItem.add(FilterChooseBean(temp.title, temp.isCurrent, temp))
                }
                FilterList.add(FilterListBean(it.groupTitle, filterItem, it.tips))
            }
            //切换有版本再显示，无版本不显示

            if (paperMoreVersion.groups.size < 2) {

                // With two or more groups the row shows. With one group it shows only if that
                // group has more than one version. With no groups it is hidden.
                if (paperMoreVersion.groups.size == 1 && (paperMoreVersion.groups[0] as Groups).versions.size > 1) {
                    holder.activity.findViewById<LinearLayout>(R.id.ll_switch).visibility = View.VISIBLE

                } else {
                    holder.activity.findViewById<LinearLayout>(R.id.ll_switch).visibility = View.GONE
                }

            } else {
                holder.activity.findViewById<LinearLayout>(R.id.ll_switch).visibility = View.VISIBLE
            }
            // Data and listener both go to the fragment that getTagDialogFragment returns for this
            // activity.
            getTagDialogFragment(holder.activity).updateData(FilterList)
            getTagDialogFragment(holder.activity).setFilterItemClickListener(FilterDialogAdapter(this))

        }
    }

    // dp to px using the application's display density, rounded
    private fun dp2px(dp: Float): Int =
        (ZxxkApplication.instance.resources.displayMetrics.density * dp + 0.5f).toInt()
}
