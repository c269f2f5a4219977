/*
 * Shows one discover tab whose content is chosen by the type argument. loadData asks
 * LibraryViewModel for the matching home feed, and the observers registered in initData fill
 * kaoMainList, which the lazily built KaoMainAdapter displays. Pull-to-refresh is disabled, so
 * further album pages come only through load-more. getFurEduMoreAlbumList or getOrganMoreAlbumList
 * send pageIndex and the filters from albumsMore to CatalogViewModel. albumsMore and pageIndex are
 * shared state that the observers update and these two methods read. Arguments come from the two
 * newInstance factories, and defaults of stage 4, subject 1 and type 0 apply when one is absent.
 */
package com.callalio.page.main.discover.exam

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.KaoDto
import com.callalio.bean.MoreBean
import com.callalio.bean.UserSettingBean
import com.callalio.util.c.UserCache
import com.callalio.viewmodel.LibraryViewModel
import com.callalio.viewmodel.CatalogViewModel

class KaoContentsFragment : BaseFragment() {
    /**
     * Kept as a string because the request map holds only string values; it fixes each album page
     * at 20 items.
     */
    private val PAGE_SIZE = "20"
    var albumsMore: MoreBean? = null
    private val discoverViewModel: LibraryViewModel by lazy {
        ViewModelProviders.of(this).get(LibraryViewModel::class.java)
    }
    /**
     * Built on first use with the list reference held at that moment, so kaoMainList must be
     * changed in place rather than reassigned, or the adapter would keep showing the old list.
     */
    val kaoMainAdapter: KaoMainAdapter by lazy {
        KaoMainAdapter(kaoMainList, stageId, subjectId)
    }
    var kaoMainList: MutableList<KaoDto> = ArrayList()
    private var mySubjectId = 0
    /**
     * Album page to request next; it starts at 1 and is raised by the home observer when the feed
     * already contains a first album page.
     */
    var pageIndex = 1
    private val setResourceViewModel: CatalogViewModel by lazy {
        ViewModelProviders.of(this).get(CatalogViewModel::class.java)
    }
    private val stageId: Int by lazy {
        arguments?.getInt("stageId", 4) ?: 4
    }
    private val subjectId: Int by lazy {
        arguments?.getInt("subjectId", 1) ?: 1
    }
    private val title: String by lazy {
        arguments?.getString("title") ?: ""
    }
    val type: Int by lazy {
        arguments?.getInt("type", 0) ?: 0
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_kao_contents
    }

    override fun initData() {
        discoverViewModel.seniorHome.observe(this, HomeBeanObserver(this))
        discoverViewModel.juniorHome.observe(this, JuniorHomeObserver(this))
        discoverViewModel.primaryHome.observe(this, PrimaryHomeObserver(this))
        discoverViewModel.orgAggregation.observe(this, OrgAggregationObserver(this))
        // Three observers watch the same album result, so every emission reaches all three in
        // registration order.
        setResourceViewModel.albumListResult.observe(this, MyAlbumsObserver(this))
        setResourceViewModel.albumListResult.observe(this, AlbumsTypeSixObserver(this))
        setResourceViewModel.albumListResult.observe(this, AlbumsTypeSeventeenObserver(this))
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.kao_refresh).setOnLoadMoreListener(KaoExamRefreshListener(this))
        val linearLayoutManager = LinearLayoutManager(context)
        // 1 is LinearLayoutManager.VERTICAL.
        linearLayoutManager.orientation = 1
        requireView().findViewById<RecyclerView>(R.id.kao_recycler).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.kao_recycler).adapter = kaoMainAdapter
    }

    override fun loadData() {
        showLoading()
        val userSetting: UserSettingBean? = UserCache.getUserSetting()
        // The feed is loaded for the user's saved subject, not the subjectId argument, falling
        // back to 1 when no setting is cached.
        mySubjectId = userSetting?.subjectId ?: 1
        // Type 1 and the default 0 match no branch, so no request is sent for them.
        when (type) {
            2 -> {
                // Falls back to stage 4 when no stage was passed in
                if (stageId != 0) {
                    discoverViewModel.loadOrgAggregation(stageId, mySubjectId)
                } else {
                    discoverViewModel.loadOrgAggregation(4, mySubjectId)
                }
            }
            3 -> discoverViewModel.loadJuniorHome(mySubjectId)
            4 -> discoverViewModel.loadSeniorHome(mySubjectId)
            5 -> discoverViewModel.loadPrimaryHome(mySubjectId)
        }
    }

    fun getFurEduMoreAlbumList() {
        val map: MutableMap<String, String> = LinkedHashMap()
        // Without albumsMore, only the index and size keys are sent.
        map["index"] = pageIndex.toString()
        map["size"] = PAGE_SIZE
        if (albumsMore != null) {
            map["albumTypeId"] = albumsMore!!.link.params.albumTypeId.toString()
            map["stageId"] = albumsMore!!.link.params.stageId.toString()
            map["subjectIds"] = albumsMore!!.link.params.subjectIds.toString()
        }
        setResourceViewModel.loadAlbumList(map)
    }

    /**
     * Differs from the method above in sending grade and search type instead of album type.
     */
    fun getOrganMoreAlbumList() {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["index"] = pageIndex.toString()
        map["size"] = PAGE_SIZE
        if (albumsMore != null) {
            map["gradeIds"] = albumsMore!!.link.params.gradeId.toString()
            map["stageId"] = albumsMore!!.link.params.stageId.toString()
            map["subjectIds"] = albumsMore!!.link.params.subjectIds.toString()
            map["searchType"] = albumsMore!!.link.params.searchType.toString()
        }
        setResourceViewModel.loadAlbumList(map)
    }

    companion object {
        const val TYPE_FIRST = 1
        const val TYPE_SECOND = 2
        const val TYPE_THIRD = 3
        const val TYPE_FOURTH = 4
        const val TYPE_FIFTH = 5

        // Maps the stage to the content type that is loaded for it
        fun newInstance(stageId: Int): KaoContentsFragment {
            val kaoContentsFragment = KaoContentsFragment()
            val bundle = Bundle()
            bundle.putInt("stageId", stageId)
            // Example: stage 2 gives TYPE_FIFTH, 3 gives TYPE_THIRD and 4 gives TYPE_FOURTH; any
            // other stage gets no type, which reads back as 0 and loads nothing.
            if (stageId != 2) {
                if (stageId != 3) {
                    if (stageId == 4) {
                        bundle.putInt("type", TYPE_FOURTH)
                    }
                } else {
                    bundle.putInt("type", TYPE_THIRD)
                }
            } else {
                bundle.putInt("type", TYPE_FIFTH)
            }
            kaoContentsFragment.arguments = bundle
            return kaoContentsFragment
        }

        fun newInstance(stageId: Int?, subjectId: Int?): KaoContentsFragment {
            val kaoContentsFragment = KaoContentsFragment()
            val bundle = Bundle()
            // A null stage or subject falls back to 4 and 1, matching the defaults the lazy
            // argument readers use.
            bundle.putInt("stageId", stageId ?: 4)
            bundle.putInt("subjectId", subjectId ?: 1)
            bundle.putInt("type", TYPE_SECOND)
            bundle.putString("title", "教辅")
            kaoContentsFragment.arguments = bundle
            return kaoContentsFragment
        }
    }
}
