/*
 * Pull-to-refresh hook for the bonus fragment that resets the shared page counter to 1 and
 * reloads.
 */
package com.callalio.page.main.mine

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

internal class MineRefreshListener(private val owner: MineBonusFragment): OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        owner.pageIndex = 1
        owner.loadData()
    }

}
