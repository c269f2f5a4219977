/*
 * On a successful login response that carries data, passes its ticket to the application's
 * saveLogin with true; failed or empty responses change nothing.
 */
package com.callalio.page.main

import androidx.lifecycle.Observer
import com.callalio.base.ZxxkApplication
import com.callalio.bean.LoginResultBean
import com.callalio.bean.RetrofitBaseBean

object LoginResultObserver : Observer<RetrofitBaseBean<LoginResultBean>> {
    override fun onChanged(it: RetrofitBaseBean<LoginResultBean>) {
        if (it.isSuccess) {
            it.data?.let { data ->
                ZxxkApplication.instance.saveLogin(data.ticket, true)
            }
        }
    }
}
