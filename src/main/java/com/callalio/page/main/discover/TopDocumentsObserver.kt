/*
 * Fills the top-detail screen from a document response. It copies the documents into a new list,
 * wraps them in a list adapter with sorting shown and sets that adapter on the recycler. When at
 * least one document exists, it also blurs a default image into the header background.
 */
package com.callalio.page.main.discover

import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soldatix.client.R
import com.callalio.bean.Document
import com.callalio.bean.RetrofitBaseBean
import com.callalio.page.resource.ResourceV4ListAdapter
import jp.wasabeef.glide.transformations.BlurTransformation

internal class TopDocumentsObserver(private val activity: DiscoverTopDetailActivity): Observer<RetrofitBaseBean<List<Document>>> {

    override fun onChanged(t: RetrofitBaseBean<List<Document>>) {
        // A failed response or null data leaves the current list and background untouched.
        if (t.isSuccess) {
            t.data?.let { tData ->
                val dataList = mutableListOf<Document>().apply { addAll(tData) }
                val adapter = ResourceV4ListAdapter(dataList).apply {
                    setShowSort(true)
                }
                activity.findViewById<RecyclerView>(R.id.top_recycler).adapter = adapter
                // An empty result still replaces the adapter with an empty one but leaves the
                // background image as it was.
                if (dataList.isNotEmpty()) {
                    // The bundled default drawable is blurred with radius 2 and sampling 200, and
                    // no image from the documents is used.
                    Glide.with(activity).load(R.drawable.document_default)
                        .apply(RequestOptions.bitmapTransform(BlurTransformation(2, 200)))
                        .into(activity.findViewById<ImageView>(R.id.bg_IV))
                }
            }
        }
    }

}
