/*
 * Click handler for a message-center row: it reports the click, then opens the message list for
 * that row's type id and type name, starting it from the row view's context.
 */
package com.callalio.page.main.discover

import android.view.View

import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.MessageCenterBean

internal class MessageItemClickListener2(
        private val bean: MessageCenterBean,
        private val adapter: MessageAdapter,
        private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        MessageListActivity.start(holder.itemView.context, bean.typeId, bean.typeName)
    }

}
