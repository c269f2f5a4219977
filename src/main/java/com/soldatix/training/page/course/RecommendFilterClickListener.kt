/*
 * Opens the recommend/sort tab, type 1, of TrainingCategoryActivity, or calls dismissPopup if that
 * tab is already open. When searchOrderName is "recommendStatus", it first resets the selection to
 * the first option. It then shows the filter container, swaps the shared conditionList to
 * recommendConditionList, refreshes filterAdapter and highlights only the recommend header.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class RecommendFilterClickListener(private val activity:TrainingCategoryActivity):View.OnClickListener{
  override fun onClick(v: View?) {
    DataAutoTrackHelper.trackViewOnClick(v);
    // The early return keeps a second click on the open tab from rebuilding the list.
    if (activity.currentOpenedFilterType == 1) {
      activity.dismissPopup()
      return
    }
    activity.currentOpenedFilterType = 1
    // The selection is reset so exactly the first option is selected. For three options the flags
    // become true, false, false, and filterSelectedPosition1 becomes 0.
    if (activity.searchOrderName == "recommendStatus") {
      activity.filterSelectedPosition1 = 0
      activity.recommendConditionList.forEachIndexed { index, trainingCategoryConditionBean ->
        trainingCategoryConditionBean.selected = index == 0
      }
      // The header takes the first option's name. The emptiness check keeps first() from throwing
      // when the list is empty.
      if (activity.recommendConditionList.isNotEmpty()){
        activity.findViewById<TextView>(R.id.t_category_filter_recommend).text =
                activity.recommendConditionList.first().name
      }
    }
    activity.findViewById<LinearLayout>(R.id.t_category_filter_container).visibility = View.VISIBLE
    activity.conditionList.clear()
    activity.conditionList.addAll(activity.recommendConditionList)
    activity.filterAdapter.notifyDataSetChanged()


    activity.findViewById<TextView>(R.id.t_category_filter_recommend)
      .setTextColor(activity.resources.getColor(R.color.c_ff6b00))
    activity.findViewById<ImageView>(R.id.t_category_filter_recommend_arrow)
      .setImageResource(R.drawable.t_icon_arrow_up_ff6b00)

    activity.findViewById<TextView>(R.id.t_category_filter_1_name)
      .setTextColor(activity.resources.getColor(R.color.common33))
    activity.findViewById<ImageView>(R.id.t_category_filter_1_arrow)
      .setImageResource(R.drawable.t_icon_arrow_down_555555)

    activity.findViewById<TextView>(R.id.t_category_filter_2_name)
      .setTextColor(activity.resources.getColor(R.color.common33))
    activity.findViewById<ImageView>(R.id.t_category_filter_2_arrow)
      .setImageResource(R.drawable.t_icon_arrow_down_555555)
  }

}
