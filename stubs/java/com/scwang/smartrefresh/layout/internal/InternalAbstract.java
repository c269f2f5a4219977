// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this project's callers only.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Base class for custom headers and footers: a RelativeLayout that is its own view and ignores
 * every callback. Subclasses fill it with their own children and override what they need.
 */
public abstract class InternalAbstract extends RelativeLayout implements RefreshInternal {

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }
}
