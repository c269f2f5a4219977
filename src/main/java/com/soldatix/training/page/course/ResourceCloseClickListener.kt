/*
 * Sends an in-process local broadcast when the selected chapter has type 3; for any other type the
 * click does nothing.
 */
package com.soldatix.training.page.course

import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.training.bean.ChapterBean

class ResourceCloseClickListener(private val view: View, private val chapter: ChapterBean, private val adapter: CourseVideoLeafAdapter, private val holder: BaseViewHolder, private val selectedChapter: ChapterBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (selectedChapter.type == 3) {
            // LocalBroadcastManager delivers only to receivers registered through it in this app's
            // process.
            LocalBroadcastManager.getInstance(view.context).sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_RESOURCE_CLOSE"))
        }
    }
}
