/*
 * Hosts a tabbed pager of department pages, where each tab is a CategoryDetailFragment for one
 * department. initData sizes a status-bar placeholder, links the tab layout to the pager,
 * registers a local broadcast receiver and starts observing the view model's department list
 * through CategoryDataObserver. That observer fills the fragments, titles and departments lists
 * and then calls reapplySavedSelection. The same selection logic runs again whenever the
 * user-setting broadcast arrives, and the receiver is unregistered in onDestroy.
 */
package com.callalio.page.main.category

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.DepartmentBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.viewmodel.MainDataViewModel

class CategoryFragment : BaseFragment() {

    private val viewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    internal val fragments: MutableList<BaseFragment> = ArrayList()
    internal val titles: MutableList<String> = ArrayList()
    internal val departments: MutableList<DepartmentBean> = ArrayList()
    /**
     * Created lazily so that the same instance is both registered in initData and unregistered in
     * onDestroy.
     */
    private val userSettingReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET" -> {
                        reapplySavedSelection()
                    }
                }
            }
        }
    }

    /**
     * Picks the pager page whose department id equals the cached user setting's stageId; for
     * example, if departments hold ids [x, y, z] and stageId is y, page 1 is shown.
     */
    internal fun reapplySavedSelection() {
        // The broadcast can arrive before the observer has filled departments or after the view is
        // gone, so both cases return without touching the pager.
        if (departments.isEmpty() || view == null) {
            return
        }
        val userSettingStr = CacheUtils.getString("user_setting")
        val userSetting = if (TextUtils.isEmpty(userSettingStr)) {
            null
        } else {
            val type = object : TypeToken<UserSettingBean>() {}.type
            JsonUtil.fromJson<UserSettingBean>(userSettingStr, type)
        }
        // With no cached or parseable setting, the pager falls back to page index 2.
        if (userSetting == null) {
            requireView().findViewById<ViewPager>(R.id.category_view_pager).currentItem = 2
            return
        }
        // If no department matches stageId, the loop ends and the current page stays as it is.
        for (department in departments) {
            if (department.id == userSetting.stageId) {
                requireView().findViewById<ViewPager>(R.id.category_view_pager).currentItem = departments.indexOf(department)
                return
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_category
    }

    override fun initData() {
        // Give the placeholder the height of the status bar
        if (Build.VERSION.SDK_INT >= 19) {
            requireView().findViewById<View>(R.id.view_placeholder).visibility = View.VISIBLE
            val layoutParams = requireView().findViewById<View>(R.id.view_placeholder).layoutParams
            // The height is looked up by name in the platform's dimen resources and becomes 0 when
            // no such resource exists.
            layoutParams.height =
                requireView().findViewById<View>(R.id.view_placeholder).context.resources.getIdentifier(
                    "status_bar_height", "dimen", "android"
                ).let {
                    if (it > 0) {
                        requireView().findViewById<View>(R.id.view_placeholder).context.resources.getDimensionPixelSize(it)
                    } else {
                        0
                    }
                }
            requireView().findViewById<View>(R.id.view_placeholder).layoutParams = layoutParams
        }

        // Registers on the application context's LocalBroadcastManager so that onDestroy, which
        // uses the same context, removes the same receiver.
        context?.let {
            LocalBroadcastManager.getInstance(it.applicationContext).registerReceiver(userSettingReceiver,
                IntentFilter().apply {
                    addAction("com.callalio.action.BROADCAST_ACTION_CHANGE_USER_SET")
                })
        }

        requireView().findViewById<TabLayout>(R.id.category_tab_layout).setupWithViewPager(
            requireView().findViewById<ViewPager>(R.id.category_view_pager)
        )
        requireView().findViewById<TabLayout>(R.id.category_tab_layout).addOnTabSelectedListener(
            TabStyleListener()
        )
        // With a limit of 3, up to three pages on each side of the current one stay alive.
        requireView().findViewById<ViewPager>(R.id.category_view_pager).offscreenPageLimit = 3
        viewModel.departmentList.observe(this,
            CategoryDataObserver(this)
        )
    }

    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it.applicationContext).unregisterReceiver(userSettingReceiver)
        }
        super.onDestroy()
    }

    override fun initListeners() {
        requireView().findViewById<ImageView>(R.id.iv_search)
            .setOnClickListener(SearchClickListener(
                this
            ))
    }

    /**
     * Loading is skipped when departments are already present, so only the first load or a retry
     * after failure reaches the view model.
     */
    override fun loadData() {
        if (departments.isEmpty()) {
            viewModel.getDepartments(true, false)
        }
    }

}
