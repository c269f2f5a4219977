/*
 * Fills the monthly-subscription order detail screen of OrderMonthDetailActivity from a
 * RetrofitBaseBean response. Each onChanged call sets the status label and amount caption from the
 * status code, then copies counts, prices, order number, channel and creation time into text
 * views, and finally shows or hides the pay-time and three deduction rows. Views come from the
 * activity's findCachedView, so its layout must be in place before the first value arrives.
 */
package com.callalio.page.main.mine.order

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.OrderMonthlyInfoBean
import com.callalio.bean.RetrofitBaseBean

/**
 * Keeps no state of its own, so each delivery overwrites what the previous one wrote.
 */
internal class MonthlyInfoObserver(
    internal val activity: OrderMonthDetailActivity
) : Observer<RetrofitBaseBean<OrderMonthlyInfoBean>> {

    override fun onChanged(orderMonthlyInfoRetrofitBaseBean: RetrofitBaseBean<OrderMonthlyInfoBean>) {
        // A failed response returns before touching any view, so the screen keeps whatever was
        // shown before.
        if (!orderMonthlyInfoRetrofitBaseBean.isSuccess) {
            return
        }
        // Successful but null data is handled like a failure.
        val orderMonthlyInfoBean = orderMonthlyInfoRetrofitBaseBean.data ?: return
        // Any status other than 0, 1 or 2 leaves both status views with their earlier text, while
        // the fields below are still filled.
        when (orderMonthlyInfoBean.status) {
            0 -> {
                (activity.findCachedView(R.id.status_TV) as TextView).text = "未支付"
                (activity.findCachedView(R.id.invest_pay_des_TV) as TextView).text = "应付金额："
            }
            // Status 1 is the only branch whose amount caption differs; 0 and 2 write the same
            // caption.
            1 -> {
                (activity.findCachedView(R.id.status_TV) as TextView).text = "包月成功"
                (activity.findCachedView(R.id.invest_pay_des_TV) as TextView).text = "实付金额："
            }
            2 -> {
                (activity.findCachedView(R.id.status_TV) as TextView).text = "包月失败"
                (activity.findCachedView(R.id.invest_pay_des_TV) as TextView).text = "应付金额："
            }
        }
        (activity.findCachedView(R.id.monthNum_TV) as TextView).text =
                "${orderMonthlyInfoBean.monthNum}个月"
        (activity.findCachedView(R.id.softCount_TV) as TextView).text =
                "${orderMonthlyInfoBean.softCount}份文档"
        (activity.findCachedView(R.id.normalPrice_TV) as TextView).text =
                "${orderMonthlyInfoBean.normalPrice}元"
        (activity.findCachedView(R.id.invest_pay_TV) as TextView).text =
                "${orderMonthlyInfoBean.price}元"
        (activity.findCachedView(R.id.orderno_TV) as TextView).text = orderMonthlyInfoBean.orderNo
        (activity.findCachedView(R.id.channel_TV) as TextView).text =
                orderMonthlyInfoBean.channelName
        (activity.findCachedView(R.id.createTime_TV) as TextView).text =
                orderMonthlyInfoBean.createTime
        // TextUtils.isEmpty is true for null and for an empty string, so either one hides the
        // whole pay-time row.
        if (!TextUtils.isEmpty(orderMonthlyInfoBean.timePaid)) {
            (activity.findCachedView(R.id.payTime_Layout) as LinearLayout).visibility = View.VISIBLE
            (activity.findCachedView(R.id.payTime_TV) as TextView).text =
                orderMonthlyInfoBean.timePaid
        } else {
            (activity.findCachedView(R.id.payTime_Layout) as LinearLayout).visibility = View.GONE
        }
        // A row shows only when privileges exists and that one amount is non-null, with a leading
        // minus: a voucher of 5 displays as -5.
        if (orderMonthlyInfoBean.privileges != null && orderMonthlyInfoBean.privileges.voucher != null) {
            (activity.findCachedView(R.id.voucher_layout) as RelativeLayout).visibility = View.VISIBLE
            (activity.findCachedView(R.id.voucher_TV) as TextView).text =
                "-" + orderMonthlyInfoBean.privileges.voucher!!
        } else {
            (activity.findCachedView(R.id.voucher_layout) as RelativeLayout).visibility = View.GONE
        }
        if (orderMonthlyInfoBean.privileges != null && orderMonthlyInfoBean.privileges.bonus != null) {
            (activity.findCachedView(R.id.bonus_layout) as RelativeLayout).visibility = View.VISIBLE
            (activity.findCachedView(R.id.bonus_TV) as TextView).text =
                "-" + orderMonthlyInfoBean.privileges.bonus!!
        } else {
            (activity.findCachedView(R.id.bonus_layout) as RelativeLayout).visibility = View.GONE
        }
        // Every branch sets visibility explicitly, so a row shown by an earlier delivery is hidden
        // again when new data lacks that amount.
        if (orderMonthlyInfoBean.privileges != null && orderMonthlyInfoBean.privileges.learnBean != null) {
            (activity.findCachedView(R.id.learnBean_layout) as RelativeLayout).visibility = View.VISIBLE
            (activity.findCachedView(R.id.learnBean_TV) as TextView).text =
                "-" + orderMonthlyInfoBean.privileges.learnBean!!
        } else {
            (activity.findCachedView(R.id.learnBean_layout) as RelativeLayout).visibility = View.GONE
        }
    }
}
