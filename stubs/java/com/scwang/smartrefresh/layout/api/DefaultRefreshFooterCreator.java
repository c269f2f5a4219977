// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this project's callers only.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Builds the footer for every SmartRefreshLayout that does not declare one itself. */
public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
