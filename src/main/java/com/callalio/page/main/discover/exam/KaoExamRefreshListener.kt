/*
 * Routes a load-more gesture by the fragment's type. Type 2 calls getFurEduMoreAlbumList, and
 * types 3, 4 and 5 call getOrganMoreAlbumList. Any other type requests nothing, so its load-more
 * indicator is not ended by this listener.
 */
package com.callalio.page.main.discover.exam

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class KaoExamRefreshListener(private val owner: KaoContentsFragment) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        when (owner.type) {
            2 -> owner.getFurEduMoreAlbumList()
            3 -> owner.getOrganMoreAlbumList()
            4 -> owner.getOrganMoreAlbumList()
            5 -> owner.getOrganMoreAlbumList()
        }
    }

}
