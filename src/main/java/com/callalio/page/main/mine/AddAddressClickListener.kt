/*
 * Opens the address editor from the add button and tells it whether the user's address list is
 * empty at the time of the tap.
 */
package com.callalio.page.main.mine

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

// 地址列表添加地址事件
internal class AddAddressClickListener(private val activity: MineAddressActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        AddressManageActivity.start(activity, activity.addressList.isEmpty())
    }
}
