/*
 * Setup callback that, on success, checks the activity's class id before releasing its countdown
 * timer. On error, it only shows the message in a toast.
 */
package com.soldatix.training.page.live

import android.content.Context
import android.text.TextUtils
import com.aliyun.roompaas.base.exposable.Callback
import com.callalio.util.ToastHelper

class RoomSetUpCallback(
    private val activity: TrainingLiveDetailActivity,
    private val context: Context
) : Callback<Void> {

    override fun onSuccess(dat: Void?) {
        // TextUtils.isEmpty treats both a null and an empty id as missing, and in either case the
        // countdown timer is not released.
        if (TextUtils.isEmpty(activity.mAliyunClassId)) {
            ToastHelper.showToast(activity, "课堂ID不能为空")
        } else {
            activity.releaseCountDownTimer()
        }
    }

    override fun onError(errorMsg: String?) {
        ToastHelper.showToast(context, "setUp onError: $errorMsg")
    }
}
