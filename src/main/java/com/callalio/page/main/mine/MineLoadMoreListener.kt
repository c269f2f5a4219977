/*
 * Load-more hook for the bonus fragment: each pull raises the shared page counter by one and then
 * triggers another data load.
 */
package com.callalio.page.main.mine

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class MineLoadMoreListener(private val owner: MineBonusFragment) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        owner.pageIndex++
        owner.loadData()
    }

}
