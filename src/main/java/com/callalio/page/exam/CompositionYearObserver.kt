/*
 * Builds the year tabs of CompositionActivity from a successful response. Each CompositionBean
 * adds its year to the activity's yearList and a CompositionFragment to fragmentList. The year
 * pager and tab layout are then bound to those two lists.
 */
package com.callalio.page.exam

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.soldatix.client.R
import com.callalio.bean.CompositionBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.view.TabPagerAdapter

class CompositionYearObserver(val activity: CompositionActivity): Observer<RetrofitBaseBean<List<CompositionBean>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<CompositionBean>>) {
        if (bean.isSuccess){
            bean.data?.apply {
                bean.data?.forEach {
                    activity.yearList.add(it.year)
                    activity.fragmentList.add(CompositionFragment.newInstance(it))
                }
                activity.findViewById<ViewPager>(R.id.composition_year_pager).adapter = TabPagerAdapter(activity.fragmentList,activity.yearList,activity.supportFragmentManager)

                // A limit equal to the number of years keeps every year's fragment alive; with 3
                // years the limit is 3.
                activity.findViewById<ViewPager>(R.id.composition_year_pager).offscreenPageLimit = activity.yearList.size;

                activity.findViewById<TabLayout>(R.id.composition_year_layout).setupWithViewPager(activity.findViewById<ViewPager>(R.id.composition_year_pager))
            }
        }
    }
}
