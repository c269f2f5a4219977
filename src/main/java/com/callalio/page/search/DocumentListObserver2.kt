/*
 * Handles each search-result page for SearchResourceFragment. It stops both loading spinners
 * first, then on success shows the total count and merges the returned documents into
 * resourceList. The fragment's pageIndex drives paging: page 1 replaces the list, and the index
 * moves on only when a page brings items, so an empty page is requested again next time.
 */
package com.callalio.page.search

import android.text.Html
import android.widget.TextView
import androidx.lifecycle.Observer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.bean.DocumentListBean
import com.callalio.bean.RetrofitBaseBean

class DocumentListObserver2(private val fragment: SearchResourceFragment): Observer<RetrofitBaseBean<DocumentListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<DocumentListBean>) {
        // Both spinners stop before the success check, so a failed response or null data still
        // ends the loading animation.
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.resource_list_refresh_layout).finishLoadMore()
        fragment.requireView().findViewById<SmartRefreshLayout>(R.id.resource_list_refresh_layout).finishRefresh()
        if (bean.isSuccess) {
            bean.data?.run {
                // Totals of 100 or more are capped: a total of 37 shows 37, a total of 250 shows
                // 99+.
                if (total < 100) {
                    fragment.requireView().findViewById<TextView>(R.id.resource_all_TV)?.text = Html.fromHtml("共 <font color='#fe4509'>${total}</font> 份")
                } else {
                    fragment.requireView().findViewById<TextView>(R.id.resource_all_TV)?.text = Html.fromHtml("共 <font color='#fe4509'>99+</font> 份")
                }
            }
            bean.data?.result?.let { list ->
                if (fragment.pageIndex == 1) {
                    fragment.resourceList.clear()
                }
                if (list.isNotEmpty()) {
                    fragment.resourceList.addAll(list)
                    fragment.pageIndex += 1
                }
                fragment.resourceAdapter.notifyDataSetChanged()
            }
        }
    }
}
