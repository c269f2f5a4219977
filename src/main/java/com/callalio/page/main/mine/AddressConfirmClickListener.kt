/*
 * Deletes the address whose id is in the activity's deleteId through its user view model, then
 * closes the confirm popup.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

internal class AddressConfirmClickListener(private val activity: MineAddressActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        activity.userViewModel.requestDelete(activity.deleteId)
        activity.typePopupWindow?.dismiss()
    }

}
