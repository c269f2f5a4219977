/*
 * Copies a successful recommended-document response into the activity's docRecommendList and
 * refreshes the recommend adapter. The recommend heading is shown only while the list has items.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.Document
import com.callalio.bean.RetrofitBaseBean

class DocumentListObserver(private val activity: ResourceActivity): Observer<RetrofitBaseBean<List<Document>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<Document>>) {
        if (bean.isSuccess) {
            bean.data?.let {

                // Replaces the old contents. A successful empty list hides the heading, while a
                // failed response or null data changes nothing.
                if (activity.docRecommendList.isNotEmpty()) activity.docRecommendList.clear()
                activity.docRecommendList.addAll(it)
                activity.recommendAdapter.notifyDataSetChanged()
                if (activity.docRecommendList.isEmpty()) {
                    activity.findViewById<TextView>(R.id.resource_recommend_TV).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.resource_recommend_TV).visibility = View.VISIBLE
                }
            }
        }
    }
}
