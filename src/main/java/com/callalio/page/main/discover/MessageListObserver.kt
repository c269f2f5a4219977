/*
 * Applies one page of message results to the list activity, using the activity's pageIndex to
 * choose between replacing the list and appending to it; a null result changes nothing.
 */
package com.callalio.page.main.discover

import androidx.lifecycle.Observer

import com.callalio.bean.MessageListBean
import com.callalio.bean.RetrofitBaseBean

internal class MessageListObserver(private val activity: MessageListActivity) : Observer<RetrofitBaseBean<MessageListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<MessageListBean>) {
        if (bean.isSuccess && bean.data != null) {
            bean.data?.result?.let {
                // Page 1 marks a fresh load, so the old items are dropped before the new ones are
                // added.
                if (activity.pageIndex == 1) {
                    activity.messageList.clear()
                }
                // pageIndex advances only when a page brings items, so an empty page keeps the
                // next request at the same index; e.g. page 2 with items moves it to 3.
                if (it.isNotEmpty()) {
                    activity.messageList.addAll(it)
                    activity.pageIndex += 1
                }
                activity.messageAdapter.notifyDataSetChanged()
            }
        }
    }
}
