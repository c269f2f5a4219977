// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this project's callers only.
package com.scwang.smartrefresh.layout.api;

/** The view shown at the bottom while loading more. */
public interface RefreshFooter extends RefreshInternal {

    /**
     * Tells the footer whether all data has been loaded.
     *
     * @return true if the footer shows the no-more-data state itself
     */
    boolean setNoMoreData(boolean noMoreData);
}
