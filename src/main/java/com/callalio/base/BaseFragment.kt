/*
 * Base fragment that inflates the LayoutInitializer layout id, then runs initData, loadData and
 * initListeners once the view exists. Loading dialogs are built on the attached activity and kept
 * as a stack: showLoading pushes, hideLoading dismisses and pops the newest, and onDestroy closes
 * the rest. Child views are cached per id, and the cache is cleared with the view. Lifecycle and
 * visibility changes are reported to DataAutoTrackHelper.
 */
package com.callalio.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.soldatix.autotrack.android.sdk.DataAutoTrackHelper
import com.callalio.util.LoadingDialogUtils

abstract class BaseFragment : Fragment(), LayoutInitializer {

    /**
     * 所依附的activity
     */
    private lateinit var attachedActivity: Activity

    /**
     * fragment中view的缓存
     */
    private var viewCache: HashMap<Int, View?>? = null

    private var loadingDialog: Dialog? = null
    private val loadingDialogs = mutableListOf<Dialog?>()

    /**
     * 隐藏加载框
     */
    fun hideLoading() {
        if (loadingDialogs.isNotEmpty()) {
            loadingDialogs[loadingDialogs.size - 1]?.dismiss()
            loadingDialogs.removeLast()
        }
    }

    /**
     * 显示加载框
     */
    open fun showLoading() {
        loadingDialog = LoadingDialogUtils.createLoadingDialog(attachedActivity)
        loadingDialog?.show()
        loadingDialogs.add(loadingDialog)
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        attachedActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentLayoutId(), container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every dialog still held in loadingDialogs is dismissed here, newest included.
        loadingDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        loadingDialogs.forEach { if (it?.isShowing == true) it.dismiss() }
        loadingDialogs.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
        // The hooks run here rather than in onCreateView, so getView() already returns the root
        // and findCachedView works inside them.
        initData()
        loadData()
        initListeners()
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
            // Without a root view the method returns null and stores nothing.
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
        // The fragment can outlive its view, so the cache is cleared here to keep a later view
        // from being served children of the destroyed one.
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

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        DataAutoTrackHelper.setUserVisibleHint(this, isVisibleToUser)
    }
}
