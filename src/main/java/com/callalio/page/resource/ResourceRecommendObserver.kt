/*
 * Fills the video screen's recommendation list from a successful response. The activity's
 * docRecommendList is replaced with the returned documents, its adapter is refreshed, and the
 * recommendation heading is shown only when the list has items.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.soldatix.client.R
import com.callalio.bean.Document
import com.callalio.bean.RetrofitBaseBean

/**
 * <pre>
 * desc: 资源推荐
 * </pre>
 */
class ResourceRecommendObserver(private val activity: ResourceVideoActivity) : Observer<RetrofitBaseBean<List<Document>>> {
    @Override
    override fun onChanged(documentListRetrofitBaseBean: RetrofitBaseBean<List<Document>>) {
        if (documentListRetrofitBaseBean.isSuccess) {
            val beans: List<Document>? = documentListRetrofitBaseBean.data
            // Null data keeps the previous recommendations and heading untouched, whereas an empty
            // list clears them and hides the heading.
            if (beans != null) {
                if (activity.docRecommendList.isEmpty() == false) {
                    activity.docRecommendList.clear()
                }
                // The list is cleared before adding, so repeated deliveries replace items instead
                // of duplicating them.
                activity.docRecommendList.addAll(beans)
                activity.recommendAdapter.notifyDataSetChanged()
                if (activity.docRecommendList.isEmpty()) {
                    activity.findViewById<TextView>(R.id.resource_recommend_TV).setVisibility(View.GONE)
                } else {
                    activity.findViewById<TextView>(R.id.resource_recommend_TV).setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
