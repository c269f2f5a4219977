/*
 * Handles the result of an exchange request for AssetsExchangeFragment. When the data is true, it
 * shows a success toast, posts true to the fragment's success LiveData and refreshes the user
 * info. When the data is false, it shows a failure toast.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.sobot.chat.utils.ToastUtil
import com.callalio.bean.RetrofitBaseBean

class ExchangeResultObserver(private val owner: AssetsExchangeFragment) : Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(bean: RetrofitBaseBean<Boolean>) {
        // A failed response or null data produces no toast at all.
        if (bean.isSuccess) {
            bean.data?.let {
                if (it) {
                    ToastUtil.showToast(owner.activity, "兑换成功")
                    owner.viewModel.successLiveData.postValue(true)
                    owner.userViewModel.requestUserInfo(true)
                } else {
                    ToastUtil.showToast(owner.activity, "兑换失败")
                }
            }
        }
    }
}
