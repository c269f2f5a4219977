/*
 * Room-creation callback that does nothing on success. On error, it marks the activity's room as
 * not joined and shows the error message in a toast.
 */
package com.soldatix.training.page.live

import android.content.Context
import com.aliyun.roompaas.base.exposable.Callback
import com.callalio.util.ToastHelper

class RoomCreateCallback(
    private val activity: TrainingLiveDetailActivity,
    private val context: Context
) : Callback<String> {

    override fun onSuccess(dat: String?) {

    }

    override fun onError(errorMsg: String) {
        activity.setRoomJoined(false)
        ToastHelper.showToast(context, "setUp onError: $errorMsg")
    }
}
