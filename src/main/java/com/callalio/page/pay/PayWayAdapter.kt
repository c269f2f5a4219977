/*
 * Binds each PayWay's name, its selected mark and its enabled state, and gives each row a
 * PayWayClickListener built from this adapter, the holder and the item. The check mark follows the
 * item's isDefault flag, not selectedPosition.
 */
package com.callalio.page.pay

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.PayWay

/**
 * 支付方式列表；selectedPosition 为选中的行，-1 表示尚未选择。
 */
internal class PayWayAdapter(val activity: PayActivity, data: List<PayWay>) :
    BaseQuickAdapter<PayWay, BaseViewHolder>(R.layout.item_pay_way, data) {

    /**
     * Starts at -1; convert never reads or writes it.
     */
    var selectedPosition = -1

    /**
     * Falls back to the activity when mContext is still null, such as before the adapter is
     * attached.
     */
    val context: Context
        get() = mContext ?: activity

    override fun convert(helper: BaseViewHolder, item: PayWay) {
        helper.itemView.findViewById<TextView>(R.id.pay_way_name).text = item.name
        helper.itemView.findViewById<ImageView>(R.id.pay_way_selected).isSelected = item.isDefault
        helper.itemView.isEnabled = item.enable
        // Built anew on each bind so a recycled row acts on the PayWay it now shows.
        helper.itemView.setOnClickListener(PayWayClickListener(this, helper, item))
    }
}
