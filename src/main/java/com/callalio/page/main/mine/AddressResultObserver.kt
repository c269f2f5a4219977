/*
 * After a successful address change, asks the view model to reload the address list. A failed
 * result changes nothing.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean

// 用户地址修改结果 Observer
internal class AddressResultObserver(private val activity: MineAddressActivity) : Observer<RetrofitBaseBean<Boolean>> {
    override fun onChanged(bean: RetrofitBaseBean<Boolean>) {
        if (bean.isSuccess) {
            activity.userViewModel.requestAddressList()
        }
    }
}
