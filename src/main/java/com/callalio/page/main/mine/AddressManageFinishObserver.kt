/*
 * Closes the address activity once an observed response with an Int payload reports success.
 * Failed responses are ignored and the screen stays open.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

internal class AddressManageFinishObserver(private val activity: AddressManageActivity) :
    Observer<RetrofitBaseBean<Int>> {
    override fun onChanged(retrofitVersionBean: RetrofitBaseBean<Int>) {
        if (retrofitVersionBean.isSuccess) {
            activity.finish()
        }
    }

}
