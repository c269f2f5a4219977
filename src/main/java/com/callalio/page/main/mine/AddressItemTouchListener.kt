/*
 * Saves each touch's x and y on the shared adapter, where the long-press handler reads them to
 * place its popup.
 */
package com.callalio.page.main.mine

import android.view.MotionEvent
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.callalio.bean.UserAddress

// 地址列表 item 触摸事件
internal class AddressItemTouchListener(
    private val address: UserAddress,
    private val adapter: MineAddressActivity.AddressAdapterDelegate,
    private val holder: BaseViewHolder
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        adapter.touchX = event!!.x
        adapter.touchY = event.y
        // Returning false leaves the event unconsumed, so click and long-click still fire.
        return false
    }
}
