// Stand-in for BaseRecyclerViewAdapterHelper 2.x, written from this project's callers only.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder used by BaseQuickAdapter. Besides the RecyclerView.ViewHolder members
 * (itemView, layoutPosition, itemViewType, ...) it can route child-view clicks to the adapter's
 * OnItemChildClickListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** Set by the adapter that created this holder; null for holders made elsewhere. */
    private BaseQuickAdapter<?, ?> ownerAdapter;

    private final View.OnClickListener childClickDispatcher = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseQuickAdapter<?, ?> adapter = ownerAdapter;
            if (adapter == null) {
                return;
            }
            BaseQuickAdapter.OnItemChildClickListener listener = adapter.getOnItemChildClickListener();
            int position = getLayoutPosition();
            if (listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemChildClick(adapter, v, position - adapter.headerCount());
        }
    };

    public BaseViewHolder(View view) {
        super(view);
    }

    void attachAdapter(BaseQuickAdapter<?, ?> adapter) {
        ownerAdapter = adapter;
    }

    /**
     * Makes the child views with these ids report taps to the adapter's
     * OnItemChildClickListener, with the data position of this row. Missing ids are skipped.
     */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int id : viewIds) {
            View child = itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            if (!child.isClickable()) {
                child.setClickable(true);
            }
            child.setOnClickListener(childClickDispatcher);
        }
        return this;
    }
}
