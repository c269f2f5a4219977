// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this project's callers only.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** What the layout needs from a header or a footer. */
public interface RefreshInternal {

    /** The view that the layout adds on top of its content. */
    View getView();

    /** Theme colours: [0] background, [1] foreground (text). Either may be absent. */
    void setPrimaryColors(int... colors);

    /** Called when a refresh or a load starts; height is the view's measured height. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /**
     * Called when the refresh or load ends.
     *
     * @return how long, in milliseconds, the view should stay visible to show the outcome
     */
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
