/*
 * Hands related albums from a successful response to the fragment's notifyPaperRelatedData under
 * the data-related title string; failure or null data is ignored.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.Album
import com.callalio.bean.RetrofitBaseBean

internal class RelatedAlbumsObserver 
constructor(private val fragment: FeatureContentsFragment) : Observer<RetrofitBaseBean<List<Album>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<Album>>) {
        if (bean.isSuccess) {
            bean.data?.run {
                fragment.notifyPaperRelatedData(this, fragment.getString(R.string.album_data_related))
            }
        }
    }
}
