/*
 * Stateless singleton observer that accepts wrapped Boolean responses and ignores them.
 */
package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

object NoOpBooleanObserver : Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(t: RetrofitBaseBean<Boolean>?) {
        // no-op
    }
}
