/*
 * Starts a purchase from ResourceActivity: a logged-in user with loaded document details gets a
 * CreateOrderBody built from the document id and stage id, stored on the activity and sent to
 * orderViewModel.createOrder; a guest is sent to LoginByMobileActivity.
 */
package com.callalio.page.resource

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.base.ZxxkApplication
import com.callalio.bean.CreateOrderBody
import com.callalio.bean.Extra
import com.callalio.page.login.LoginByMobileActivity

internal class ResourceOrderButtonClickListener(private val activity: ResourceActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (ZxxkApplication.isLogin()) {
            if (activity.documentInfoBean == null) {
                return
            }
            // The body is stored on the activity before the request and the same instance is then
            // passed to createOrder, with isJumpToPay set in between.
            activity.createOrderBody = (
                CreateOrderBody(
                    3,
                    null,
                    activity.requireDocumentInfoBean?.documentId,
                    1,
                    Extra(activity.requireDocumentInfoBean?.stageId, null),
                    null
                )
            )
            activity.isJumpToPay = true
            activity.orderViewModel.createOrder(activity.createOrderBody!!)
        } else {
            LoginByMobileActivity.start(activity)
        }
    }

}
