/*
 * Fills the pay way list on a successful reply: the activity's payWays list is cleared and
 * refilled in place with the reply's items, then payAdapter is told to redraw. A failed or empty
 * reply leaves the list as it was.
 */
package com.callalio.page.pay

import androidx.lifecycle.Observer
import com.callalio.bean.PaywaysBean
import com.callalio.bean.RetrofitBaseBean

internal class PaywaysObserver
    (private val activity: PayActivity
) : Observer<RetrofitBaseBean<PaywaysBean>> {

    override fun onChanged(paywaysBeanRetrofitBaseBean: RetrofitBaseBean<PaywaysBean>) {
        if (paywaysBeanRetrofitBaseBean.isSuccess) {
            paywaysBeanRetrofitBaseBean.data?.apply {
                if (activity.payWays.isNotEmpty()) {
                    activity.payWays.clear()
                }
                this.payWays.forEach {
                    activity.payWays.add(it)
                }
                activity.payAdapter.notifyDataSetChanged()
            }
        }
    }
}
