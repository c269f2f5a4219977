// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this project's callers only.
package com.scwang.smartrefresh.layout.api;

/** Marker for the view shown at the top while refreshing. */
public interface RefreshHeader extends RefreshInternal {
}
