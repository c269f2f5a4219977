/*
 * Serves two kinds of list from one screen, chosen by which extra the Intent carries. A free
 * documents or free albums request is checked first; otherwise a ranking resourceType decides.
 * initData picks the title, adapter and observers for the mode, and loadData sends the matching
 * request. Free requests are flattened into query params with index and size and paged by
 * pageIndex, while rankings load with paging off. The title bar reacts to scrolling through a
 * height value shared between a posted runnable and the scroll listener.
 */
package com.callalio.page.main.discover

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.Album
import com.callalio.bean.Document
import com.callalio.bean.FreeAlbumsRequestBean
import com.callalio.bean.FreeDocumentsRequestBean
import com.callalio.page.resource.ResourceV4ListAdapter
import com.callalio.page.setresource.AlbumAdapter
import com.callalio.util.JsonUtil
import com.callalio.viewmodel.LibraryViewModel
import kotlinx.android.synthetic.main.activity_discover_top_detail.*

/**
 * A discover ranking (resourceType 1 documents, 2 albums, 3 pack papers, 4 third parts) or, from a
 * link, the free documents or free albums its request names, paged.
 */
class DiscoverTopDetailActivity : BaseActivity() {
    companion object {
        private const val EXTRA_RESOURCE_TYPE = "resourceType"
        private const val EXTRA_DOCUMENTS_REQUEST = "documentsRequest"
        private const val EXTRA_ALBUMS_REQUEST = "albumsRequest"

        /**
         * This is the ranking entry; only resourceType 1 to 4 gets a title and a load.
         */
        fun start(context: Context, resourceType: Int) {
            val intent = Intent(context, DiscoverTopDetailActivity::class.java)
            intent.putExtra(EXTRA_RESOURCE_TYPE, resourceType)
            context.startActivity(intent)
        }

        /**
         * A null request is stored as a null extra and reads back as null. The screen then falls
         * into ranking mode with resourceType 0, shows an empty title and loads nothing.
         */
        fun start(context: Context, request: FreeDocumentsRequestBean?) {
            val intent = Intent(context, DiscoverTopDetailActivity::class.java)
            intent.putExtra(EXTRA_DOCUMENTS_REQUEST, request)
            context.startActivity(intent)
        }

        fun start(context: Context, request: FreeAlbumsRequestBean?) {
            val intent = Intent(context, DiscoverTopDetailActivity::class.java)
            intent.putExtra(EXTRA_ALBUMS_REQUEST, request)
            context.startActivity(intent)
        }
    }

    private val PAGE_SIZE = "20"
    // Pages of the free lists start at 1; the free observers advance it when rows arrive.
    internal var pageIndex = 1
    val albumList: MutableList<Album> = mutableListOf()
    val documentList: MutableList<Document> = mutableListOf()
    val albumAdapter by lazy { AlbumAdapter(albumList) }
    val documentAdapter by lazy { ResourceV4ListAdapter(documentList) }
    private val discoverViewModel by lazy { ViewModelProviders.of(this).get(LibraryViewModel::class.java) }

    private val resourceType: Int by lazy { intent.getIntExtra(EXTRA_RESOURCE_TYPE, 0) }
    private val documentsRequest by lazy { intent.getSerializableExtra(EXTRA_DOCUMENTS_REQUEST) as? FreeDocumentsRequestBean }
    private val albumsRequest by lazy { intent.getSerializableExtra(EXTRA_ALBUMS_REQUEST) as? FreeAlbumsRequestBean }

    // Sets the page that the next free-list request asks for.
    fun setPageIndex(index: Int) {
        pageIndex = index
    }

    override fun getContentLayoutId(): Int = R.layout.activity_discover_top_detail

    override fun initData() {
        top_recycler.layoutManager = LinearLayoutManager(this)
        // Free requests win over resourceType: documents are checked before albums, then rankings
        // 1 to 4; any other value leaves the title empty.
        top_title_TV.text = when {
            documentsRequest != null -> "免费资料"
            albumsRequest != null -> "免费专辑"
            resourceType == 1 -> "热门资料榜"
            resourceType == 2 -> "热门专辑榜"
            resourceType == 3 -> "热门套卷榜"
            resourceType == 4 -> "热门专题榜"
            else -> ""
        }
        when {
            documentsRequest != null -> {
                top_recycler.adapter = documentAdapter
                discoverViewModel.freeDocuments.observe(this, FreeDocumentsObserver(this))
            }
            albumsRequest != null -> {
                top_recycler.adapter = albumAdapter
                discoverViewModel.freeAlbums.observe(this, FreeAlbumsObserver(this))
            }
            else -> {
                // Rankings come in one piece: no paging.
                data_refresh_layout.setEnableLoadMore(false)
                // Rankings 2, 3 and 4 all feed TopAlbumListObserver, with a separate instance for
                // each LiveData.
                discoverViewModel.documents.observe(this, TopDocumentsObserver(this))
                discoverViewModel.albums.observe(this, TopAlbumListObserver(this))
                discoverViewModel.featuredAlbums.observe(this, TopAlbumListObserver(this))
                discoverViewModel.recommendedAlbums.observe(this, TopAlbumListObserver(this))
            }
        }
    }

    override fun initListeners() {
        // The holder starts out null. It is passed to both the posted runnable and the scroll
        // listener so they share one value.
        val heightRef = kotlin.jvm.internal.Ref.ObjectRef<Int?>()
        top_title_layout.post(TopTitleHeightRunnable(this, heightRef))
        scroll_view.setOnScrollChangeListener(ToolbarTitleScrollListener(this, heightRef))
        data_refresh_layout.setOnRefreshListener(TopDetailRefreshListener(this))
        data_refresh_layout.setOnLoadMoreListener(TopDetailLoadMoreListener(this))
    }

    override fun loadData() {
        val documents = documentsRequest
        val albums = albumsRequest
        when {
            // The bean is serialized with an explicit type token, then read back as a map so each
            // field becomes a query param.
            documents != null -> discoverViewModel.loadFreeDocuments(requestParams(JsonUtil.toJson(documents, object : TypeToken<FreeDocumentsRequestBean>() {}.type)))
            albums != null -> discoverViewModel.loadFreeAlbums(requestParams(JsonUtil.toJson(albums, object : TypeToken<FreeAlbumsRequestBean>() {}.type)))
            else -> {
                // The refresh indicator is ended right away, before the ranking request goes out.
                data_refresh_layout.finishRefresh()
                // resourceType 0 or any other value loads nothing.
                when (resourceType) {
                    1 -> discoverViewModel.loadDocuments()
                    2 -> discoverViewModel.loadAlbums()
                    3 -> discoverViewModel.loadFeaturedAlbums()
                    4 -> discoverViewModel.loadRecommendedAlbums()
                }
            }
        }
    }

    /**
     * The request's fields as query values (null ones left out), with the page asked for.
     */
    private fun requestParams(json: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        // Round-trips through JSON into a map, so every field name becomes a key without listing
        // them.
        val fields = JsonUtil.fromJson<Map<String, Any?>>(json, object : TypeToken<Map<String, Any?>>() {}.type)
        // Null fields are dropped. A numeric 5 arrives as 5.0 and is written "5", while 2.5 stays
        // "2.5". A null map leaves only index and size.
        fields?.forEach { (key, value) ->
            if (value != null) {
                // Gson reads JSON numbers as Double: whole ones go back as integers.
                map[key] = if (value is Double && value % 1.0 == 0.0) value.toLong().toString() else value.toString()
            }
        }
        // These are set after the fields, so they replace any same-named fields; pageIndex 3 gives
        // index=3 and size=20.
        map["index"] = pageIndex.toString()
        map["size"] = PAGE_SIZE
        return map
    }
}
