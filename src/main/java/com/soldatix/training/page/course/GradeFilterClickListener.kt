/*
 * Toggles the grade filter tab, type 3, of TrainingCategoryActivity. Clicking the tab while it is
 * open calls dismissPopup. Otherwise it marks 3 as open, shows the filter container and refills
 * the shared conditionList with gradeConditionList. It then refreshes filterAdapter and highlights
 * the second header while dimming the other two.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R

class GradeFilterClickListener (private val activity:TrainingCategoryActivity):View.OnClickListener{
  override fun onClick(v: View?) {
    DataAutoTrackHelper.trackViewOnClick(v);
    // currentOpenedFilterType is shared with the other tab listeners, which use 1 and 2. A repeat
    // click on the same tab closes the popup.
    if (activity.currentOpenedFilterType != 3) {
      activity.currentOpenedFilterType = 3

      activity.findViewById<LinearLayout>(R.id.t_category_filter_container).visibility =
        View.VISIBLE
      // The list is refilled in place, so notifyDataSetChanged is needed for the adapter to show
      // the new options.
      activity.conditionList.clear()
      activity.conditionList.addAll(activity.gradeConditionList)
      // The default "年级" label is written only while filterSelectedPositionRecommend is -1;
      // otherwise the header keeps its current text.
      if (activity.filterSelectedPositionRecommend == -1) {
        //标题
        activity.findViewById<TextView>(R.id.t_category_filter_2_name).text = "年级"
      }
      activity.filterAdapter.notifyDataSetChanged()


      activity.findViewById<TextView>(R.id.t_category_filter_recommend)
        .setTextColor(activity.resources.getColor(R.color.common33))
      activity.findViewById<ImageView>(R.id.t_category_filter_recommend_arrow)
        .setImageResource(R.drawable.t_icon_arrow_down_555555)

      activity.findViewById<TextView>(R.id.t_category_filter_1_name)
        .setTextColor(activity.resources.getColor(R.color.common33))
      activity.findViewById<ImageView>(R.id.t_category_filter_1_arrow)
        .setImageResource(R.drawable.t_icon_arrow_down_555555)

      activity.findViewById<TextView>(R.id.t_category_filter_2_name)
        .setTextColor(activity.resources.getColor(R.color.c_ff6b00))
      activity.findViewById<ImageView>(R.id.t_category_filter_2_arrow)
        .setImageResource(R.drawable.t_icon_arrow_up_ff6b00)
    } else {
      activity.dismissPopup()
    }
  }

}
