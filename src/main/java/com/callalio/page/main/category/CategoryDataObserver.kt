/*
 * Turns the department list delivered by the view model into the category pager of a
 * CategoryFragment, or shows a retryable empty view when loading fails. On success it rebuilds the
 * fragment's three parallel lists, installs a new TabPagerAdapter on the pager, and only then asks
 * the fragment to restore the saved selection, since that lookup needs departments filled.
 */
package com.callalio.page.main.category

import android.view.View
import android.widget.FrameLayout

import app.net.callback.ResultObserver
import com.soldatix.client.R
import com.callalio.bean.DepartmentBean
import com.callalio.bean.ErrorBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.CommonUtils
import com.callalio.view.TabPagerAdapter

import androidx.viewpager.widget.ViewPager

internal class CategoryDataObserver(
    private val fragment: CategoryFragment
) : ResultObserver<List<DepartmentBean>>() {

    override fun onSystemError(bean: ErrorBean?) {
        fragment.requireView().findViewById<FrameLayout>(R.id.view_empty).visibility = View.VISIBLE
        // The retry callback hides and empties the container before reloading, so a later failure
        // adds its empty view to an empty container.
        fragment.requireView().findViewById<FrameLayout>(R.id.view_empty)
            .addView(CommonUtils.createEmptyView(fragment.layoutInflater) {
                fragment.requireView().findViewById<FrameLayout>(R.id.view_empty).visibility = View.GONE
                fragment.requireView().findViewById<FrameLayout>(R.id.view_empty).removeAllViews()
                fragment.loadData()
            })
    }

    override fun onSuccess(bean: RetrofitBaseBean<List<DepartmentBean>>) {
        // A null payload returns here and leaves the current tabs and lists unchanged.
        val data = bean.data ?: return
        if (fragment.fragments.size > 0) {
            fragment.fragments.clear()
        }
        if (fragment.titles.size > 0) {
            fragment.titles.clear()
        }
        if (fragment.departments.size > 0) {
            fragment.departments.clear()
        }
        // Filling all three lists in one pass keeps them index-aligned: index i of each refers to
        // data[i].
        for (i in data.indices) {
            fragment.fragments.add(CategoryDetailFragment.newInstance(data[i].id))
            fragment.titles.add(data[i].name)
            fragment.departments.add(data[i])
        }
        fragment.requireView().findViewById<ViewPager>(R.id.category_view_pager).adapter = TabPagerAdapter(
            fragment.fragments,
            fragment.titles,
            fragment.childFragmentManager
        )
        fragment.reapplySavedSelection()
    }

}
