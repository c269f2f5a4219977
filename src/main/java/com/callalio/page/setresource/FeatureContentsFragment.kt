/*
 * Shows an album's catalog tree as one flat list of rows in contentsFeatureList, drawn by
 * contentsFeatureAdapter under pinned headers, plus a popup directory of the top-level entries.
 * initData must run before loadData, because it assigns the activity-scoped viewModel and
 * registers the observers that receive CatalogViewModel results. loadData calls resetContents to
 * flatten the catalogs, then asks for page one of resources unless the bean already holds them.
 * Rows are told apart by dataType: 1 for top-level headers, 2 for child catalogs and document
 * rows, and 3 for the related-album placeholder rows.
 */
package com.callalio.page.setresource

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.Album
import com.callalio.bean.AlbumInfoBean
import com.callalio.bean.AlbumResource
import com.callalio.bean.Catalog
import com.callalio.bean.CommonResultResource
import com.callalio.util.JsonUtil
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.PopupHelper
import com.callalio.viewmodel.CatalogViewModel
import kotlinx.android.synthetic.main.fragment_feature_contents.*
import kotlinx.android.synthetic.main.item_directory_child.view.*
import kotlinx.android.synthetic.main.item_directory_parent.view.*

class FeatureContentsFragment : BaseFragment() {

    // Activity-scoped and assigned only in initData when the activity is non-null;
    // loadPaperRelatedData reads it, so reaching that method first throws
    // UninitializedPropertyAccessException.
    private lateinit var viewModel: AlbumViewModel
    var popupWindow: PopupWindow? = null
    // Page number sent as "index"; loadData resets it to 1 before the first request.
    var pageIndex = 1
    // Kept as a String because it goes straight into the String-to-String request map.
    private val pageSize = "20"
    // Read once from the arguments written by newInstance; the cast is to a non-null type, so
    // missing arguments throw on first access.
    val featureInfoBean by lazy {
        arguments?.getSerializable("featureInfoBean") as AlbumInfoBean
    }

    /**目录list**/
    var contentsFeatureList = mutableListOf<Catalog>()
    // Wraps the same list instance, so every change to contentsFeatureList shows only after a
    // notify call on this adapter.
    val contentsFeatureAdapter by lazy {
        FeatureContentsAdapter(contentsFeatureList)
    }

    // Held as a Lazy and read through .value; it is scoped to this fragment, unlike viewModel.
    private val setResourceViewModel = lazy { ViewModelProviders.of(this).get(CatalogViewModel::class.java) }

    /**目录parent list**/
    private var directoryParentList = mutableListOf<Catalog>()
    // Adapter for the popup directory; each parent row hosts a nested list of its childCatalogs.
    private val directoryParentAdapter: BaseQuickAdapter<Catalog, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<Catalog, BaseViewHolder>(R.layout.item_directory_parent, directoryParentList) {
            /**
             * One decoration instance per adapter; removing it before adding keeps recycled rows
             * from stacking duplicate spacing.
             */
            private val decoration = HeaderSpacingDecoration(10)
            override fun convert(helper: BaseViewHolder, bean: Catalog?) {
                if (bean != null) {
                    helper.itemView.run {

                        directory_parent_TV.text = bean.catalogName

                        if (bean.childCatalogs != null && bean.childCatalogs!!.isNotEmpty()) {
                            contents_parent_recycler.removeItemDecoration(decoration)
                            contents_parent_recycler.addItemDecoration(decoration)
                            contents_parent_recycler.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
                            contents_parent_recycler.adapter = DirectoryChildAdapter(bean.childCatalogs!!)
                        }

                        setOnClickListener { }
                    }
                }
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_feature_contents

    override fun initData() {
        activity?.let {
            viewModel = ViewModelProviders.of(it).get(AlbumViewModel::class.java)
        }
        if (arguments != null && featureInfoBean != null) {
            all_num_TV.text = "共" + featureInfoBean.resourceCount.toString() + "份文档"
        }
        contents_recycler.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        // The builder argument picks the item view type drawn as the pinned header.
        contents_recycler.addItemDecoration(com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration.Builder(1).create())
        contents_recycler.adapter = contentsFeatureAdapter

        // Each observer takes the fragment, so results come back into methods such as
        // refreshResource and notifyPaperRelatedData.
        setResourceViewModel.value.albumResourcesResult.observe(this, AlbumResourcesObserver(this))
        setResourceViewModel.value.albumsResult.observe(this, RelatedAlbumsObserver(this))
        setResourceViewModel.value.albumListResult.observe(this, AuthorAlbumsObserver2(this))
    }

    override fun initListeners() {
        all_content_TV.setOnClickListener {
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            } else {
                showPopupWindow()
            }
        }
        set_refresh_layout.setOnRefreshListener(SubjectRefreshListener(this))
        set_refresh_layout.setOnLoadMoreListener(ListRefreshListener(this))
        contentsFeatureAdapter.setAuthorJumpAllListener(AuthorWorksClickListener(this))
        contentsFeatureAdapter.setDataJumpAllListener(StageFilterClickListener(this))
    }

    override fun loadData() {
        // When the bean already has its resources, refresh and load-more are both switched off,
        // because the catalogs already carry their documents.
        set_refresh_layout.setEnableLoadMore(false)
        resetContents()
        if (featureInfoBean.hasLoadResource) {
            set_refresh_layout.setEnableLoadMore(false)
            set_refresh_layout.setEnableRefresh(false)
        } else {
            // A fresh load always starts from page 1.
            pageIndex = 1
            showLoading()
            refreshData()
        }
    }

    // Requests up to 3 other albums by the same provider, excluding this album; nothing is sent
    // when author is null.
    private fun loadAuthorOther() {
        val author = featureInfoBean.author
        if (author != null) {
            setResourceViewModel.value.loadAlbumList(mutableMapOf<String, String>().apply {
                put("index", "1")
                put("size", "3")
                put("providerId", author.userId.toString())
                put("excludeAlbumIds", featureInfoBean.albumId.toString())
            })
        }
    }

    // Requests 3 albums matching this album's filters; list ids are comma-joined, so subjectIds
    // [3, 5] become "3,5".
    private fun loadPaperRecommend() {
        val map = mutableMapOf("index" to "1",
                "size" to "3",
                "provinceIds" to featureInfoBean.provinceId,
                "subjectIds" to featureInfoBean.subjectIds.joinToString(","),
                "stageId" to featureInfoBean.stageId.toString(),
                "gradeIds" to featureInfoBean.gradeIds.joinToString(","))
        map["albumId"] = featureInfoBean.albumId.toString()
        setResourceViewModel.value.loadAlbums(map)
    }

    // Appends two pairs, each a type-1 header named by a string resource followed by a type-3
    // placeholder row. notifyPaperRelatedData later finds a header by that name and fills it and
    // the row after it. Nothing is added unless viewModel.loaded is true.
    fun loadPaperRelatedData() {
        if (viewModel.loaded) {
            val albumAuthorRelated = getString(R.string.album_author_related)
            val parent1 = Catalog(1, 0, albumAuthorRelated, 0)
            contentsFeatureList.add(parent1)
            val childRow = Catalog(3, 0, "", 1)
            contentsFeatureList.add(childRow)

            val albumDataRelated = getString(R.string.album_data_related)
            val parent2 = Catalog(1, 0, albumDataRelated, 0)
            contentsFeatureList.add(parent2)
            val childRow1 = Catalog(3, 0, "", 1)
            contentsFeatureList.add(childRow1)

            loadAuthorOther()
            loadPaperRecommend()
        }
    }

    // Stops both refresh indicators when the request is sent, not when its result arrives.
    fun refreshData() {
        set_refresh_layout.finishLoadMore()
        set_refresh_layout.finishRefresh()
        // Example: on page 2 the map is albumId=<id>, index=2, size=20.
        val map = mutableMapOf("albumId" to featureInfoBean.albumId.toString(),
                "index" to pageIndex.toString(),
                "size" to pageSize)
        setResourceViewModel.value.loadAlbumResources(map)
    }

    // Rebuilds the list from scratch. Catalog A with documents and children B and C gives the rows
    // A (type 1, level 0), a document row carrying A's id, B (type 2, level 1) and C (type 2,
    // level 1). Grandchildren are not flattened.
    fun resetContents() {
        contentsFeatureList.clear()
        if (featureInfoBean.catalogs.isNotEmpty()) {
            for (catalog in featureInfoBean.catalogs) {
                catalog.dataType = 1
                catalog.level = 0
                contentsFeatureList.add(catalog)
                if (catalog.documents != null && catalog.documents!!.isNotEmpty()) {
                    val childRow = Catalog(2, catalog.catalogId, "", 1)
                    childRow.documents = catalog.documents
                    contentsFeatureList.add(childRow)
                }
                val isLoadData = catalog.childCatalogs == null || catalog.childCatalogs.isEmpty()
                if (!isLoadData) {
                    for (catalog2 in catalog.childCatalogs!!) {
                        catalog2.dataType = 2
                        catalog2.level = 1
                        contentsFeatureList.add(catalog2)
                    }
                }
            }
        } else {
            // With no catalogs, a single document row with id 0 holds whatever resources arrive.
            contentsFeatureList.add(Catalog(2, 0, "", 1))
        }

        // Rows appended afterwards by loadPaperRelatedData are drawn on the next notify, for
        // example from notifyPaperRelatedData.
        contentsFeatureAdapter.notifyDataSetChanged()

        // 显示更多数据相关
        loadPaperRelatedData()
    }

    // The popup and its directory list are built on the first call only, so later changes to
    // contentsFeatureList do not reach it. Later calls just toggle it.
    fun showPopupWindow() {
        if (popupWindow == null) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.popup_content_directory, null)
            val rv = contentView.findViewById<View>(R.id.pop_contents_recycler) as RecyclerView
            rv.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
            rv.addItemDecoration(HeaderSpacingDecoration(15))
            directoryParentList.clear()
            // The first directory entry is the unrestricted option, followed by every type-1
            // header in list order.
            directoryParentList.add(Catalog(1, 0, "不限", 0))
            for (catalog in contentsFeatureList) {
                if (catalog.dataType == 1) {
                    directoryParentList.add(catalog)
                }
            }
            directoryParentAdapter.bindToRecyclerView(rv)
            contentView.findViewById<View>(R.id.pop_contents_blank_area).setOnClickListener {
                popupWindow?.dismiss()
            }
            // compoundDrawables are ordered left, top, right, bottom; only the right arrow is
            // swapped, to point up while open.
            all_content_TV.setCompoundDrawablesWithIntrinsicBounds(all_content_TV.compoundDrawables[0],
                    all_content_TV.compoundDrawables[1],
                    context?.resources?.getDrawable(R.drawable.arrow_up_s),
                    all_content_TV.compoundDrawables[3])
            // If the activity is gone, popupWindow stays null and the next call builds the popup
            // again.
            popupWindow = activity?.let {
                PopupHelper.showPopup(it, contentView, top_layout)
            }
            // Restores the down arrow however the popup closes: a blank-area tap, a toggle or an
            // outside touch.
            popupWindow?.setOnDismissListener {
                all_content_TV.setCompoundDrawablesWithIntrinsicBounds(all_content_TV.compoundDrawables[0],
                        all_content_TV.compoundDrawables[1],
                        context?.resources?.getDrawable(R.drawable.arrow_down_s),
                        all_content_TV.compoundDrawables[3])
            }
        } else {
            if (popupWindow?.isShowing == true) {
                popupWindow?.dismiss()
            } else {
                // The dismiss listener left the down arrow, so it is set back to up before showing
                // again.
                all_content_TV.setCompoundDrawablesWithIntrinsicBounds(all_content_TV.compoundDrawables[0],
                        all_content_TV.compoundDrawables[1],
                        context?.resources?.getDrawable(R.drawable.arrow_up_s),
                        all_content_TV.compoundDrawables[3])
                popupWindow?.showAsDropDown(top_layout)
            }
        }
    }

    /**
     * @describe 通知试卷关联的数据
     * @param dataList 数据
     * @param filterString 目录名称
     */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyPaperRelatedData(dataList: List<Album>?, filterString: String?) {
        // 逐项经 JSON 转换为资源对象，转换失败的项跳过
        val documents = ArrayList<CommonResultResource>()
        if (dataList != null) {
            for (item in dataList) {
                // Round-trips each Album through JSON so fields with matching names fill a
                // CommonResultResource; items that fail to convert are dropped.
                val json = JsonUtil.toJson(item, object : TypeToken<Any>() {}.type)
                val document = JsonUtil.fromJson<CommonResultResource>(json,
                        object : TypeToken<CommonResultResource>() {}.type)
                if (document != null) {
                    documents.add(document)
                }
            }
        }

        // flag tracks the index of the first row whose name equals filterString. That header and
        // the row after it share the new list, so the matched row must not be the last one. A null
        // or unmatched name changes nothing, but the adapter is still notified.
        var flag = 0
        for (catalog in contentsFeatureList) {
            if (catalog.catalogName == filterString) {
                contentsFeatureList[flag].documents = documents
                contentsFeatureList[flag + 1].documents = documents
                break
            }
            flag++
        }
        contentsFeatureAdapter.notifyDataSetChanged()
    }


    /**
     * @describe 设置加载更多
     */
    fun setEnableLoadMore(enable: Boolean) {
        // When the album's resources were preloaded, the switch always turns off whatever enable
        // says.
        if (enable && !featureInfoBean.hasLoadResource) {
            set_refresh_layout.setEnableRefresh(true)
        } else {
            set_refresh_layout.setEnableRefresh(false)
        }
    }

    /**
     * @describe 设置刷新
     */
    fun setEnableRefresh(enable: Boolean) {
        // Same gating as above: hasLoadResource forces the switch off.
        if (enable && !featureInfoBean.hasLoadResource) {
            set_refresh_layout.setEnableLoadMore(true)
        } else {
            set_refresh_layout.setEnableLoadMore(false)
        }
    }

    /**
     * @describe 清空目录下的试卷
     */
    fun clearResources(contentlist: List<Catalog>?) {
        // Walks the whole tree recursively and empties document lists in place, keeping the list
        // objects; a null list returns at once.
        if (contentlist != null) {
            for (catalog in contentlist) {
                if (catalog.documents != null && catalog.documents!!.isNotEmpty()) {
                    catalog.documents?.clear()
                }
                clearResources(catalog.childCatalogs)
            }
        }
    }

    //**刷新目录下的试卷*//*/
    fun refreshResource(bean: AlbumResource, contentlist: List<Catalog>?) {
        if (contentlist != null) {
            for (catalog in contentlist) {
                if (bean.finished) {
                    break
                }
                if (catalog.catalogId == bean.catalogId && catalog.dataType == 1) {

                    // 更新加载的新增资源
                    if (contentlist.indexOf(catalog) != contentlist.size - 1) {
                        val nextCatalog = contentlist[contentlist.indexOf(catalog) + 1]
                        if (nextCatalog.catalogId == catalog.catalogId) {
                            continue
                        }
                    }
                    // Inserts a new document row just after the header. The index comes from
                    // contentlist but is used in contentsFeatureList, so the two must be the same
                    // list here.
                    val childRow = Catalog(2, catalog.catalogId, "", 1)
                    contentsFeatureList.add(contentlist.indexOf(catalog) + 1, childRow)

                    // The list changed during iteration, so the search restarts from the top and
                    // returns; continuing this loop would throw ConcurrentModificationException.
                    // The restart finds the inserted row and appends the resource there.
                    refreshResource(bean, contentsFeatureList)
                    return
                } else if (catalog.catalogId == bean.catalogId && catalog.dataType != 1) {
                    if (catalog.documents == null) {
                        catalog.documents = mutableListOf()
                    }
                    catalog.documents?.add(bean.resource)
                    bean.finished = true
                    return
                } else if (catalog.dataType != 1) {
                    // Only non-header rows are searched recursively; a header's childCatalogs are
                    // not visited from here.
                    refreshResource(bean, catalog.childCatalogs)
                }
            }
        }
    }

    // Nests itself for every level of childCatalogs, so the popup shows the tree at any depth.
    private class DirectoryChildAdapter(data: List<Catalog>) : BaseQuickAdapter<Catalog, BaseViewHolder>(R.layout.item_directory_child, data) {
        private val decoration = HeaderSpacingDecoration(10)
        override fun convert(helper: BaseViewHolder, bean: Catalog?) {
            if (bean != null) {
                helper.itemView.run {
                    directory_child_TV.text = bean.catalogName
                    if (bean.childCatalogs != null && bean.childCatalogs!!.isNotEmpty()) {
                        contents_child_recycler.removeItemDecoration(decoration)
                        contents_child_recycler.addItemDecoration(decoration)
                        contents_child_recycler.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
                        contents_child_recycler.adapter = DirectoryChildAdapter(bean.childCatalogs!!)
                    }

                    setOnClickListener { }
                }
            }
        }
    }

    companion object {
        /**
         * Stores the bean under the key that featureInfoBean reads back, so AlbumInfoBean must be
         * Serializable.
         */
        fun newInstance(featureInfoBean: AlbumInfoBean): FeatureContentsFragment {
            return FeatureContentsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("featureInfoBean", featureInfoBean)
                }
            }
        }
    }
}
