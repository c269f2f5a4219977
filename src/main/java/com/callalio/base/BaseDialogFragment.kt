/*
 * Base dialog fragment that stops show and dismiss from failing around saved state and caches
 * child views found in its root view. It also reports lifecycle and visibility changes to
 * DataAutoTrackHelper after the framework has handled them.
 */
package com.callalio.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper

open class BaseDialogFragment : DialogFragment() {

    /**
     * dialogFragment中view的缓存
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Every dismiss goes through dismissAllowingStateLoss, so dismissing after onSaveInstanceState
     * does not throw, though the dismissal can be lost on restore.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing is silently skipped when the manager is destroyed or has saved its state, where
        // committing the transaction would throw.
        if (!manager.isDestroyed && !manager.isStateSaved) {
            super.show(manager, tag)
        }
    }

    /**
     * 查找子View
     *
     * @param id View ID
     * @return View
     */
    open fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        if (view == null) {
            // Before onCreateView or after onDestroyView there is no root view, so the method
            // returns null and caches nothing.
            val rootView = getView() ?: return null
            view = rootView.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * 清除View缓存
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared together with the view so that a recreated view is never served children of the
        // old one.
        clearViewCache()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        DataAutoTrackHelper.onHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        DataAutoTrackHelper.onFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        DataAutoTrackHelper.onFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        DataAutoTrackHelper.setUserVisibleHint(this, isVisibleToUser)
    }
}
