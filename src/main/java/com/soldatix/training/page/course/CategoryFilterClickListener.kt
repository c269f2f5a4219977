/*
 * Handles a tap on one option in the category page's filter popup. The option's type picks which
 * selection slot on the activity it updates. The listener moves the selected flag between adapter
 * items and redraws both rows. It then writes the option's name and id into the activity's header
 * label and search field, restarts paging at 1, reloads, and closes the popup.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingCategoryConditionBean
import com.soldatix.training.bean.TrainingCategoryConditionType

class CategoryFilterClickListener(
  private val condition: TrainingCategoryConditionBean,
  private val activity: TrainingCategoryActivity,
  private val adapter: BaseQuickAdapter<TrainingCategoryConditionBean, BaseViewHolder>,
  private val holder: BaseViewHolder
) : View.OnClickListener {
  override fun onClick(v: View) {
    DataAutoTrackHelper.trackViewOnClick(v)
    when (condition.type) {
      //排序
      TrainingCategoryConditionType.RECOMMEND -> {
        // Sort options are single-choice, so tapping the option already chosen changes no
        // selection but still reloads. Example: with slot 0 chosen, a tap on row 3 marks item 3,
        // clears item 0, redraws both rows and stores 3 in the slot.
        if (activity.filterSelectedPosition1 != holder.layoutPosition) {
          condition.selected = true
          // The safe call leaves nothing to clear when getItem yields null for the previous slot.
          adapter.getItem(activity.filterSelectedPosition1)?.selected = false
          adapter.notifyItemChanged(activity.filterSelectedPosition1)
          adapter.notifyItemChanged(holder.layoutPosition)
          activity.filterSelectedPosition1 = holder.layoutPosition
        }
        activity.findViewById<TextView>(R.id.t_category_filter_recommend).text = condition.name
        activity.searchOrderName = condition.id
        activity.pageIndex = 1
        activity.loadData()
      }
      //学科
      TrainingCategoryConditionType.SUBJECT -> {
        if (activity.filterSelectedPosition2 != holder.layoutPosition) {
          condition.selected = true
          adapter.getItem(activity.filterSelectedPosition2)?.selected = false
          adapter.notifyItemChanged(activity.filterSelectedPosition2)
          adapter.notifyItemChanged(holder.layoutPosition)
          activity.filterSelectedPosition2 = holder.layoutPosition
          activity.findViewById<TextView>(R.id.t_category_filter_1_name).text = condition.name
          activity.searchSubjectId = condition.id
        } else {
          condition.selected = false
          adapter.notifyItemChanged(activity.filterSelectedPosition2)
          activity.filterSelectedPosition2 = -1
          activity.findViewById<TextView>(R.id.t_category_filter_1_name).text = "学科"
          activity.searchSubjectId = ""
        }
        activity.pageIndex = 1
        activity.loadData()
      }
      //年级
      TrainingCategoryConditionType.GRADE -> {
        // When filter1Type says grade sits in the first slot, grade shares filterSelectedPosition2
        // and the first header label. Otherwise it uses filterSelectedPositionRecommend and the
        // second label.
        if (activity.filter1Type == TrainingCategoryConditionType.GRADE) {
          if (activity.filterSelectedPosition2 != holder.layoutPosition) {
            condition.selected = true
            adapter.getItem(activity.filterSelectedPosition2)?.selected = false
            adapter.notifyItemChanged(activity.filterSelectedPosition2)
            adapter.notifyItemChanged(holder.layoutPosition)
            activity.filterSelectedPosition2 = holder.layoutPosition
            activity.findViewById<TextView>(R.id.t_category_filter_1_name).text = condition.name
            activity.searchGradeId = condition.id
          } else {
            condition.selected = false
            adapter.notifyItemChanged(activity.filterSelectedPosition2)
            activity.filterSelectedPosition2 = -1
            activity.findViewById<TextView>(R.id.t_category_filter_1_name).text = "学科"
            activity.searchGradeId = ""
          }
        } else {
        if (activity.filterSelectedPositionRecommend != holder.layoutPosition) {
          condition.selected = true
          adapter.getItem(activity.filterSelectedPositionRecommend)?.selected = false
          adapter.notifyItemChanged(activity.filterSelectedPositionRecommend)
          adapter.notifyItemChanged(holder.layoutPosition)
          activity.filterSelectedPositionRecommend = holder.layoutPosition
          activity.findViewById<TextView>(R.id.t_category_filter_2_name).text = condition.name
          activity.searchGradeId = condition.id
        } else {
          condition.selected = false
          adapter.notifyItemChanged(activity.filterSelectedPositionRecommend)
          activity.filterSelectedPositionRecommend = -1
          activity.findViewById<TextView>(R.id.t_category_filter_2_name).text = "年级"
          activity.searchGradeId = ""
        }
        }
        // Grade changes, like the other types, restart at page 1 so the reload begins with the
        // first page of results.
        activity.pageIndex = 1
        activity.loadData()
      }
    }
    // Runs after every branch, so a type matching none of them only closes the popup.
    activity.dismissPopup()
  }
}
