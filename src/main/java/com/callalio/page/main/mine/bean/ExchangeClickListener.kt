/*
 * Handles a tap on an exchange item by showing a confirmation dialog that names the bean cost and
 * the item. The exchange request, keyed by the item id, is sent through the activity's view model
 * only from the dialog's yes callback.
 */
package com.callalio.page.main.mine.bean

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.BeanExchange
import com.callalio.page.common.ConfirmDialog

class ExchangeClickListener(
    private val exchange: BeanExchange,
    private val outer: MineBeanActivity,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        ConfirmDialog(
            "即将使用${exchange.beanCount}学豆兑换${exchange.name}",
            yesCallback = {
                outer.userViewModel.requestExchange(exchange.id)
            }
        ).show(outer.supportFragmentManager, "")
    }
}
