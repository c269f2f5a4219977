/*
 * Fills the top-up order detail screen of OrderInvestDetailActivity from a RetrofitBaseBean
 * response, following the same steps as the monthly observer. The status code picks the status
 * label and amount caption, then the stored-value amount, price, order number, channel and
 * creation time are written, and the pay-time and deduction rows are shown or hidden. All views
 * are looked up through findCachedView on the activity.
 */
package com.callalio.page.main.mine.order

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.OrderPaymentInfoBean
import com.callalio.bean.RetrofitBaseBean

/**
 * Each `as` cast throws if findCachedView returns null or a different widget type, so the
 * activity's layout must contain these ids with matching view classes.
 */
internal class PaymentInfoObserver(
    internal val activity: OrderInvestDetailActivity
) : Observer<RetrofitBaseBean<OrderPaymentInfoBean>> {

    override fun onChanged(orderPaymentInfoRetrofitBaseBean: RetrofitBaseBean<OrderPaymentInfoBean>) {
        // Nothing is updated on failure; earlier values stay on screen.
        if (!orderPaymentInfoRetrofitBaseBean.isSuccess) {
            return
        }
        // Null data also returns early without clearing any view.
        val orderPaymentInfoBean = orderPaymentInfoRetrofitBaseBean.data ?: return
        // Unknown status codes fall through with no branch, so the status text and caption are
        // left as they were.
        when (orderPaymentInfoBean.status) {
            0 -> {
                (activity.findCachedView(R.id.status_TV) as TextView).text = "未支付"
                (activity.findCachedView(R.id.invest_pay_des_TV) as TextView).text = "应付金额："
            }
            // Only status 1 writes the paid-amount caption; 0 and 2 share the other one.
            1 -> {
                (activity.findCachedView(R.id.status_TV) as TextView).text = "充值成功"
                (activity.findCachedView(R.id.invest_pay_des_TV) as TextView).text = "实付金额："
            }
            2 -> {
                (activity.findCachedView(R.id.status_TV) as TextView).text = "充值失败"
                (activity.findCachedView(R.id.invest_pay_des_TV) as TextView).text = "应付金额："
            }
        }
        (activity.findCachedView(R.id.money_TV) as TextView).text =
                "${orderPaymentInfoBean.money}储值"
        (activity.findCachedView(R.id.invest_pay_TV) as TextView).text =
                "${orderPaymentInfoBean.price}元"
        (activity.findCachedView(R.id.orderno_TV) as TextView).text = orderPaymentInfoBean.orderNo
        (activity.findCachedView(R.id.channel_TV) as TextView).text =
                orderPaymentInfoBean.channelName
        (activity.findCachedView(R.id.createTime_TV) as TextView).text =
                orderPaymentInfoBean.createTime
        // A null or empty timePaid hides the row with GONE, which also removes its space from the
        // layout.
        if (!TextUtils.isEmpty(orderPaymentInfoBean.timePaid)) {
            (activity.findCachedView(R.id.payTime_Layout) as LinearLayout).visibility = View.VISIBLE
            (activity.findCachedView(R.id.payTime_TV) as TextView).text = orderPaymentInfoBean.timePaid
        } else {
            (activity.findCachedView(R.id.payTime_Layout) as LinearLayout).visibility = View.GONE
        }
        // Each deduction row is decided separately, so any mix of the three can be visible; an
        // amount of 3 is shown as -3.
        if (orderPaymentInfoBean.privileges != null && orderPaymentInfoBean.privileges.voucher != null) {
            (activity.findCachedView(R.id.voucher_layout) as RelativeLayout).visibility = View.VISIBLE
            (activity.findCachedView(R.id.voucher_TV) as TextView).text = "-" + orderPaymentInfoBean.privileges.voucher!!
        } else {
            (activity.findCachedView(R.id.voucher_layout) as RelativeLayout).visibility = View.GONE
        }
        if (orderPaymentInfoBean.privileges != null && orderPaymentInfoBean.privileges.bonus != null) {
            (activity.findCachedView(R.id.bonus_layout) as RelativeLayout).visibility = View.VISIBLE
            (activity.findCachedView(R.id.bonus_TV) as TextView).text = "-" + orderPaymentInfoBean.privileges.bonus!!
        } else {
            (activity.findCachedView(R.id.bonus_layout) as RelativeLayout).visibility = View.GONE
        }
        // The last deduction row is also set to GONE whenever privileges or learnBean is null, so
        // a stale value never stays visible.
        if (orderPaymentInfoBean.privileges != null && orderPaymentInfoBean.privileges.learnBean != null) {
            (activity.findCachedView(R.id.learnBean_layout) as RelativeLayout).visibility = View.VISIBLE
            (activity.findCachedView(R.id.learnBean_TV) as TextView).text = "-" + orderPaymentInfoBean.privileges.learnBean!!
        } else {
            (activity.findCachedView(R.id.learnBean_layout) as RelativeLayout).visibility = View.GONE
        }
    }
}
