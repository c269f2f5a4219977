package com.callalio.page.main.discover

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.MessageCenterBean
import kotlinx.android.synthetic.main.item_message_center.view.*

class MessageAdapter(data: MutableList<MessageCenterBean>)
    : BaseQuickAdapter<MessageCenterBean, BaseViewHolder>(R.layout.item_message_center, data) {
    override fun convert(helper: BaseViewHolder, item: MessageCenterBean?) {
        if (item?:return != null) {
            item.let {
                helper.itemView.apply {
                    Glide.with(mContext).load(it.icon)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .into(message_IV)

                    if (it.unreadNum > 0) {
                        message_read.visibility = View.VISIBLE
                        message_read.text = it.unreadNum.toString()
                    }else{
                        message_read.visibility = View.GONE
                    }

                    name_TV.text = it.typeName
                    it.recentMessage?.let{
                        time_TV.text = it.sendTime
                        desc_TV.text = it.title
                    }
                    setOnClickListener(MessageItemClickListener2(it, this@MessageAdapter, helper))
                }
            }
        }

    }
}
