package com.callalio.page.main.discover

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.Order1
import com.callalio.page.main.mine.order.OrderInvestDetailActivity
import com.callalio.page.main.mine.order.OrderMonthDetailActivity

/**
 * The order list of the mine tab. The observers tag each row: 1 top-up, 2 monthly membership,
 * 3 consumption. A top-up or monthly row opens its order detail, a consumption row the bought
 * document.
 */
class OrderAdapter(data: MutableList<Order1>) : BaseMultiItemQuickAdapter<Order1, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.item_mine_order)
        addItemType(2, R.layout.item_mine_order)
        addItemType(3, R.layout.item_mine_order)
    }

    override fun convert(helper: BaseViewHolder, item: Order1?) {
        item ?: return
        val view = helper.itemView
        view.findViewById<TextView>(R.id.title_TV).text = item.title
        view.findViewById<TextView>(R.id.price_TV).text = item.price
        view.findViewById<TextView>(R.id.time_TV).text = item.createTime
        when (item.itemType) {
            1 -> view.setOnClickListener { OrderInvestDetailActivity.start(it.context, item.orderNo) }
            2 -> view.setOnClickListener { OrderMonthDetailActivity.start(it.context, item.orderNo) }
            else -> view.setOnClickListener(OrderItemClickListener(item, this, view))
        }
    }
}
