/*
 * Shows an album's intro plus two short album lists, one for the same author and one of
 * recommendations. newInstance stores the AlbumInfoBean in arguments. initData fills in the intro,
 * builds the id strings, sets up both recyclers and registers the observers. loadData then sends
 * the two requests, and those observers write the results into the shared lists. The author
 * request is only sent when the bean has an author.
 */
package com.callalio.page.setresource

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.Album
import com.callalio.bean.AlbumInfoBean
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.CatalogViewModel
import kotlinx.android.synthetic.main.fragment_feature_brief.*

class FeatureBriefFragment: BaseFragment(){

    internal val featureInfoBean: AlbumInfoBean by lazy{
        // Throws on first access if the fragment was not built through newInstance, since a null
        // argument cannot be cast to the non-null type.
        arguments?.getSerializable("featureInfoBean") as AlbumInfoBean
    }

    // The adapters wrap these exact list objects and the observers clear and refill them in place,
    // so replacing a list would leave its adapter showing stale data.
    internal var authorFeatureList = mutableListOf<Album>()

    internal var recommendFeatureList = mutableListOf<Album>()

    internal val authorAdapter: AlbumAdapter by lazy{
        AlbumAdapter(authorFeatureList)
    }

    internal val recommendAdapter: AlbumAdapter by lazy{
        AlbumAdapter(recommendFeatureList)
    }

    private val setResourceViewModel: CatalogViewModel by lazy{
        ViewModelProviders.of(this).get(CatalogViewModel::class.java)
    }

    private var areaIdString = ""

    private var gradeIdString = ""

    override fun getContentLayoutId(): Int =  R.layout.fragment_feature_brief

    companion object{

        fun newInstance(bean: AlbumInfoBean): FeatureBriefFragment{

            return FeatureBriefFragment().apply{

                arguments = Bundle().apply{

                    putSerializable("featureInfoBean", bean)
                }
            }
        }
    }

    override fun initData() {

        if(arguments != null){

            featureInfoBean.apply{



                // A null or blank intro hides the whole brief block.
                if(intro.isNullOrBlank()){

                    brief_layout.visibility = View.GONE
                }else{

                    brief_layout.visibility = View.VISIBLE

                    brief_TV.text = intro
                }

                areaIdString = featureInfoBean.provinceId

                val gidAry = featureInfoBean.gradeIds

                // Builds a comma-joined string, e.g. gradeIds [7, 8] gives "7,8"; the separator is
                // added only once something is already present.
                gidAry?.forEach {

                    if(gradeIdString.isNotEmpty()){
                        gradeIdString += ","
                    }

                    gradeIdString += it.toString()
                }
            }
        }

        author_recycler.layoutManager = LinearLayoutManager(context).apply{
            orientation = LinearLayoutManager.VERTICAL
        }

        author_recycler.addItemDecoration(HeaderSpacingDecoration(1))

        author_recycler.adapter = authorAdapter

        recommend_recycler.layoutManager = LinearLayoutManager(context).apply{
            orientation = LinearLayoutManager.VERTICAL
        }

        recommend_recycler.addItemDecoration(HeaderSpacingDecoration(1))

        recommend_recycler.adapter = recommendAdapter

        // Both observers are tied to this fragment's lifecycle and fire when loadData's requests
        // post results.
        setResourceViewModel.albumsResult.observe(this, RecommendAlbumsObserver(this))

        setResourceViewModel.albumListResult.observe(this, AuthorAlbumsObserver(this))
    }

    override fun initListeners() {

        author_all_TV.setOnClickListener(AuthorClickListener3(this))

        recomm_all_TV.setOnClickListener(FilterClickListener(this))
    }

    override fun loadData() {

        // Asks for the first page of three recommendations; list fields are comma-joined, e.g.
        // subjectIds [2, 5] becomes "2,5".
        val paramsForAlbums = LinkedHashMap<String, String>().apply{
            put("index", "1")
            put("size", "3")
            put("provinceIds", areaIdString)
            put("subjectIds", featureInfoBean.subjectIds.joinToString(","))
            put("stageId", featureInfoBean.stageId.toString())
            put("gradeIds", featureInfoBean.gradeIds.joinToString(","))
            put("albumId", featureInfoBean.albumId.toString())
        }

        setResourceViewModel.loadAlbums(paramsForAlbums)

        // Without an author no author request is made, so AuthorAlbumsObserver never fires and the
        // author section keeps its layout state.
        featureInfoBean.author?.apply{

            val paramsForAlbumList = LinkedHashMap<String, String>().apply{
                put("index", "1")
                put("size", "3")
                put("providerId", userId.toString())
                put("excludeAlbumIds", featureInfoBean.albumId.toString())
            }

            setResourceViewModel.loadAlbumList(paramsForAlbumList)
        }
    }

    override fun onDestroyView(){

        super.onDestroyView()
    }
}
