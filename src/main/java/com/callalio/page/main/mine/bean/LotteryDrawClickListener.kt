/*
 * Starts a draw on tap unless the last draw began under five seconds ago, the last result forbids
 * continuing, or the panel is still rolling.
 */
package com.callalio.page.main.mine.bean

import android.view.View
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.soldatix.client.R
import com.callalio.util.showToast
import com.callalio.view.LuckyMonkey.LuckyMonkeyPanelView

class LotteryDrawClickListener(private val activity: BeanLotteryActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        DataAutoTrackHelper.trackViewOnClick(v)
        // ignore clicks while the previous draw is still within its minimum spin time
        if (System.currentTimeMillis() - activity.drawTime < 5000) return
        // Before the first result arrives beanPrizeResult is null, so this check is skipped.
        activity.beanPrizeResult?.let {
            if (!it.isContinue()) {
                activity.showToast("剩余学豆不足")
                return
            }
        }
        if (!activity.findViewById<LuckyMonkeyPanelView>(R.id.lucky_panel).isRolling()) {
            // Stamped before the request, so PrizeResultObserver measures the spin time from here.
            activity.drawTime = System.currentTimeMillis()
            activity.findViewById<LuckyMonkeyPanelView>(R.id.lucky_panel)
                .startRolling()
            activity.userViewModel.requestPrizeResult()
        }
    }
}
