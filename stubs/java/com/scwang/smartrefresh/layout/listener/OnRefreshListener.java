// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this project's callers only.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a refresh starts; the callee ends it with finishRefresh. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
