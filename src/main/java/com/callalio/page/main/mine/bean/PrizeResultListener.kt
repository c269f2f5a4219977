/*
 * When the panel finishes, it waits one second, then shows an award dialog naming this prize,
 * whose yes button opens the lottery log.
 */
package com.callalio.page.main.mine.bean

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.callalio.bean.BeanPrizeBean
import com.callalio.view.LuckyMonkey.LuckyMonkeyPanelView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PrizeResultListener(private val outer: BeanLotteryActivity, private val prize: BeanPrizeBean) :
    LuckyMonkeyPanelView.GameListener {
    override fun onFinish() {
        // lifecycleScope cancels this coroutine if the activity is destroyed during the delay.
        outer.lifecycleScope.launch(Dispatchers.Main) {
            delay(1000)
            AwardDialog("抽中了${prize.prizeName}", true, yesCallback = {
                outer.startActivity(Intent(outer, MineLotteryLogActivity::class.java))
            }).show(outer.supportFragmentManager, "")
        }
    }
}
