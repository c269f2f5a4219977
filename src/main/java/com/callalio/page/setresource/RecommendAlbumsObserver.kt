/*
 * Copies a successful recommendation response into recommendFeatureList, keeping at most three
 * albums, then refreshes recommendAdapter and shows the section only if something was kept.
 * recomm_all_TV is shown only when the response held at least three albums. Failed results or null
 * data leave the views unchanged.
 */
package com.callalio.page.setresource

import android.view.View
import androidx.lifecycle.Observer
import com.callalio.bean.Album
import com.callalio.bean.RetrofitBaseBean
import kotlinx.android.synthetic.main.fragment_feature_brief.*

class RecommendAlbumsObserver(private val fragment: FeatureBriefFragment

): Observer<RetrofitBaseBean<List<Album>>>{

    override fun onChanged(result: RetrofitBaseBean<List<Album>>){

        if(result.isSuccess){

            result.data?.let{

                if(fragment.recommendFeatureList.isNotEmpty()){

                    fragment.recommendFeatureList.clear()
                }

                // Keeps at most three albums in order: a response of 5 albums keeps the first 3.
                it.forEach { album ->

                    if(fragment.recommendFeatureList.size < 3){

                        fragment.recommendFeatureList.add(album)
                    }
                }

                fragment.recommendAdapter.notifyDataSetChanged()

                if(fragment.recommendFeatureList.isEmpty()){

                    fragment.recommend_layout.visibility = View.GONE
                }else{

                    fragment.recommend_layout.visibility = View.VISIBLE
                }
            }

            result.data?.let{

                // Counts the full response, not the capped list: 2 albums hide the link, while 3
                // or more show it.
                if(it.size < 3){

                    fragment.recomm_all_TV.visibility = View.GONE
                }else{

                    fragment.recomm_all_TV.visibility = View.VISIBLE
                }
            }
        }
    }

}
