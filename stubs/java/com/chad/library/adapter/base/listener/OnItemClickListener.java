// Stand-in for BaseRecyclerViewAdapterHelper 2.x, written from this project's callers only.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Row click listener base class: subclasses implement onSimpleItemClick and are handed to
 * BaseQuickAdapter.setOnItemClickListener (the callers also list the adapter interface).
 */
public abstract class OnItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    /** Called with the data position (header row not counted) of the tapped row. */
    public abstract void onSimpleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
