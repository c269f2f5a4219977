/*
 * Observes catalog responses for the search screen. Only while selectedType is 1, it replaces the
 * activity's catalogList, rebinds it against selectedCatalogId and refreshes the adapter.
 */
package com.callalio.page.resource

import androidx.lifecycle.Observer
import com.callalio.bean.CatalogBean
import com.callalio.bean.RetrofitBaseBean

internal class CatalogObserver(private val activity: ResourceSearchActivity) :
    Observer<RetrofitBaseBean<List<CatalogBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<CatalogBean>>?) {
        // Responses that arrive while another type is selected are dropped, so this observer never
        // overwrites that type's catalog.
        if (activity.selectedType != 1) {
            return
        }
        bean?.run {
            if (isSuccess) {
                data?.let {
                    activity.catalogList.clear()
                    activity.catalogList.addAll(it)
                    activity.bindCatalog(activity.catalogList, activity.selectedCatalogId)
                    activity.catalogAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
