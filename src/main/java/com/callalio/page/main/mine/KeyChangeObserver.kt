/*
 * On a successful link response with data, sends a key status change request with the link's
 * params.key and status 2 through the fragment's userViewModel.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.ChangeKeyStatusBean
import com.callalio.bean.LinkBean
import com.callalio.bean.RetrofitBaseBean

class KeyChangeObserver(private val fragment: MineFragment) : Observer<RetrofitBaseBean<LinkBean>> {
    override fun onChanged(t: RetrofitBaseBean<LinkBean>) {
        if (t.isSuccess) {
            t.data?.run {
                // A null key is sent as an empty string.
                val key = params.key ?: ""
                fragment.userViewModel.requestChangeKeyStatus(
                    ChangeKeyStatusBean(
                        key,
                        2
                    )
                )
            }
        }
    }
}
