/*
 * Observes the message-center response and, only on success with non-null data, puts the new
 * messages into the activity's list and redraws its adapter.
 */
package com.callalio.page.main.discover

import androidx.lifecycle.Observer

import com.callalio.bean.MessageCenterBean
import com.callalio.bean.RetrofitBaseBean

internal class MessageCenterObserver(private val activity: MessageCenterActivity) : Observer<RetrofitBaseBean<List<MessageCenterBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<MessageCenterBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                val messageList = activity.messageList
                // Clearing first makes each response replace the shown items rather than append; a
                // failed response or null data leaves the old list in place.
                messageList.clear()
                messageList.addAll(it)
                activity.messageAdapter.notifyDataSetChanged()
            }
        }
    }
}
