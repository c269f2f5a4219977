/*
 * Runs ticket-based login for the UI: loginByTicket hands the ticket and loginResult to a
 * UserRepository, and observers read the outcome from loginResult.
 */
package com.callalio.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import app.net.callback.RetrofitServiceFactory

import com.soldatix.client.repository.UserRepository
import com.soldatix.client.api.ZxxkApi

import com.callalio.bean.LoginResultBean
import com.callalio.bean.RetrofitBaseBean

class LoginViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built on first access from the ZxxkApi service that RetrofitServiceFactory supplies, so no
     * service is obtained until a login is attempted.
     */
    private val userRepository: UserRepository? by lazy {
        UserRepository(
            RetrofitServiceFactory.getInstance().getService(ZxxkApi::class.java)
        )
    }
    val loginResult = MutableLiveData<RetrofitBaseBean<LoginResultBean>>()

    fun loginByTicket(ticket: String) {
        userRepository?.loginByTicket(ticket, loginResult)
    }

}
