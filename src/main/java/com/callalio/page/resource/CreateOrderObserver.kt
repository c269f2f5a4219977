/*
 * Handles the reply to an order-creation request from ResourceActivity and picks the next step by
 * the activity's isJumpToPay flag. When the flag is set it opens PayActivity with the new order
 * number; otherwise it asks the view model for the download addresses of softId.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.CreateOrderBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.pay.PayActivity
import com.callalio.util.showToast

class CreateOrderObserver(private val activity: ResourceActivity) : Observer<RetrofitBaseBean<CreateOrderBean>> {
    override fun onChanged(bean: RetrofitBaseBean<CreateOrderBean>) {
        if (bean.isSuccess) {
            bean.data?.run {
                if (activity.isJumpToPay) {
                    val orderNo = orderNo
                    // A null or blank order number gets a toast instead of navigation. On the
                    // other path createOrderBody must be non-null, or the !! throws.
                    if (!orderNo.isNullOrBlank()) {
                        PayActivity.start(activity, activity.createOrderBody!!, activity.requireDocumentInfoBean, this.orderNo)
                    } else {
                        activity.showToast("订单创建失败")
                    }
                } else {
                    activity.resourceViewModel.loadDownloadAddresses(activity.softId.toString())
                }
            }
        }
    }
}
