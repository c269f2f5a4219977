/*
 * Runs LinearLayoutManager's layout pass unchanged, except that an IndexOutOfBoundsException
 * thrown in it is logged rather than rethrown.
 */
package com.callalio.view

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager，数据在布局过程中被替换时不崩溃
 * (RecyclerView 的 "Inconsistency detected" IndexOutOfBoundsException)
 */
class WrapLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            // Other exception types are not caught and still reach the caller.
            Log.e("WrapLinearLayoutManager", "onLayoutChildren", e)
        }
    }
}
