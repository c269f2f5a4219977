/*
 * Stand-in for PinnedSectionItemDecoration's header click callback (the library is not served by
 * any registry here), written from this project's callers. See PinnedHeaderItemDecoration.
 */
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    /**
     * @param view     the clicked view of the pinned header (one of the click ids, or the header)
     * @param id       that view's id
     * @param position the header's adapter position
     */
    void onHeaderClick(View view, int id, int position);
}
