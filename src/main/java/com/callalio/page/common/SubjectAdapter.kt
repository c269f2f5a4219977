/*
 * Binds each subject to the shared item layout, showing its channel name and styling the row as
 * selected or default. For a selected item, convert writes its row position, channel id and
 * channel name into SelectionAccess under selection.owner and removes the row's click listener.
 * For any other item it attaches a SubjectClickListener built from the item, this adapter and the
 * holder. selection must be assigned before a selected row is bound.
 */
package com.callalio.page.common

import android.widget.TextView

import client.module.setting.access.SelectionAccess
import client.module.setting.access.SubjectClickListener
import client.module.setting.access.SubjectSelection

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.SubjectBean

class SubjectAdapter protected constructor() : BaseQuickAdapter<SubjectBean, BaseViewHolder>(R.layout.item_user_setting) {

    /**
     * Read only in the selected branch, so binding a selected row before this is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selection: SubjectSelection

    override fun convert(helper: BaseViewHolder, item: SubjectBean?) {
        if (item != null) {
            with(helper.itemView) {
                val tv = findViewById<TextView>(R.id.item_content)
                tv.text = item.channelName
                //选中
                if (item.selected) {
                    // Runs on every bind of a selected row, so if several items are selected the
                    // stored channel values come from the last one bound.
                    SelectionAccess.setChannelPosition(selection.owner, helper.layoutPosition)
                    SelectionAccess.setChannelId(selection.owner, item.channelId)
                    SelectionAccess.setChannelName(selection.owner, item.channelName)
                    findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_f7931e)
                    findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.white))
                    // With no listener, tapping the row that is already selected does nothing.
                    setOnClickListener(null)

                } else {
                    //默认
                    findViewById<TextView>(R.id.item_content).setBackgroundResource(R.drawable.shape_bg_user_setting)
                    findViewById<TextView>(R.id.item_content).setTextColor(mContext.resources.getColor(R.color.common33))
                    // A new listener is made on each bind, so it always refers to this holder's
                    // current item.
                    setOnClickListener(SubjectClickListener(item, this@SubjectAdapter, helper))
                }
            }
        }
    }
}
