/*
 * The selection lives in each bean's selected flag. On every bind, the selected bean's row records
 * its position on the activity and loses its click listener, and every other row gets a
 * TextBookItemClickListener2. The grid therefore shows whatever flags are set when it is next
 * notified.
 */
package com.callalio.page.main.mine

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.TextBookVersionBean

/**
 * The textbook-version grid of the preference screen. The selected version is drawn highlighted
 * and takes no tap; a tap on another one moves the selection (TextBookItemClickListener2).
 */
internal class TextBookAdapter(val activity: MinePreferenceActivity, data: List<TextBookVersionBean>) :
    BaseQuickAdapter<TextBookVersionBean, BaseViewHolder>(R.layout.item_user_setting, data) {

    /**
     * Called for each visible row, so highlights and the activity's selected position follow the
     * bean flags at bind time.
     */
    override fun convert(helper: BaseViewHolder, item: TextBookVersionBean?) {
        item ?: return
        val content = helper.itemView.findViewById<TextView>(R.id.item_content)
        content.text = item.name
        if (item.selected) {
            // Written only while the selected row is being bound, so the activity's position stays
            // stale until that row is drawn again.
            activity.selectedTextBookPosition = helper.layoutPosition
            content.setBackgroundResource(R.drawable.shape_bg_f7931e)
            content.setTextColor(mContext.resources.getColor(R.color.white))
            // Clearing is needed because recycled views keep the listener they had as an
            // unselected row.
            helper.itemView.setOnClickListener(null)
        } else {
            // The unselected branch resets the background and colour a recycled highlighted row
            // would otherwise keep.
            content.setBackgroundResource(R.drawable.shape_bg_user_setting)
            content.setTextColor(mContext.resources.getColor(R.color.common33))
            helper.itemView.setOnClickListener(TextBookItemClickListener2(item, this, helper, item))
        }
    }
}
