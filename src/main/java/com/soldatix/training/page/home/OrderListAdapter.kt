/*
 * Binds each OrderListBean into an order row: the order id, the product name, the paid amount
 * followed by the yuan unit, and the creation time from one shared formatter.
 */
package com.soldatix.training.page.home

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.soldatix.training.bean.OrderListBean
import java.text.SimpleDateFormat
import java.util.Locale

class OrderListAdapter : BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.t_item_order_list) {

  private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

  override fun convert(helper: BaseViewHolder, item: OrderListBean?) {
    item?.apply {
      helper.itemView.apply {
        findViewById<TextView>(R.id.t_order_no).text = "订单编号：${item.id}"
        findViewById<TextView>(R.id.t_order_good_name).text = "购买商品：${item.commodityName}"
        findViewById<TextView>(R.id.t_pay_money).text = "${item.payPrice}元"
        // DateFormat.format accepts a Date or a Number of epoch milliseconds, and throws
        // IllegalArgumentException for any other type.
        findViewById<TextView>(R.id.t_order_create_time).text = format.format(item.createTime)
      }
    }
  }
}
