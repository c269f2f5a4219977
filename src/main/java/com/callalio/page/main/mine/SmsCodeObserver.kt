/*
 * Stores the code key from a successful SMS-code response in AssetsExchangeFragment's mCodeKey. A
 * failure or null data leaves the previous key in place.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SmsResultBean

class SmsCodeObserver(private val owner: AssetsExchangeFragment) : Observer<RetrofitBaseBean<SmsResultBean>> {
    override fun onChanged(bean: RetrofitBaseBean<SmsResultBean>) {
        if (bean.isSuccess) {
           bean.data?.let {
               owner.mCodeKey = it.codeKey
           }
        }
    }
}
