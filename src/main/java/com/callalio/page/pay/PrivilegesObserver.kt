/*
 * Shows the deductions returned for the order. The voucher, bean and bonus rows are each shown
 * only when present and enabled, and their id or amount and price are then copied to the activity;
 * otherwise the row is hidden. Whatever the reply, it then asks orderViewModel to load the pay
 * ways, so pay ways always load after the privileges reply arrives.
 */
package com.callalio.page.pay

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.PrivilegesBean
import com.callalio.bean.RetrofitBaseBean

internal class PrivilegesObserver
    (private val activity: PayActivity) : Observer<RetrofitBaseBean<PrivilegesBean>> {

    override fun onChanged(privilegesBeanRetrofitBaseBean: RetrofitBaseBean<PrivilegesBean>) {
        if (privilegesBeanRetrofitBaseBean.isSuccess) {
            privilegesBeanRetrofitBaseBean.data?.apply {

                if (this.voucher != null && this.voucher.enable) {
                    //加载代金券信息
                    activity.findViewById<TextView>(R.id.voucher_price).text = "-" + this.voucher.price.toString()
                    activity.findViewById<LinearLayout>(R.id.voucher_layout).visibility = View.VISIBLE
                    activity.voucherId = this.voucher.id
                    activity.voucherPrice = this.voucher.price
                } else {
                    // Hiding a row does not reset any values already stored on the activity; the
                    // same holds for the bean and bonus rows below.
                    activity.findViewById<LinearLayout>(R.id.voucher_layout).visibility = View.GONE
                }

                if (this.bean != null && this.bean.enable) {
                    //加载豆抵扣信息
                    activity.findViewById<TextView>(R.id.bean_price).text = Html.fromHtml("<font color='#fe4509'>" + this.bean.beanNum + "</font>" + "抵扣" + "<font color='#fe4509'>" + this.bean.price + "</font>" + "元")
                    activity.findViewById<LinearLayout>(R.id.bean_layout).visibility = View.VISIBLE
                    activity.beanNum = this.bean.beanNum
                    activity.beanPrice = this.bean.price
                } else {
                    activity.findViewById<LinearLayout>(R.id.bean_layout).visibility = View.GONE
                }

                if (this.bonus != null && this.bonus.enable) {
                    //加载红包信息
                    activity.findViewById<TextView>(R.id.bonus_price).text = "-" + this.bonus.price
                    activity.findViewById<LinearLayout>(R.id.bonus_layout).visibility = View.VISIBLE
                    // The bonus amount stored as bonusNum comes from bonusValue, while price is
                    // the value displayed in the row.
                    activity.bonusNum = this.bonus.bonusValue
                    activity.bonusPrice = this.bonus.price
                } else {
                    activity.findViewById<LinearLayout>(R.id.bonus_layout).visibility = View.GONE
                }
            }
        }
        activity.orderViewModel.loadPayways(activity.thisOrderNo)
    }
}
