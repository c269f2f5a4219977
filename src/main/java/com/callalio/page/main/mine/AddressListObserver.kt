/*
 * When a request succeeds, replaces the address list held by MineAddressActivity with the returned
 * data and redraws the whole adapter.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.UserAddress

// 用户地址列表请求结果 Observer
internal class AddressListObserver(private val activity: MineAddressActivity) : Observer<RetrofitBaseBean<List<UserAddress>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<UserAddress>>) {
        // A failed response or null data leaves the current list as it is, while an empty list
        // clears it.
        if (bean.isSuccess) {
            bean.data?.let { data ->
                activity.addressList.clear()
                activity.addressList.addAll(data)
                activity.addressAdapter.notifyDataSetChanged()
            }
        }
    }
}
