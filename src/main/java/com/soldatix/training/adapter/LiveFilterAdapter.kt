/*
 * Binds each live-list filter to a text row showing its name. The row uses the main colour when
 * the bean's selected flag is set, otherwise common33, so which filter is selected lives in the
 * beans.
 */
package com.soldatix.training.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingLiveFilterBean

/**
 * The live list's status filters; the selected one is drawn in the main colour.
 */
class LiveFilterAdapter(list: ArrayList<TrainingLiveFilterBean>) :
    BaseQuickAdapter<TrainingLiveFilterBean, BaseViewHolder>(R.layout.t_item_live_filter, list) {

    override fun convert(holder: BaseViewHolder, item: TrainingLiveFilterBean?) {
        // A null item leaves the recycled row showing whatever it was bound to before.
        item ?: return
        val name = holder.itemView.findViewById<TextView>(R.id.tv_live_filter_name)
        name.text = item.name
        name.setTextColor(
            ContextCompat.getColor(mContext, if (item.selected) R.color.common_main_color else R.color.common33)
        )
    }
}
