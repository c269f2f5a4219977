/*
 * Reacts to a tap on one day cell of the sign-in grid. The cell's layoutPosition is used as a
 * zero-based day index and compared against singInfo.signedDays. Nothing happens unless
 * signSetting.hasExtra is set.
 */
package com.callalio.page.main.mine.bean

import android.app.AlertDialog
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.SignSettingBean
import com.callalio.bean.SingInfoBean

internal class SignDayClickListener(
        private val singInfo: SingInfoBean,
        private val view: View,
        private val signSetting: SignSettingBean,
        private val activity: MineBeanActivity,
        private val viewHolder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (signSetting.hasExtra) {
            // For days already signed, getAward is called for each history award whose signDays
            // matches the cell, so signDays 3 matches position 2.
            if (viewHolder.layoutPosition < singInfo.signedDays) {
                for (signAward in singInfo.historyAwards) {
                    if (signAward.signDays - 1 == viewHolder.layoutPosition) {
                        activity.getAward(signAward.name, signAward.type)
                    }
                }
            } else if (viewHolder.layoutPosition >= singInfo.signedDays) {
                AlertDialog.Builder(activity).apply {
                    setTitle("连续签到" + signSetting.day + "天可获奖品")
                    setMessage(signSetting.extraDesc)
                    setPositiveButton("确定", null)
                }.create()
                        .show()
            }
        }
    }
}
