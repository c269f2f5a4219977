/*
 * Observes an album-list response and refreshes the owning SubjectBriefFragment's author section.
 * It replaces authorFeatureList with the result and notifies authorAdapter. It shows author_layout
 * only when the list is non-empty and the subject's stageId is not 2.
 */
package com.callalio.page.setresource

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.bean.AlbumListBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 二次专辑下面的专辑推荐
 */
class AlbumListObserver(private val owner: SubjectBriefFragment) : Observer<RetrofitBaseBean<AlbumListBean>> {
    override fun onChanged(bean: RetrofitBaseBean<AlbumListBean>) {
        bean.apply {
            // A failed response changes nothing, so the previous list and visibility stay in
            // place.
            if(!isSuccess){
                return
            }

            data?.run {
                result?.run {
                    if(owner.authorFeatureList.isNotEmpty()){
                        owner.authorFeatureList.clear()
                    }

                    owner.authorFeatureList.addAll(this)
                    owner.authorAdapter.notifyDataSetChanged()
                    owner.requireView().findViewById<LinearLayout>(R.id.author_layout).visibility = when {
                        owner.authorFeatureList.isEmpty() -> {
                            View.GONE
                        }
                        owner.subjectInfoBean.stageId==2 -> {
                            View.GONE
                        }
                        else -> {
                            View.VISIBLE
                        }
                    }
                }
            }

            // This runs whenever data is present, even when result was null and the list was left
            // untouched.
            data?.apply {
                // The see-all text follows the server total, not the list size: a total of 3 hides
                // it and a total of 4 shows it.
                if(total<=3){
                    //不足3个则不显示查看全部
                    owner.requireView().findViewById<TextView>(R.id.author_all_TV).visibility = View.GONE
                }else{
                    owner.requireView().findViewById<TextView>(R.id.author_all_TV).visibility = View.VISIBLE
                }
            }
        }
    }

}
