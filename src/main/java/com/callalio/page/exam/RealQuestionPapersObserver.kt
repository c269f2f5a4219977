/*
 * Fills the year tabs of RealQuestionActivity once a response succeeds and carries data. The
 * papers list is copied into yearList, and one RealQuestionFragment is made for each entry. The
 * question pager and tab layout are then bound to yearList and fragmentList.
 */
package com.callalio.page.exam

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.soldatix.client.R
import com.callalio.bean.CollegeEntranceExamSettingBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.view.TabPagerAdapter

class RealQuestionPapersObserver(val activity: RealQuestionActivity): Observer<RetrofitBaseBean<CollegeEntranceExamSettingBean>> {
    override fun onChanged(bean: RetrofitBaseBean<CollegeEntranceExamSettingBean>) {
        if (bean.isSuccess && bean.data != null){
            bean.data?.apply {
                // A null papers list leaves the pager and tabs untouched.
                papers?.let { paperList ->
                    activity.yearList.addAll(paperList)
                    // Building one fragment per yearList entry pairs each tab title with the
                    // fragment at the same index.
                    activity.yearList.forEach {
                        activity.fragmentList.add(RealQuestionFragment.newInstance(it))
                    }
                    activity.findViewById<ViewPager>(R.id.question_year_pager).adapter = TabPagerAdapter(activity.fragmentList,activity.yearList,activity.supportFragmentManager)

                    activity.findViewById<ViewPager>(R.id.question_year_pager).offscreenPageLimit = activity.yearList.size;
                    activity.findViewById<TabLayout>(R.id.question_year_layout).setupWithViewPager(activity.findViewById<ViewPager>(R.id.question_year_pager))
                }
            }
        }
    }
}
