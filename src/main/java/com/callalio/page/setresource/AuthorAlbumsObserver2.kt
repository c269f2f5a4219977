/*
 * Passes the author's albums from a successful response to the fragment's notifyPaperRelatedData
 * under the author-related title string; failure or a null data or result does nothing.
 */
package com.callalio.page.setresource

import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.AlbumListBean
import com.callalio.bean.RetrofitBaseBean

internal class AuthorAlbumsObserver2 
constructor(private val fragment: FeatureContentsFragment) : Observer<RetrofitBaseBean<AlbumListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<AlbumListBean>) {
        if (bean.isSuccess) {
            bean.data?.result?.run {
                with(fragment) {
                    notifyPaperRelatedData(this@run,getString(R.string.album_author_related))
                }
            }
        }
    }
}
