/*
 * Opens a screen chosen by a lottery log entry's type when the entry is clicked. The screen is
 * started from the adapter's context. Any type other than 1, 2 or 3 only records the click.
 */
package com.callalio.page.main.mine.bean

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.bean.BeanLotteryList
import com.callalio.page.main.mine.MineInfoActivity
import com.callalio.page.main.mine.MineVoucherActivity

class LotteryLogItemClickListener(
    private val item: BeanLotteryList,
    private val adapter: BaseQuickAdapter<BeanLotteryList, BaseViewHolder>,
    private val viewHolder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // For example, type 3 starts MineVoucherActivity, while type 0 or 4 matches no branch and
        // navigates nowhere.
        when (item.type) {
            1 -> {
                adapter.getAdapterContext().startActivity(Intent(adapter.getAdapterContext(), MineBeanLogActivity::class.java))
            }
            2 -> {
                adapter.getAdapterContext().startActivity(Intent(adapter.getAdapterContext(), MineInfoActivity::class.java))
            }
            3 -> {
                adapter.getAdapterContext().startActivity(Intent(adapter.getAdapterContext(), MineVoucherActivity::class.java))
            }
        }
    }
}
