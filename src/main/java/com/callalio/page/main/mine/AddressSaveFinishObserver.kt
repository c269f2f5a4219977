/*
 * Closes the address activity when an observed response with a Boolean payload succeeds. Only the
 * success flag is read; the Boolean payload itself is never checked.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

internal class AddressSaveFinishObserver(private val activity: AddressManageActivity) :
    Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(retrofitVersionBean: RetrofitBaseBean<Boolean>) {
        if (retrofitVersionBean.isSuccess) {
            activity.finish()
        }
    }

}
