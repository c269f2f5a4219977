/*
 * Hosts the past exam papers screen. It inflates its layout and gets a ResourceViewModel scoped to
 * the activity. It registers a RealQuestionPapersObserver, given this activity, on the
 * college-setting LiveData and asks the view model to load that setting. The year and fragment
 * lists start empty and can also be reached through the companion getters.
 */
package com.callalio.page.exam

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.viewmodel.ResourceViewModel

/**
 * 高考真题活动页面
 * */
class RealQuestionActivity : BaseActivity() {

    // 供观察者访问activity的私有列表
    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, RealQuestionActivity::class.java))
        }

        fun getFragmentList(activity: RealQuestionActivity): MutableList<BaseFragment> {
            return activity.fragmentList
        }

        fun getYearList(activity: RealQuestionActivity): MutableList<String> {
            return activity.yearList
        }
    }

    val yearList = mutableListOf<String>()
    val fragmentList = mutableListOf<BaseFragment>()


    /**
     * Created on first access and scoped to this activity, so configuration changes reuse the same
     * view model.
     */
    private val resourceViewModel: ResourceViewModel by lazy {
        ViewModelProviders.of(this).get(ResourceViewModel::class.java)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_college_entrance_real_questions
    }

    override fun initData() {
        // The observer is bound to this activity's lifecycle and is dropped when it is destroyed.
        resourceViewModel.getCollegeSettingLiveData.observe(this, RealQuestionPapersObserver(this))
    }

    override fun initListeners() {

    }

    override fun loadData() {
        resourceViewModel.loadCollegeSetting()
    }
}
