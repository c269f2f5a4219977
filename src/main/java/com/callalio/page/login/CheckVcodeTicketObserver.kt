/*
 * Handles a ticket result: on success it saves the ticket as logged in and then asks the view
 * model for user info.
 */
package com.callalio.page.login

import androidx.lifecycle.Observer
import com.callalio.base.ZxxkApplication
import com.callalio.bean.MultipleAccountBean
import com.callalio.bean.RetrofitBaseBean

internal class CheckVcodeTicketObserver(private val activity: CheckVcodeActivity) :
        Observer<RetrofitBaseBean<MultipleAccountBean>> {

    override fun onChanged(bean: RetrofitBaseBean<MultipleAccountBean>) {
        if (bean.isSuccess) {
            bean.data?.apply {
                // The ticket must be saved first, because the user info request follows it.
                ZxxkApplication.instance.saveLogin(this.ticket, true)
                activity.userViewModel.requestUserInfo(true)
            }
        }
    }
}
