/*
 * Observes the create-order response. A successful reply with an order number opens the payment
 * screen with the fragment's order body and chosen product, while a blank order number shows a
 * failure toast.
 */
package com.callalio.page.main.mine

import android.app.Activity
import androidx.lifecycle.Observer
import com.callalio.bean.CreateOrderBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.pay.PayActivity
import com.callalio.util.showToast

internal class OrderCreatedObserver(private val owner: SeniorMemberFragment) :
    Observer<RetrofitBaseBean<CreateOrderBean>> {
    override fun onChanged(explain: RetrofitBaseBean<CreateOrderBean>) {
        explain.let {
            // Failed responses and null data are ignored without any feedback.
            if (it.isSuccess) {
                it.data?.let { result ->
                    if (result.orderNo.isNullOrBlank()) {
                        owner.showToast("订单创建失败")
                    } else {
                        PayActivity.startPay(
                            owner.activity as Activity,
                            owner.createOrderBody,
                            owner.seniorChargeBean,
                            result.orderNo
                        )
                    }
                }
            }
        }
    }
}
