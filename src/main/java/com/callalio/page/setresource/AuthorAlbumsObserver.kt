/*
 * Copies a successful author-album response into the fragment's authorFeatureList, refreshes
 * authorAdapter and shows the author section when entries exist. Separately, it shows
 * author_all_TV only when the reported total is above three. Failed results change nothing.
 */
package com.callalio.page.setresource

import android.view.View
import androidx.lifecycle.Observer
import com.callalio.bean.AlbumListBean
import com.callalio.bean.RetrofitBaseBean
import kotlinx.android.synthetic.main.fragment_feature_brief.*

class AuthorAlbumsObserver(private val fragment: FeatureBriefFragment

): Observer<RetrofitBaseBean<AlbumListBean>>{

    override fun onChanged(result: RetrofitBaseBean<AlbumListBean>){

        if(result.isSuccess){

            result.data?.result?.let{

                if(fragment.authorFeatureList.isNotEmpty()){

                    fragment.authorFeatureList.clear()
                }

                fragment.authorFeatureList.addAll(it)

                fragment.authorAdapter.notifyDataSetChanged()

                if(fragment.authorFeatureList.isNotEmpty()){

                    fragment.author_layout.visibility = View.VISIBLE
                }
            }

            result.data?.let{

                // The request asks for three items, so a total of 3 hides the link while 4 shows
                // it.
                if(it.total <= 3){

                    fragment.author_all_TV.visibility = View.GONE
                }else{

                    fragment.author_all_TV.visibility = View.VISIBLE
                }
            }
        }
    }

}
