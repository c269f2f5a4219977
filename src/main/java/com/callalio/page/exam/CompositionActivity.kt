/*
 * Hosts the composition screen. It inflates its layout and gets a ResourceViewModel scoped to the
 * activity. It registers a CompositionYearObserver, given this activity, on the composition-list
 * LiveData. It then asks the view model to load the college setting and after that the composition
 * list. The year and fragment lists start empty and can also be reached through the companion
 * getters.
 */
package com.callalio.page.exam

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.BaseFragment
import com.callalio.viewmodel.ResourceViewModel

class CompositionActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CompositionActivity::class.java))
        }

        // 供观察者访问activity的私有列表
        fun getFragmentList(activity: CompositionActivity): MutableList<BaseFragment> {
            return activity.fragmentList
        }

        fun getYearList(activity: CompositionActivity): MutableList<String> {
            return activity.yearList
        }
    }

    val yearList = mutableListOf<String>()
    val fragmentList = mutableListOf<BaseFragment>()


    /**
     * Created on first access, and ViewModelProviders.of(this) binds it to this activity's scope,
     * so the same instance survives configuration changes.
     */
    private val resourceViewModel: ResourceViewModel by lazy {
        ViewModelProviders.of(this).get(ResourceViewModel::class.java)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_college_entrance_composition
    }

    override fun initData() {
        // The observer is tied to this activity's lifecycle and is removed when the activity is
        // destroyed.
        resourceViewModel.getCompositionListLiveData.observe(this, CompositionYearObserver(this))
    }

    override fun initListeners() {

    }

    override fun loadData() {
        resourceViewModel.loadCollegeSetting()
        resourceViewModel.loadCompositionList()
    }
}
