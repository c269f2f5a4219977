/*
 * Starts an order for the current video document on tap, and sends logged-out users to the login
 * page instead.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CreateOrderBody
import com.callalio.bean.Extra
import com.callalio.page.login.LoginByMobileActivity

internal class CreateOrderClickListener(private val activity: ResourceVideoActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (!ZxxkApplication.isLogin()) {
            activity.let { LoginByMobileActivity.start(it) }
            return
        }
        // No order is attempted until document info has loaded.
        if (activity.documentInfoBeanOrNull == null) {
            return
        }
        // The body is kept on the activity as well as passed to createOrder, and it carries the
        // document's id and stageId.
        activity.createOrderBody = CreateOrderBody(
            3,
            null,
            activity.documentInfoBean?.documentId,
            1,
            Extra(activity.documentInfoBean?.stageId, null),
            null
        )
        activity.orderViewModel.createOrder(activity.createOrderBody)
    }
}
