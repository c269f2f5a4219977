// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this project's callers only.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Plain refresh container. It holds the content view given in XML (or added in code) and lays a
 * header over its top while refreshing and a footer over its bottom while loading more.
 *
 * <p>There is no drag gesture: a refresh starts with {@link #autoRefresh()} and a load with
 * {@link #autoLoadMore()}. Each calls the listener once; the listener's owner ends it with
 * finishRefresh / finishLoadMore. Refresh is enabled by default; load-more is enabled as soon as a
 * load-more listener is set, unless setEnableLoadMore was called first. Once no-more-data is set,
 * autoLoadMore does nothing until setNoMoreData(false) or resetNoMoreData().
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    /** True once setEnableLoadMore was called, so setting a listener no longer turns load-more on. */
    private boolean manualLoadMore = false;
    private boolean noMoreData = false;
    private int state = STATE_NONE;

    private RefreshHeader header;
    private RefreshFooter footer;
    private boolean partsReady = false;
    private int[] primaryColors;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // ------------------------------------------------------------------ global defaults

    /** Sets the creator used for the header of every layout created afterwards. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /** Sets the creator used for the footer of every layout created afterwards. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ------------------------------------------------------------------ header and footer

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
    }

    /**
     * Picks up a header or footer declared among the children, otherwise asks the default
     * creators; without a footer creator a ClassicsFooter is used, without a header creator there
     * is no header view. Both start hidden.
     */
    private void ensureParts() {
        if (partsReady) {
            return;
        }
        partsReady = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (footer == null && child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            }
        }
        if (header == null && sHeaderCreator != null) {
            header = sHeaderCreator.createRefreshHeader(getContext(), this);
        }
        if (footer == null) {
            footer = sFooterCreator != null
                    ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
        }
        placePart(header, Gravity.TOP);
        placePart(footer, Gravity.BOTTOM);
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        if (primaryColors != null) {
            applyColors();
        }
    }

    private void placePart(RefreshInternal part, int gravity) {
        if (part == null) {
            return;
        }
        View view = part.getView();
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        } else {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.gravity = gravity;
            view.setLayoutParams(lp);
        }
        view.setVisibility(GONE);
    }

    private void applyColors() {
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
    }

    private void showPart(RefreshInternal part) {
        if (part == null) {
            return;
        }
        View view = part.getView();
        view.setVisibility(VISIBLE);
        view.bringToFront();
        part.onStartAnimator(this, view.getHeight(), view.getHeight());
    }

    private void hidePart(RefreshInternal part, boolean success) {
        if (part == null) {
            return;
        }
        final View view = part.getView();
        int linger = part.onFinish(this, success);
        if (linger > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isPartActive(view)) {
                        view.setVisibility(GONE);
                    }
                }
            }, linger);
        } else {
            view.setVisibility(GONE);
        }
    }

    /** True if the part was shown again by a new refresh or load while its hide was pending. */
    private boolean isPartActive(View view) {
        return (state == STATE_REFRESHING && header != null && header.getView() == view)
                || (state == STATE_LOADING && footer != null && footer.getView() == view);
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    @SuppressWarnings("deprecation")
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = getResources().getColor(primaryColorId[i]);
        }
        primaryColors = colors;
        applyColors();
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != STATE_NONE) {
            return false;
        }
        ensureParts();
        state = STATE_REFRESHING;
        showPart(header);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state != STATE_NONE) {
            return false;
        }
        ensureParts();
        state = STATE_LOADING;
        showPart(footer);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_LOADING && loadMoreListener != null) {
                    loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    /** Ends a running refresh after delayed ms; does nothing if no refresh is running then. */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (state == STATE_REFRESHING) {
                    state = STATE_NONE;
                    hidePart(header, success);
                }
            }
        };
        runAfter(delayed, end);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    /**
     * Ends a running load after delayed ms. noMoreData = true also sets the no-more-data state,
     * false leaves it as it is.
     */
    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    setNoMoreData(true);
                }
                if (state == STATE_LOADING) {
                    state = STATE_NONE;
                    hidePart(footer, success);
                }
            }
        };
        runAfter(delayed, end);
        return this;
    }

    private void runAfter(int delayed, Runnable end) {
        if (delayed > 0) {
            handler.postDelayed(end, delayed);
        } else {
            end.run();
        }
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    /** Ends whichever of refresh or load is running. */
    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (state == STATE_REFRESHING) {
            finishRefresh();
        } else if (state == STATE_LOADING) {
            finishLoadMore();
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }
}
