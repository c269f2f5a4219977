/*
 * Rebuilds ResourceVideoActivity's albumList from each successful album response, keeping at most
 * three albums. It then refreshes albumAdapter and sets the visibility of the feature title, album
 * section, to-set layout and user head. The observer holds no state of its own, so what it shows
 * depends on whether the activity's document info has loaded before the response arrives.
 */
package com.callalio.page.resource

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.Album
import com.callalio.bean.RetrofitBaseBean

internal class AlbumObserver(private val activity: ResourceVideoActivity) :
    Observer<RetrofitBaseBean<List<Album>>> {
    /**
     * A null emission throws at the !! operator. A failed response or null data changes nothing.
     */
    override fun onChanged(t: RetrofitBaseBean<List<Album>>?) {
        if (t!!.isSuccess) {
            t.data?.let {
                // The list is cleared first so that albums from an earlier emission never remain.
                if (activity.albumList.isNotEmpty()) {
                    activity.albumList.clear()
                }
                // Keeps the first three albums in response order; of five albums, the last two are
                // dropped.
                it.forEach { item ->
                    if (activity.albumList.size < 3) {
                        activity.albumList.add(item)
                    }
                }
                activity.albumAdapter.notifyDataSetChanged()
                // The feature title shows only when at least one album was kept.
                if (activity.albumList.isEmpty()) {
                    activity.findViewById<TextView>(R.id.resource_feature_TV).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.resource_feature_TV).visibility =
                        View.VISIBLE
                }
                // With no albums, the album section stays visible only when document info has
                // loaded with a non-null author.
                if (activity.albumList.isEmpty()) {
                    if (activity.documentInfoBeanOrNull != null) {
                        if (activity.documentInfoBean.author != null) {
                            activity.findViewById<RelativeLayout>(R.id.resource_album).visibility =
                                View.VISIBLE

                        } else {
                            activity.findViewById<RelativeLayout>(R.id.resource_album).visibility =
                                View.GONE
                        }
                    } else {
                        activity.findViewById<RelativeLayout>(R.id.resource_album).visibility =
                            View.GONE
                    }
                    activity.findViewById<LinearLayout>(R.id.to_set_layout).visibility =
                        View.GONE
                } else {
                    if (activity.albumList.isNotEmpty()) {
                        activity.findViewById<TextView>(R.id.to_set_TV).text = "进入专辑"
                    }
                    activity.findViewById<LinearLayout>(R.id.to_set_layout).visibility = View.VISIBLE
                    activity.findViewById<RelativeLayout>(R.id.resource_album).visibility =
                        View.VISIBLE
                    // This reduces to document info being loaded with a non-null author. Otherwise
                    // the head is hidden and user_name shows the first album's title.
                    if (activity.documentInfoBeanOrNull != null && ((activity.documentInfoBeanOrNull == null || activity.documentInfoBean.author != null))) {
                        activity.findViewById<ImageView>(R.id.user_head).visibility = View.VISIBLE
                    } else {
                        activity.findViewById<ImageView>(R.id.user_head).visibility =
                            View.GONE
                        if (activity.albumList.isNotEmpty()) {
                            activity.findViewById<TextView>(R.id.user_name).text =
                                activity.albumList[0].title
                        }
                    }
                }
            }
        }
    }
}
