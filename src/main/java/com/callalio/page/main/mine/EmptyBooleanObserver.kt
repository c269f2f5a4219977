/*
 * Singleton observer for Boolean responses that does nothing with any value it receives.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

object EmptyBooleanObserver : Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(t: RetrofitBaseBean<Boolean>?) {

    }
}
