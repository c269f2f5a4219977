/*
 * Replaces the resource-type list with a successful response and selects the type whose softTypeId
 * equals mysoftTypeId. It then refreshes the type adapter and the filter summary text.
 */
package com.callalio.page.resource

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SofttypeBean

class SofttypeListObserver(private val activity: ResourceListActivity): Observer<RetrofitBaseBean<List<SofttypeBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<SofttypeBean>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                activity.softtypesList.clear()
                activity.softtypesList.addAll(it)

                for (item in activity.softtypesList) {
                    item.selected = item.softTypeId == activity.mysoftTypeId
                    // When the selected type has categories, the popup's category list is shown if
                    // popupView exists. Categories are then requested for that type and
                    // mydepartmentId. A selected type without categories does not hide the
                    // category list here.
                    if (item.selected && item.hasCategory) {
                        activity.popupView?.findViewById<RecyclerView>(R.id.cate_recycler)?.visibility = View.VISIBLE
                        //              获取category列表
                        activity.commonViewModel.getSoftCategories(activity.mysoftTypeId, activity.mydepartmentId, true)
                    }
                }
                activity.typeAdapter.notifyDataSetChanged()
                activity.notifyScreenTextChange()
            }
        }
    }

}
