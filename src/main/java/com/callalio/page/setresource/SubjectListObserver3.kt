/*
 * Observes a subject-list response and fills the owning fragment's recommendFeatureList with at
 * most the first three entries. It then notifies recommendAdapter and hides recommend_layout when
 * nothing was kept.
 */
package com.callalio.page.setresource

import android.view.View
import android.widget.LinearLayout
import com.soldatix.client.R
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SubjectListResult

/**
 * 监听是否有专题
 */
class SubjectListObserver3(private val owner: SubjectBriefFragment) : androidx.lifecycle.Observer<RetrofitBaseBean<List<SubjectListResult>>> {
    override fun onChanged(bean: RetrofitBaseBean<List<SubjectListResult>>) {
        bean.apply {
            // A failed response returns early and keeps the previous list.
            if(!isSuccess){
                return
            }

            data?.run {
                if(owner.recommendFeatureList.isNotEmpty()){
                    owner.recommendFeatureList.clear()
                }

                forEach {
                    // The list is capped at three: with five results only the first three are
                    // added, though the loop still visits the rest.
                    if(owner.recommendFeatureList.size < 3){
                        owner.recommendFeatureList.add(it)
                    }
                }

                owner.recommendAdapter.notifyDataSetChanged()
                owner.requireView().findViewById<LinearLayout>(R.id.recommend_layout).visibility = if(owner.recommendFeatureList.isEmpty()){
                    View.GONE
                }else{
                    View.VISIBLE
                }
            }
        }
    }

}
