package com.callalio.page.main.discover.exam

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class KaoExamRefreshListener(private val owner: KaoContentsFragment) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        // Type 2 has its own album loader, types 3 to 5 share one, and any other type does
        // nothing.
        when (owner.type) {
            2 -> owner.callLoadFurEduMoreAlbumList()
            3 -> owner.loadOrganMoreAlbumList()
            4 -> owner.loadOrganMoreAlbumList()
            5 -> owner.loadOrganMoreAlbumList()
        }
    }

}
