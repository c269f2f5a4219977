/*
 * Shows a subject's catalogs as a flat list and attaches resources to them as they arrive in
 * pages. loadData builds the list from the catalogs in the arguments, sets pageIndex to 1 and
 * sends the request. SubjectResourcesObserver then places each returned resource with
 * refreshResource. pageIndex and contentsFeatureList are shared with the observer and the
 * listeners. The fragment must be made through newInstance so that subjectInfoBean can be read.
 */
package com.callalio.page.setresource

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.SubjectInfoBean
import com.callalio.bean.SubjectResource
import com.callalio.bean.Subjectlog
import com.callalio.viewmodel.CatalogViewModel
import kotlinx.android.synthetic.main.fragment_subject_contents.*
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

class SubjectContentsFragment : BaseFragment() {

    companion object {

        /**
         * Stores the bean under the same key that subjectInfoBean reads it back from.
         */
        fun newInstance(bean: SubjectInfoBean): SubjectContentsFragment {
            val fragment = SubjectContentsFragment()
            val bundle = Bundle()
            bundle.putSerializable(
                "subjectInfoBean",
                bean
            )
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Kept as a string because every request parameter goes into a String-to-String map.
     */
    private val PAGE_SIZE = "20"
    /**
     * One-based page number sent as "index". loadData and RefreshListener set it back to 1, and
     * the observer raises it only after a page that returned items.
     */
    internal var pageIndex = 1

    private val subjectInfoBean by lazy {
        // Casting a missing argument to this non-null type throws, so the bundle from newInstance
        // is required.
        arguments?.getSerializable("subjectInfoBean") as SubjectInfoBean
    }

    /**
     * Holds top-level catalogs (dataType 1, level 0), document items (dataType 2) and sections
     * (dataType 2, level 1) in display order.
     */
    internal var contentsFeatureList: MutableList<Subjectlog> = mutableListOf()
    internal val contentsFeatureAdapter: SubjectContentsAdapter by lazy {
        SubjectContentsAdapter(contentsFeatureList)
    }

    private val setResourceViewModel: CatalogViewModel by lazy {
        ViewModelProviders.of(this).get(CatalogViewModel::class.java)
    }

    /**
     * Empties the documents of each catalog and, recursively, of its childCatalogs, and a null
     * list ends the recursion. The catalog objects come from subjectInfoBean and outlive a reload,
     * so their old resources would otherwise stay attached.
     */
    internal fun clearResources(contentlist: MutableList<Subjectlog>?) {
        if (contentlist != null) {
            for (catalog in contentlist) {
                if (catalog.documents?.isNotEmpty() == true) {
                    catalog.documents?.clear()
                }
                clearResources(catalog.childCatalogs)
            }
        }
    }

    /**
     * Rebuilds the list from subjectInfoBean, flattening only one level of children; for example,
     * catalog A with two documents and sections S1 and S2 becomes A, a document item for A, S1,
     * S2.
     */
    internal fun resetContents() {
        contentsFeatureList.clear()
        if (subjectInfoBean.catalogs.isNotEmpty()) {
            for (catalog in subjectInfoBean.catalogs) {
                catalog.dataType = 1
                catalog.level = 0
                contentsFeatureList.add(catalog)
                if (catalog.documents?.isNotEmpty() == true) {
                    val documentCatalog = Subjectlog(
                        2,
                        catalog.catalogId,
                        "",
                        1
                    )
                    // The document item shares A's documents list, so adding to it or clearing it
                    // affects both at once.
                    documentCatalog.documents = catalog.documents
                    contentsFeatureList.add(documentCatalog)
                }
                if (catalog.childCatalogs.isNullOrEmpty()) {
                    continue
                }
                for (sectionCatalog in catalog.childCatalogs) {
                    sectionCatalog.dataType = 2
                    sectionCatalog.level = 1
                    contentsFeatureList.add(sectionCatalog)
                }
            }
        } else {
            // With no catalogs, one item with id 0 is added, and the observer then puts every
            // resource into it.
            contentsFeatureList.add(
                Subjectlog(
                    2,
                    0,
                    "",
                    1
                )
            )
        }

        contentsFeatureAdapter.notifyDataSetChanged()
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_subject_contents

    override fun initData() {
        contents_recycler.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        contents_recycler.addItemDecoration(PinnedHeaderItemDecoration.Builder(1).create())
        contents_recycler.adapter = contentsFeatureAdapter
        // The fragment is the lifecycle owner, and every result goes to SubjectResourcesObserver.
        setResourceViewModel.subjectResourcesResult.observe(this, SubjectResourcesObserver(this))
    }

    override fun initListeners() {
        set_refresh_layout.setOnRefreshListener(RefreshListener(this))
        set_refresh_layout.setOnLoadMoreListener(ResourceRefreshListener(this))
    }

    override fun loadData() {
        // Load-more starts off and is switched back on only through setEnableRefresh(true).
        set_refresh_layout.setEnableLoadMore(false)
        // The list gets its catalogs before the request goes out, and pageIndex is set before
        // refreshData reads it.
        resetContents()
        pageIndex = 1
        showLoading()
        refreshData()
    }

    internal fun refreshData() {
        // Stops any running indicator before sending a new request.
        set_refresh_layout.finishLoadMore()
        set_refresh_layout.finishRefresh()
        val params = mutableMapOf<String, String>()
        params["subjectId"] = subjectInfoBean.id.toString()
        params["stageId"] = subjectInfoBean.stageId.toString()
        params["index"] = pageIndex.toString()
        params["size"] = PAGE_SIZE
        setResourceViewModel.loadSubjectResources(params)
    }

    /**
     * Turns pull-to-refresh, not load-more, on or off to match cando.
     */
    fun setEnableLoadMore(cando: Boolean) {
        if (cando) {
            set_refresh_layout.setEnableRefresh(true)
        } else {
            set_refresh_layout.setEnableRefresh(false)
        }
    }

    // Puts the resource under its catalog, adding a document item after a top-level catalog when it has none yet
    internal fun refreshResource(resource: SubjectResource, contentlist: MutableList<Subjectlog>?) {
        if (contentlist != null) {
            for (catalog in contentlist) {
                // Stops once the resource has been placed, including by a nested call.
                if (resource.finished) break
                if (catalog.catalogId == resource.catalogId && catalog.dataType == 1) {
                    // When the next item has the same id, the document item already exists, so the
                    // loop moves on and reaches that item.
                    if (contentlist.indexOf(catalog) != contentlist.size - 1 &&
                        contentlist[contentlist.indexOf(catalog) + 1].catalogId == catalog.catalogId
                    ) {
                        continue
                    }
                    val section = Subjectlog(
                        2,
                        catalog.catalogId,
                        "",
                        1
                    )
                    // The item is inserted into contentsFeatureList just after the catalog. The
                    // rescan then skips the catalog and drops the resource into the new item, and
                    // the loop breaks because the list was just changed.
                    contentsFeatureList.add(contentlist.indexOf(catalog) + 1, section)
                    refreshResource(resource, contentsFeatureList)
                    break
                } else if (catalog.catalogId == resource.catalogId && catalog.dataType != 1) {
                    if (catalog.documents == null) {
                        catalog.documents = mutableListOf()
                    }
                    catalog.documents?.add(resource)
                    resource.finished = true
                    break
                } else if (catalog.dataType != 1) {
                    refreshResource(resource, catalog.childCatalogs)
                }
            }
        }
    }

    /**
     * Turns load-more on or off to match cando.
     */
    fun setEnableRefresh(cando: Boolean) {
        if (cando) {
            set_refresh_layout.setEnableLoadMore(true)
        } else {
            set_refresh_layout.setEnableLoadMore(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
