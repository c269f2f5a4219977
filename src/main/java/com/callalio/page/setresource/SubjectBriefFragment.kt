/*
 * Shows a subject's introduction and two short lists built from one SubjectInfoBean: albums for
 * the bean's author and related subject lists. initData reads the bean from the arguments, shows
 * or hides the intro, joins the subject and grade ids into comma-separated strings, sets up both
 * RecyclerViews and subscribes to two view model results. loadData then sends two requests built
 * from the bean and reads those joined strings, so it relies on initData having run first.
 * initListeners attaches click handlers to two text views.
 */
package com.callalio.page.setresource

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.Album
import com.callalio.bean.SubjectInfoBean
import com.callalio.bean.SubjectListResult
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.CatalogViewModel

class SubjectBriefFragment : BaseFragment() {
    /**
     * Reads back the bean that newInstance stored under the same key; the cast throws if the
     * arguments hold no such value.
     */
    val subjectInfoBean: SubjectInfoBean by lazy {
        arguments?.getSerializable("subjectInfoBean") as SubjectInfoBean
    }
    /**
     * Handed to authorAdapter when that adapter is first used.
     */
    var authorFeatureList: MutableList<Album> = mutableListOf<Album>()
    var recommendFeatureList: MutableList<SubjectListResult> = mutableListOf<SubjectListResult>()
    val authorAdapter: PrimaryAlbumAdapter by lazy {
        PrimaryAlbumAdapter(authorFeatureList)
    }
    val recommendAdapter: SubjectAdapter by lazy {
        SubjectAdapter(recommendFeatureList)
    }
    val setResourceViewModel: CatalogViewModel by lazy {
        ViewModelProviders.of(this).get(CatalogViewModel::class.java)
    }

    /**
     * Filled by initData and sent by loadData; stays empty when the bean has no subject ids.
     */
    var channelIdString: String = ""
    var gradeIdString: String = ""

    companion object {
        /**
         * Stores the bean under the key that the lazy subjectInfoBean property reads.
         */
        fun newInstance(subjectInfoBean: SubjectInfoBean): SubjectBriefFragment {
            val pb = SubjectBriefFragment()
            val bundle = Bundle()
            bundle.putSerializable("subjectInfoBean",subjectInfoBean)

            pb.arguments = bundle
            return pb
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_subject_brief
    }

    override fun initData() {
        // Skipped when there are no arguments, which leaves the intro layout as inflated and both
        // id strings empty.
        arguments?.let {arg->
            subjectInfoBean?.let {bean->
                if (bean.intro.isNullOrBlank()) {
                    requireView().findViewById<LinearLayout>(R.id.brief_layout).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.brief_layout).visibility = View.VISIBLE
                    // Html.fromHtml turns the intro's markup into styled text before it is shown.
                    requireView().findViewById<TextView>(R.id.brief_TV).text = Html.fromHtml(bean.intro)
                }

                // Join the subject ids into a comma-separated string
                subjectInfoBean.subjectIds?.forEach {
                    val bb = it
                    // A comma goes before every id except the first, so ids [3, 7] give "3,7".
                    if (channelIdString.length > 0) channelIdString += ","
                    channelIdString += bb.toString()
                }

                // Join the grade ids into a comma-separated string
                subjectInfoBean.gradeIds?.forEach {
                    val bb = it
                    if (gradeIdString.length > 0) gradeIdString += ","
                    gradeIdString += bb.toString()
                }
            }
        }
        // Both lists are laid out vertically and get the same HeaderSpacingDecoration before their
        // adapters are attached.
        requireView().findViewById<RecyclerView>(R.id.author_recycler).layoutManager =
            LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        requireView().findViewById<RecyclerView>(R.id.author_recycler).addItemDecoration(
            HeaderSpacingDecoration(1)
        )
        requireView().findViewById<RecyclerView>(R.id.author_recycler).adapter =
            authorAdapter

        requireView().findViewById<RecyclerView>(R.id.recommend_recycler).layoutManager =
            LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        requireView().findViewById<RecyclerView>(R.id.recommend_recycler).addItemDecoration(
            HeaderSpacingDecoration(1)
        )
        requireView().findViewById<RecyclerView>(R.id.recommend_recycler).adapter =
            recommendAdapter
        // Both observers use the fragment as lifecycle owner and are handed the fragment itself.
        setResourceViewModel.subjectListsResult
            .observe(this, SubjectListObserver3(this))
        setResourceViewModel.albumListResult
            .observe(this, AlbumListObserver(this))
    }

    override fun loadData() {
        val map = mutableMapOf<String, String>()
        // Asks for the first page only, three items per page.
        map["index"] = "1"
        map["size"] = "3"
        subjectInfoBean.provinceIds?.let {
            // Sends only the first province id, so [12, 15] sends "12"; a null or empty list
            // leaves the key out.
            if(it.isNotEmpty()) {
                map["provinceIds"] = it[0].toString()
            }
        }
        // These are empty strings when initData found no ids.
        map["subjectIds"] = channelIdString
        map["gradeIds"] = gradeIdString
        map["id"] = subjectInfoBean.id.toString()
        map["stageId"] = subjectInfoBean.stageId.toString()
        setResourceViewModel.loadSubjectLists(map)
        val map2 = mutableMapOf<String, String>()
        map2["index"] = "1"
        map2["size"] = "3"
        map2["authorId"] = subjectInfoBean.authorId.toString()
        // The current bean's id goes out as excludeIds, alongside the author and stage ids.
        map2["excludeIds"] = subjectInfoBean.id.toString()
        map2["stageId"] = subjectInfoBean.stageId.toString()
        setResourceViewModel.loadAlbumList(map2)
    }

    override fun initListeners() {
        requireView().findViewById<TextView>(R.id.recomm_all_TV).setOnClickListener(
            SubjectListLaunchListener(this)
        )
        requireView().findViewById<TextView>(R.id.author_all_TV).setOnClickListener(
            AuthorClickListener2(this)
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
