/*
 * Reloads the catalog list of a ResourceSearchActivity when a catalog response arrives, but only
 * while the search type is 2. A failed response or null data leaves everything unchanged.
 */
package com.callalio.page.resource

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.CatalogBean
import com.callalio.bean.RetrofitBaseBean

internal class CatalogObserver2(private val searchActivity: ResourceSearchActivity) :
    Observer<RetrofitBaseBean<MutableList<CatalogBean>>> {
    override fun onChanged(catalogBeanRetrofitBean: RetrofitBaseBean<MutableList<CatalogBean>>) {
        // Responses that arrive while another search type is active are dropped here, so they
        // never overwrite the list.
        if (ResourceSearchActivity.getSearchType(searchActivity) != 2) {
            return
        }
        if (catalogBeanRetrofitBean.isSuccess) {
            catalogBeanRetrofitBean.data?.let {
                // The list is cleared and refilled in place. The selection at the stored position
                // is then reapplied, and notifyDataSetChanged redraws the list last.
                ResourceSearchActivity.getCatalogList(searchActivity).clear()
                ResourceSearchActivity.getCatalogList(searchActivity).addAll(it)
                ResourceSearchActivity.selectCatalog(
                    searchActivity,
                    ResourceSearchActivity.getCatalogList(searchActivity),
                    ResourceSearchActivity.getCatalogPosition(searchActivity)
                )
                // At position 0 the catalog_TV label keeps its current text. Only a non-zero
                // position writes the catalog title into it.
                if (ResourceSearchActivity.getCatalogPosition(searchActivity) != 0)
                    searchActivity.findViewById<TextView>(R.id.catalog_TV).text =
                        ResourceSearchActivity.getCatalogTitle(searchActivity)
                ResourceSearchActivity.getCatalogAdapter(searchActivity).notifyDataSetChanged()
            }
        }
    }
}
