/*
 * Refills the search fragment's type list from a successful response and flags the entries whose
 * softTypeId matches the fragment's softTypeId. When a selected type has categories, the popup's
 * category list is shown, if the popup exists, and commonViewModel is asked for that type's
 * categories in the fragment's channel.
 */
package com.callalio.page.search

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SofttypeBean

class SofttypeObserver(private val searchFragment: SearchResourceFragment) :
    Observer<RetrofitBaseBean<List<SofttypeBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<SofttypeBean>>) {
        if (bean.isSuccess && bean.data != null) {
            searchFragment.softtypesList.clear()
            searchFragment.softtypesList.addAll(bean.data!!)
            for (b in searchFragment.softtypesList) {
                b.selected = (b.softTypeId == searchFragment.softTypeId)
                // A selected type without categories leaves the category list's visibility and
                // contents as they were.
                if (b.selected && b.hasCategory) {
                    searchFragment.popupView?.findViewById<RecyclerView>(R.id.cate_recycler)?.visibility =
                        View.VISIBLE
                    searchFragment.commonViewModel.getSoftCategories(
                        searchFragment.softTypeId, searchFragment.channelId, true
                    )
                }
            }
        }
    }
}
