// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this project's callers only.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a load-more starts; the callee ends it with finishLoadMore. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
