// Stand-in for BaseRecyclerViewAdapterHelper 2.x, written from this project's callers only.
package com.chad.library.adapter.base.entity;

/** A list item that tells BaseMultiItemQuickAdapter which row layout it needs. */
public interface MultiItemEntity {

    /** The view type; it must have been registered with BaseMultiItemQuickAdapter.addItemType. */
    int getItemType();
}
