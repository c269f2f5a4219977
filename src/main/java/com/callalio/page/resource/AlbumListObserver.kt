/*
 * Fills the album section of ResourceActivity from a loaded album list. On a successful response
 * with non-null data, albumList is replaced by at most the first three albums and albumAdapter is
 * refreshed. The visibility of the feature title, the album block, the to_set row and the user
 * head then depends on whether any albums were kept and whether documentInfoBean and its author
 * are present. A failed response or null data leaves both the list and the views unchanged.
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

internal class AlbumListObserver(private val activity: ResourceActivity) : Observer<RetrofitBaseBean<List<Album>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<Album>>) {
        if (bean.isSuccess) {
            bean.data?.let {
                if (!activity.albumList.isEmpty()) {
                    activity.albumList.clear()
                }
                // 最多显示 3 个专辑
                it.forEach {
                    // Albums are kept in response order, so a response of five albums keeps items
                    // 0 to 2 and skips the other two.
                    if (activity.albumList.size < 3) {
                        activity.albumList.add(it)
                    }
                }
                activity.albumAdapter.notifyDataSetChanged()
                if (activity.albumList.isEmpty()) {
                    activity.findViewById<TextView>(R.id.resource_feature_TV).visibility = View.GONE
                } else {
                    activity.findViewById<TextView>(R.id.resource_feature_TV).visibility = View.VISIBLE
                }
                // With no albums, the album block stays visible only when documentInfoBean has a
                // non-null author, and the to_set row is hidden in every case.
                if(activity.albumList.isEmpty()){
                    if(null!=activity.documentInfoBean){
                        if(null!=activity.documentInfoBean?.author){
                            activity.findViewById<RelativeLayout>(R.id.resource_album).visibility = View.VISIBLE
                        }else{
                            activity.findViewById<RelativeLayout>(R.id.resource_album).visibility = View.GONE
                        }
                    }else{
                        activity.findViewById<RelativeLayout>(R.id.resource_album).visibility = View.GONE
                    }
                    activity.findViewById<LinearLayout>(R.id.to_set_layout).visibility=View.GONE
                }else {
                    if(!activity.albumList.isEmpty()) {
                        activity.findViewById<TextView>(R.id.to_set_TV).text = "进入专辑"
                    }
                    activity.findViewById<LinearLayout>(R.id.to_set_layout).visibility=View.VISIBLE
                    activity.findViewById<RelativeLayout>(R.id.resource_album).visibility = View.VISIBLE
                    // This is true only when documentInfoBean and its author are both non-null.
                    // Otherwise the head image is hidden and user_name shows the first album's
                    // title instead.
                    if(null!=activity.documentInfoBean&&(null==activity.documentInfoBean||null!=activity.documentInfoBean?.author)){
                        activity.findViewById<ImageView>(R.id.user_head).visibility=View.VISIBLE

                    }else{
                        activity.findViewById<ImageView>(R.id.user_head).visibility=View.GONE
                        if(!activity.albumList.isEmpty()) {
                            activity.findViewById<TextView>(R.id.user_name).text = activity.albumList[0].title
                        }
                    }
                }
            }
        }
    }
}
