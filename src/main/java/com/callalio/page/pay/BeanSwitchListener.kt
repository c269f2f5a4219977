/*
 * Listens to the bean deduction switch: each toggle is reported to the tracking helper, then the
 * activity recomputes the pay amount from its current payInfo.
 */
package com.callalio.page.pay

import android.widget.CompoundButton
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

/**
 *@describe 豆抵扣选择
 *
 **/
internal class BeanSwitchListener(private val activity: PayActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        DataAutoTrackHelper.trackCompoundButtonChange(buttonView, isChecked)
        activity.updatePayAmount(activity.payInfo)
    }
}
