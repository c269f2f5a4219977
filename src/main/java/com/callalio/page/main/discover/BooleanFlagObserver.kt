/*
 * Observes a yes/no server result and asks the user view model to reload the user setting only on
 * a successful true.
 */
package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

internal class BooleanFlagObserver(private val fragment: DiscoverMainFragment): Observer<RetrofitBaseBean<Boolean>>{

    override fun onChanged(t: RetrofitBaseBean<Boolean>) {
        // A failure, null data or false does nothing.
        if (t.isSuccess) {
            t.data?.let {
                if (it) {
                    fragment.userViewModel.requestUserSetting()
                }
            }
        }
    }

}
