/*
 * Observes filter responses for the search screen when selectedType is 4 or 5. Each filter becomes
 * a CatalogBean that takes the filter's id and name, with the filter's converted children as its
 * child list. The rebuilt catalogList is then bound against selectedPeriodId, the catalog label is
 * set and the adapter is refreshed. Failed responses or null data leave everything unchanged.
 */
package com.callalio.page.resource

import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.CatalogBean
import com.callalio.bean.FilterBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.AnyTypeToken
import com.callalio.util.JsonUtil

internal class FilterObserver(private val activity: ResourceSearchActivity) :
    Observer<RetrofitBaseBean<List<FilterBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<FilterBean>>?) {
        if (activity.selectedType != 4 && activity.selectedType != 5) {
            return
        }
        bean?.run {
            if (isSuccess) {
                data?.let {
                    activity.catalogList.clear()
                    for (filter in it) {
                        // Each child makes a JSON round trip: it is serialized as an untyped value
                        // and parsed back as CatalogBean. Children that parse to null are dropped,
                        // and a null children list gives an empty one.
                        val tmpList = filter.children?.mapNotNull { base ->
                            JsonUtil.fromJson<CatalogBean>(
                                JsonUtil.toJson(base, AnyTypeToken().type),
                                CatalogBeanTypeToken().type
                            )
                        } ?: emptyList()
                        activity.catalogList.add(
                            CatalogBean(
                                0, tmpList, null, null, null,
                                filter.id.toInt(),
                                filter.name,
                                0, false, 0
                            )
                        )
                    }
                    activity.bindCatalog(activity.catalogList, activity.selectedPeriodId)
                    // A non-zero selectedPeriodId shows the stored catalogHint. Zero shows a
                    // prompt, with one text for type 4 and another for type 5.
                    if (activity.selectedPeriodId != 0) {
                        activity.findViewById<TextView>(R.id.catalog_TV).text = activity.catalogHint
                    } else {
                        activity.findViewById<TextView>(R.id.catalog_TV).text = if (activity.selectedType == 4) {
                            "请选择备考场景"
                        } else {
                            "请选择升学场景"
                        }
                    }
                    activity.catalogAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
