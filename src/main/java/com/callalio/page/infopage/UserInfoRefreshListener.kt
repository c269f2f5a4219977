/*
 * Handles the load-more gesture on UserInfoPageActivity's list by calling its getlist on each
 * pull.
 */
package com.callalio.page.infopage

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

internal class UserInfoRefreshListener(private val activity: UserInfoPageActivity) : OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        activity.getlist()
    }
}
