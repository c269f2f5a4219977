/*
 * Turns the create-order response into navigation: a successful response carrying a non-blank
 * order number opens PayActivity with the activity's saved order body, its document and that
 * number.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.CreateOrderBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.pay.PayActivity
import com.callalio.util.showToast

internal class ResourceCreateOrderObserver(private val activity: ResourceVideoActivity) :
    Observer<RetrofitBaseBean<CreateOrderBean>> {
    override fun onChanged(value: RetrofitBaseBean<CreateOrderBean>) {
        if (value.isSuccess) {
            val createOrderBean: CreateOrderBean? = value.data
            if (createOrderBean != null) {
                val orderNo: String? = createOrderBean.orderNo
                // A null or blank orderNo shows a failure toast; a failed call or null data shows
                // nothing.
                if (orderNo != null && orderNo.isNullOrBlank().not()) {
                    PayActivity.start(
                        activity,
                        activity.createOrderBody,
                        activity.documentInfoBean,
                        createOrderBean.orderNo
                    )
                } else {
                    activity.showToast("订单创建失败")
                }
            }
        }
    }
}
