/*
 * Handles the reply to a balance payment. A successful reply with code 1200 counts as paid, so the
 * page returns RESULT_OK and closes. Any other code shows the server's message.
 */
package com.soldatix.training.page.buy

import android.app.Activity
import androidx.lifecycle.Observer
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast
import kotlinx.android.synthetic.main.t_activity_training_order.*

/**
 * 监听余额支付结果接口的返回，成功时提示并关闭当前页面。
 */
internal class PayResultObserver(
    private val activity: TrainingOrderActivity
) : Observer<RetrofitBaseBean<TrainingBaseBean<Double>>> {

    override fun onChanged(bean: RetrofitBaseBean<TrainingBaseBean<Double>>) {
        // Any reply ends the paying state, so a refused or failed payment can be tried again.
        activity.t_btn_confirm_pay.text = "确认支付"
        activity.t_btn_confirm_pay.isEnabled = true
        if (bean.isSuccess) {
            if (bean.data?.code == 1200) {
                activity.showToast("支付成功")
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                // If the request itself fails (isSuccess is false), nothing is shown here and only
                // the button is reset above.
                bean.data?.message?.let { activity.showToast(it) }
            }
        }
    }
}
