/*
 * Reacts to an exchange outcome: true refreshes the bean balance and shows a success toast, and
 * false shows a failure toast.
 */
package com.callalio.page.main.mine.bean

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.showToast

class ExchangeResultObserver(private val activity: MineBeanActivity) :
    Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(it: RetrofitBaseBean<Boolean>) {
        // A failed response or null data shows no toast at all.
        if (it.isSuccess) {
            val data = it.data ?: return
            if (data) {
                activity.userViewModel.requestBalance()
                activity.showToast("兑换成功")
            } else {
                activity.showToast("兑换失败")
            }
        }
    }
}
