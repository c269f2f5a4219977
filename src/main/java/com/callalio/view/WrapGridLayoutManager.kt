/*
 * Runs GridLayoutManager's layout pass unchanged, except that an IndexOutOfBoundsException thrown
 * in it is logged instead of rethrown.
 */
package com.callalio.view

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * GridLayoutManager，数据在布局过程中被替换时不崩溃
 * (RecyclerView 的 "Inconsistency detected" IndexOutOfBoundsException)
 */
class WrapGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Only IndexOutOfBoundsException is caught; any other exception still propagates.
            Log.e("WrapGridLayoutManager", "onLayoutChildren", e)
        }
    }
}
