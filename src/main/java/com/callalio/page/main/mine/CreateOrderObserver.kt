/*
 * Turns a created order into a payment step, opening the pay screen with the fragment's stored
 * order body and selected charge plus the returned order number.
 */
package com.callalio.page.main.mine

import android.app.Activity
import androidx.lifecycle.Observer
import com.callalio.bean.CreateOrderBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.pay.PayActivity
import com.callalio.util.showToast

internal class CreateOrderObserver(private val memberFragment: MonthMemberFragment) :
    Observer<RetrofitBaseBean<CreateOrderBean>> {
    override fun onChanged(bean1: RetrofitBaseBean<CreateOrderBean>) {
        if (bean1.isSuccess) {
            bean1.data?.let {
                // A null or blank order number counts as failure and only shows a toast; failed
                // results and null data do nothing.
                if (!it.orderNo.isNullOrBlank()) {
                    PayActivity.startPay(
                        memberFragment.activity as Activity,
                        memberFragment.createOrderBody,
                        memberFragment.seniorChargeBean,
                        it.orderNo
                    )
                } else {
                    memberFragment.showToast("订单创建失败")
                }
            }
        }
    }
}
