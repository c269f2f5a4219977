/*
 * Toggles the first filter tab, type 2, of TrainingCategoryActivity. A second click on the open
 * tab calls dismissPopup. Otherwise it marks 2 as open, shows the container and fills the shared
 * conditionList from either subjectConditionList or gradeConditionList, depending on filter1Type.
 * It then refreshes filterAdapter, highlights the first header and dims the recommend and second
 * headers.
 */
package com.soldatix.training.page.course

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingCategoryConditionType

class SubjectFilterClickListener(private val activity:TrainingCategoryActivity):View.OnClickListener{
  override fun onClick(v: View?) {
    DataAutoTrackHelper.trackViewOnClick(v);
    if (activity.currentOpenedFilterType != 2) {
      activity.currentOpenedFilterType = 2

      activity.findViewById<LinearLayout>(R.id.t_category_filter_container).visibility =
        View.VISIBLE
      activity.conditionList.clear()
      // The first tab holds subjects only when filter1Type is SUBJECT; every other value shows the
      // grade options instead.
      if (activity.filter1Type == TrainingCategoryConditionType.SUBJECT) {
        activity.conditionList.addAll(activity.subjectConditionList)
        // The default label, "学科" or "年级", is written only while filterSelectedPosition2 is -1, so
        // a chosen option's name stays in the header.
        if (activity.filterSelectedPosition2 == -1) {
          activity.findViewById<TextView>(R.id.t_category_filter_1_name).text = "学科"
        }
      } else {
        activity.conditionList.addAll(activity.gradeConditionList)
        if (activity.filterSelectedPosition2 == -1) {
          activity.findViewById<TextView>(R.id.t_category_filter_1_name).text = "年级"
        }
      }
      // conditionList was replaced in place, so the adapter must be told its whole data set
      // changed.
      activity.filterAdapter.notifyDataSetChanged()

      activity.findViewById<TextView>(R.id.t_category_filter_recommend)
        .setTextColor(activity.resources.getColor(R.color.common33))
      activity.findViewById<ImageView>(R.id.t_category_filter_recommend_arrow)
        .setImageResource(R.drawable.t_icon_arrow_down_555555)

      activity.findViewById<TextView>(R.id.t_category_filter_1_name)
        .setTextColor(activity.resources.getColor(R.color.c_ff6b00))
      activity.findViewById<ImageView>(R.id.t_category_filter_1_arrow)
        .setImageResource(R.drawable.t_icon_arrow_up_ff6b00)

      activity.findViewById<TextView>(R.id.t_category_filter_2_name)
        .setTextColor(activity.resources.getColor(R.color.common33))
      activity.findViewById<ImageView>(R.id.t_category_filter_2_arrow)
        .setImageResource(R.drawable.t_icon_arrow_down_555555)
    } else {
      activity.dismissPopup()
    }
  }
}
