/*
 * Reacts to the feedback submission result. On success it shows a toast, clears the collected
 * tags, opens MainActivity with a feedback extra set to true, broadcasts a local close action and
 * finishes this screen. A failed result does nothing here.
 */
package com.callalio.page.main.feedback

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.main.MainActivity
import com.callalio.util.showToast

internal class SubmitResultObserver2(private val activity: FeedbackSubmitWithTagsActivity) :
        Observer<RetrofitBaseBean<Boolean>> {

    override fun onChanged(bean: RetrofitBaseBean<Boolean>) {
        if (bean.isSuccess) {
            activity.showToast("提交成功")
            activity.submitTags.clear()
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("feedback", true)
            activity.startActivity(intent)
            // The close action goes through the local broadcast manager, so only receivers
            // registered for it inside this app process get it.
            LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_FEEDBACK_CLOSE"))
            activity.finish()
        }
    }
}
