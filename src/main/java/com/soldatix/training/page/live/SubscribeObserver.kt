/*
 * Handles the subscribe response. On business SUCCESS it reloads the live data, hides the
 * subscribe button and empties the tab titles and contents. It then refreshes the pager adapter
 * and reselects the current tab in the indicator. Other business codes toast the server message,
 * or a generic error string if the message is empty.
 */
package com.soldatix.training.page.live

import android.view.View
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.enums.BusinessCode
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.ToastHelper
import kotlinx.android.synthetic.main.t_activity_live_detail.*

internal class SubscribeObserver(val activity: TrainingLiveDetailActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<String>>> {

    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<String>>) {
        if (bean.isSuccess && bean.data != null) {
            if (bean.data?.code == BusinessCode.SUCCESS.value) {
                activity.reloadLiveData()
                activity.btn_subscribe_live.visibility=View.GONE
                // Both lists are cleared before notifyDataSetChanged so titles and pages stay the
                // same length. TabNavigatorAdapter takes its count from tabTitles.
                activity.tabTitles.clear()
                activity.tabContents.clear()
                activity.viewPagerAdapter?.notifyDataSetChanged()
                activity.magicIndicator.onPageSelected(activity.currentTab)
            } else {
                if (!bean.data?.message.isNullOrEmpty()) {
                    ToastHelper.showToast(bean.data!!.message)
                } else {
                    ToastHelper.showToast(activity.getString(R.string.t_data_error))
                }
            }
        }
    }
}
