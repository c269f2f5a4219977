/*
 * Handles the live detail response and always dismisses the loading indicator first. On a
 * successful response whose business code is SUCCESS, it fills the activity's status, catalog
 * selection, countdown, tabs and subscribe button from the returned data. Any other business code
 * shows a toast and hides both the player's start button and the subscribe button. A failed
 * response or one without a body changes nothing further.
 */
package com.soldatix.training.page.live

import android.view.View
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.soldatix.training.bean.LiveDetailBean
import com.soldatix.training.bean.TrainingBaseBean
import com.soldatix.training.enums.BusinessCode
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.ToastHelper
import kotlinx.android.synthetic.main.t_activity_live_detail.*

internal class LiveDetailObserver(val activity: TrainingLiveDetailActivity) :
    Observer<RetrofitBaseBean<TrainingBaseBean<LiveDetailBean>>> {

    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<LiveDetailBean>>) {
        activity.dismissLoading()
        // isSuccess and data come from the outer wrapper, while code is the inner business result.
        // A SUCCESS code with a null inner payload does nothing.
        if (bean.isSuccess && bean.data != null) {
            if (bean.data?.code == BusinessCode.SUCCESS.value) {
                bean.data?.data?.let { data ->
                    activity.setLiveStatusView(data)
                    // Mark the catalog entry of the current period as selected
                    for (cat in activity.liveDetail!!.catalogList) {
                        // Entries are matched against activity.liveDetail's periodId, not against
                        // the data argument. liveDetail must therefore be non-null here, or the !!
                        // throws.
                        if (cat.id == activity.liveDetail!!.periodId) {
                            cat.isChecked = true
                            activity.setCatalogInfo(cat)
                        } else {
                            cat.isChecked = false
                        }
                    }
                    activity.hasWaitLiveCatalog(data)
                    activity.showCountDownView(data.periodId)
                    activity.setupTabs(data)
                    activity.setSubscribeButton(data)
                }
            } else {
                // The server message is shown first; an empty one falls back to a generic string.
                // A null message also falls back to the generic string.
                if (!bean.data?.message.isNullOrEmpty()) {
                    ToastHelper.showToast(bean.data!!.message)
                } else {
                    ToastHelper.showToast(activity.getString(R.string.t_data_error))
                }
                activity.video_player.startButton.visibility = View.GONE
                activity.btn_subscribe_live.visibility=View.GONE
            }

        }
    }
}
