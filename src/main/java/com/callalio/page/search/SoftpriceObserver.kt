/*
 * Replaces the fragment's price options with a successful response and redraws them; failures and
 * null data leave the list unchanged.
 */
package com.callalio.page.search

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SoftpriceBean

internal class SoftpriceObserver(val owner: SearchResourceFragment) : Observer<RetrofitBaseBean<List<SoftpriceBean>>> {
    override fun onChanged(it: RetrofitBaseBean<List<SoftpriceBean>>) {
        if (it.isSuccess) {
            it.data?.let { dts ->
                owner.softpricesList.clear()
                owner.softpricesList.addAll(dts)

                // Selection is restored by id: only options matching priceId are flagged, so if
                // none match nothing is selected.
                owner.softpricesList.forEach { bean ->
                    bean.selected = bean.id == owner.priceId
                }
                owner.priceAdapter.notifyDataSetChanged()
            }
        }
    }
}
