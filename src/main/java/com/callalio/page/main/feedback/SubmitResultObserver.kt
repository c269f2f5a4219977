/*
 * On a successful submit it shows a toast, starts MainActivity with the "feedback" extra set to
 * true, sends the local close broadcast and finishes the submit screen; a failure does nothing.
 */
package com.callalio.page.main.feedback

import android.content.Intent

import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.main.MainActivity
import com.callalio.util.showToast

class SubmitResultObserver(
    val activity: FeedbackSubmitActivity
) : Observer<RetrofitBaseBean<Boolean>> {

    override fun onChanged(bean: RetrofitBaseBean<Boolean>) {
        if (bean.isSuccess) {
            activity.showToast("提交成功")
            val intent = Intent(
                activity,
                MainActivity::class.java
            )
            intent.putExtra("feedback", true)
            activity.startActivity(intent)
            //发送本地广播
            val broadcastManager = LocalBroadcastManager.getInstance(activity)
            // FeedbackTypeSubActivity listens for this action and finishes itself, so the screens
            // of the feedback flow close together.
            val intent1 = Intent("com.callalio.action.BROADCAST_ACTION_FEEDBACK_CLOSE")
            broadcastManager.sendBroadcast(intent1)
            activity.finish()
        }
    }
}
