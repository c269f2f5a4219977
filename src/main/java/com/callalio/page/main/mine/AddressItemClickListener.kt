/*
 * Handles a tap on an address row in one of two ways, chosen by the shared
 * MineAddressActivity.viewType. In EditList mode it opens the editor for that address. In any
 * other mode it hands the address back as the activity result and closes the list.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.UserAddress

// 地址列表 item 点击事件
internal class AddressItemClickListener(
    private val view: View,
    private val address: UserAddress,
    private val adapter: MineAddressActivity.AddressAdapterDelegate,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DataAutoTrackHelper.trackViewOnClick(v)
        if (MineAddressActivity.viewType is MineAddressActivity.ViewType.EditList) {
            AddressManageActivity.startUpdate(view.context, address)
        } else {
            val intent = Intent()
            // The caller reads the chosen address back under the intent_address_data key.
            intent.putExtra("intent_address_data", address)
            adapter.activity.setResult(Activity.RESULT_OK, intent)
            adapter.activity.finish()
        }
    }
}
