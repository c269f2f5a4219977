/*
 * Stand-in for PinnedSectionItemDecoration's click adapter (see OnHeaderClickListener): override
 * only the clicks of interest.
 */
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public abstract class OnHeaderClickAdapter implements OnHeaderClickListener {
    @Override
    public void onHeaderClick(View view, int id, int position) {
    }
}
