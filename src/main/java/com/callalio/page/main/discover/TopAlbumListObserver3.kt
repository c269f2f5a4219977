package com.callalio.page.main.discover

import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldatix.client.R
import com.callalio.bean.Album
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.setresource.AlbumAdapter
import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * 描述：TOP热门专辑返回监听器
 */
internal class TopAlbumListObserver3(private val activity: DiscoverTopDetailActivity) :
    Observer<RetrofitBaseBean<List<Album>>> {
    /**
     * The data is copied into a new ArrayList, so the adapter holds its own mutable list.
     */
    override fun onChanged(bean: RetrofitBaseBean<List<Album>>) {
        if (bean.isSuccess) {
            val list = bean.data
            if (list != null) {
                val albums = ArrayList<Album>()
                albums.addAll(list)
                val albumAdapter = AlbumAdapter(albums)
                albumAdapter.setShowSort(true)
                // Each response installs a fresh adapter, replacing the previous one. An empty
                // list still installs an empty adapter.
                activity.findViewById<RecyclerView>(R.id.top_recycler).adapter = albumAdapter

                // The background takes the first album's cover and is left unchanged when there
                // are no albums.
                if (albums.isNotEmpty()) {
                    Glide.with(activity)
                        .load(albums[0].coverUrl)
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(2, 200)))
                        .into(activity.findViewById<ImageView>(R.id.bg_IV))
                }
            }
        }
    }
}
