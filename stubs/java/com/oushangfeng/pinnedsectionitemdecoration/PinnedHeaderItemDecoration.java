/*
 * Stand-in for PinnedSectionItemDecoration's sticky-header decoration (the library is not served
 * by any registry here), written from this project's callers. Items of the header view type are
 * section headers; the header of the section at the top of the list is drawn pinned over the
 * list, pushed up by the next header, and taps on it (on one of the click ids, or anywhere on it)
 * reach the header click listener instead of the items below.
 */
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private final int[] clickIds;
    private final OnHeaderClickListener listener;

    private RecyclerView attached;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private int pinnedTop;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.headerType;
        clickIds = builder.clickIds;
        listener = builder.listener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        attach(parent);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        pinnedPosition = RecyclerView.NO_POSITION;
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int header = RecyclerView.NO_POSITION;
        for (int i = Math.min(first, adapter.getItemCount() - 1); i >= 0; i--) {
            if (adapter.getItemViewType(i) == headerType) {
                header = i;
                break;
            }
        }
        if (header == RecyclerView.NO_POSITION) {
            return;
        }
        View view = bindHeader(parent, adapter, header);
        // The next section's header pushes the pinned one up as it arrives at the top.
        pinnedTop = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > header && position != RecyclerView.NO_POSITION
                    && adapter.getItemViewType(position) == headerType) {
                int top = child.getTop();
                if (top < pinnedTop + view.getHeight()) {
                    pinnedTop = Math.min(pinnedTop, top - view.getHeight());
                }
                break;
            }
        }
        pinnedPosition = header;
        c.save();
        c.translate(parent.getPaddingLeft(), pinnedTop);
        view.draw(c);
        c.restore();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (pinnedHolder == null) {
            pinnedHolder = adapter.createViewHolder(parent, headerType);
        }
        if (pinnedPosition != position || pinnedHolder.itemView.getWidth() == 0) {
            adapter.onBindViewHolder(pinnedHolder, position);
        }
        View view = pinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private void attach(RecyclerView parent) {
        if (attached == parent) {
            return;
        }
        attached = parent;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private boolean downOnHeader;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                boolean onHeader = isOnHeader(rv, e.getX(), e.getY());
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    downOnHeader = onHeader;
                } else if (e.getAction() == MotionEvent.ACTION_UP && downOnHeader && onHeader) {
                    click(rv, e.getX(), e.getY());
                }
                return downOnHeader && onHeader;
            }

            // Only taps reach the listener, and a long press on the pinned header is not reported.
            // The library's header listener also has onHeaderLongClick.
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_UP && downOnHeader && isOnHeader(rv, e.getX(), e.getY())) {
                    click(rv, e.getX(), e.getY());
                }
            }
        });
    }

    private boolean isOnHeader(RecyclerView rv, float x, float y) {
        if (pinnedPosition == RecyclerView.NO_POSITION || pinnedHolder == null) {
            return false;
        }
        View view = pinnedHolder.itemView;
        float left = rv.getPaddingLeft();
        return x >= left && x < left + view.getWidth() && y >= pinnedTop && y < pinnedTop + view.getHeight();
    }

    private void click(RecyclerView rv, float x, float y) {
        if (listener == null) {
            return;
        }
        View header = pinnedHolder.itemView;
        int hx = (int) (x - rv.getPaddingLeft());
        int hy = (int) (y - pinnedTop);
        if (clickIds != null) {
            for (int id : clickIds) {
                View target = header.findViewById(id);
                if (target != null && target.getVisibility() == View.VISIBLE && contains(header, target, hx, hy)) {
                    listener.onHeaderClick(target, id, pinnedPosition);
                    return;
                }
            }
        }
        listener.onHeaderClick(header, header.getId(), pinnedPosition);
    }

    /** Whether (x, y), in the header's coordinates, falls on target. */
    private static boolean contains(View header, View target, int x, int y) {
        Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
        View v = target;
        while (v != header && v != null) {
            rect.offset(v.getLeft(), v.getTop());
            v = (View) v.getParent();
        }
        return rect.contains(x, y);
    }

    public static class Builder {
        private final int headerType;
        private int[] clickIds;
        private OnHeaderClickListener listener;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setClickIds(int... ids) {
            this.clickIds = ids;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
