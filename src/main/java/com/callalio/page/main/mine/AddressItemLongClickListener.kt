/*
 * A long press on an address row in EditList mode stores that address id as deleteId and shows the
 * activity's popup near the finger. In other modes it returns false, so the press is not consumed.
 */
package com.callalio.page.main.mine

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.callalio.bean.UserAddress

// 地址列表 item 长按事件
internal class AddressItemLongClickListener(
    private val view: View,
    private val address: UserAddress,
    private val adapter: MineAddressActivity.AddressAdapterDelegate,
    private val holder: BaseViewHolder
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return if (MineAddressActivity.viewType is MineAddressActivity.ViewType.EditList) {
            adapter.activity.deleteId = address.id
            // The offsets are the last touch saved by the touch listener, with y moved up by 150.
            // For example, a touch at y 400 gives a y offset of 250.
            adapter.activity.typePopupWindow?.showAsDropDown(view, adapter.touchX.toInt(), adapter.touchY.toInt() - 150)
            true
        } else {
            false
        }
    }
}
