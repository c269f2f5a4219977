/*
 * Binds search results as header, data and label rows, each from one SearchLog, and convert routes
 * each row to its renderer by view type. A data row picks its nested adapter by the log's name,
 * which must be one of five section strings, and passes that adapter the shared segmentation
 * words. A header row shows the section name and a capped total whose visibility depends on the
 * name. A label row shows a title and a rounded image and makes the whole row clickable. The
 * setters replace the keyword, user, school and segmentation values held by the adapter.
 */
package com.callalio.page.setresource

import android.text.Html
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.bean.MoreBean
import com.callalio.bean.SearchLog
import com.callalio.page.resource.ResourceV4ListAdapter
import com.callalio.util.JsonUtil
import com.callalio.view.HeaderSpacingDecoration
import kotlinx.android.synthetic.main.item_search_data.view.*
import kotlinx.android.synthetic.main.item_search_header.view.*
import kotlinx.android.synthetic.main.item_search_label.view.*

/** 搜索 header类型
 */
private const val HEADER_TYPE = 1

/** 搜索返回列表数据类型
 */
private const val DATA_TYPE = 2

/** 搜索返回标签类型
 */
private const val LABEL_TYPE = 3

/**
 * The keyword argument only seeds the keyword property; later values come through setKeyword.
 */
class SearchResourceAdapter(data: List<SearchLog>, keyword: String) : BaseMultiItemQuickAdapter<SearchLog, BaseViewHolder>(data) {
    init {
        addItemType(HEADER_TYPE, R.layout.item_search_header)
        addItemType(DATA_TYPE, R.layout.item_search_data)
        addItemType(LABEL_TYPE, R.layout.item_search_label)
    }

    /**
     * A view type outside the three constants matches no branch and leaves the row as it was.
     */
    override fun convert(helper: BaseViewHolder, item: SearchLog) {
        when (helper.itemViewType) {
            HEADER_TYPE -> renderHeader(item, helper)
            DATA_TYPE -> renderData(item, helper)
            LABEL_TYPE -> renderLabel(item, helper)
        }
    }

    private fun renderLabel(log: SearchLog, holder: BaseViewHolder) {
        holder.itemView.apply {
            val labelBean = log.label
            // With no label the return leaves renderLabel before any text, image or listener is
            // set.
            labelBean ?: return
            label_TV.text = labelBean.title
            Glide.with(this.context)
                    .load(labelBean.imageUrl)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(12)))
                    .into(label_IV)
            // The listener gets the label, the row view, the log, this adapter and the holder. It
            // is attached to the whole row, not to one child view.
            this.setOnClickListener(SearchResourceClickListener(labelBean, this, log, this@SearchResourceAdapter, holder))
        }
    }

    private fun renderData(log: SearchLog, holder: BaseViewHolder) {
        holder.itemView.apply {
            // The log's name decides which list feeds the nested RecyclerView. The first three
            // names each wrap a different list in AlbumAdapter, the fourth uses
            // ResourceV4ListAdapter on softs, and the fifth uses OrganizationAdapter on orgs. Any
            // other name matches no branch.
            when (log.name) {
                "专辑列表" -> {
                    val listAlbums = log.features
                    // A null list returns from renderData and leaves the nested RecyclerView's
                    // layout manager, decoration and adapter as they were.
                    listAlbums ?: return
                    resource_recycler.layoutManager = LinearLayoutManager(holder.itemView.context).apply {
                        orientation = RecyclerView.VERTICAL
                    }
                    // Removing before adding keeps a single copy of the decoration when a recycled
                    // row is bound again, instead of adding one more spacing on each bind.
                    resource_recycler.removeItemDecoration(commonVerticalItemDecoration)
                    resource_recycler.addItemDecoration(commonVerticalItemDecoration)
                    val adapter = AlbumAdapter(listAlbums)
                    // The nested adapter receives the same segmentationList instance held here,
                    // not a new list.
                    adapter.setSegmentationList(segmentationList)
                    resource_recycler.adapter = adapter
                }
                "教辅列表" -> {
                    val subjects = log.subjects
                    subjects ?: return
                    resource_recycler.layoutManager = LinearLayoutManager(holder.itemView.context).apply {
                        orientation = RecyclerView.VERTICAL
                    }
                    resource_recycler.removeItemDecoration(commonVerticalItemDecoration)
                    resource_recycler.addItemDecoration(commonVerticalItemDecoration)
                    val adapter = AlbumAdapter(subjects)
                    adapter.setSegmentationList(segmentationList)
                    resource_recycler.adapter = adapter
                }
                "套卷列表" -> {
                    val papers = log.papers
                    papers ?: return
                    resource_recycler.layoutManager = LinearLayoutManager(holder.itemView.context).apply {
                        orientation = RecyclerView.VERTICAL
                    }
                    resource_recycler.removeItemDecoration(commonVerticalItemDecoration)
                    resource_recycler.addItemDecoration(commonVerticalItemDecoration)
                    val adapter = AlbumAdapter(papers)
                    adapter.setSegmentationList(segmentationList)
                    resource_recycler.adapter = adapter
                }
                "资料列表" -> {
                    val softList = log.softs
                    softList ?: return
                    resource_recycler.layoutManager = LinearLayoutManager(holder.itemView.context).apply {
                        orientation = RecyclerView.VERTICAL
                    }
                    resource_recycler.removeItemDecoration(commonVerticalItemDecoration)
                    resource_recycler.addItemDecoration(commonVerticalItemDecoration)
                    val resAdapter = ResourceV4ListAdapter(softList)
                    resAdapter.setSegmentationList(segmentationList)
                    resource_recycler.adapter = resAdapter
                }
                "机构列表" -> {
                    val orgs = log.orgs
                    orgs ?: return
                    resource_recycler.layoutManager = LinearLayoutManager(holder.itemView.context).apply {
                        orientation = RecyclerView.VERTICAL
                    }
                    resource_recycler.removeItemDecoration(commonVerticalItemDecoration)
                    resource_recycler.addItemDecoration(commonVerticalItemDecoration)
                    val adapter = OrganizationAdapter(orgs)
                    adapter.setSegmentationList(segmentationList)
                    resource_recycler.adapter = adapter
                }
            }
        }
    }

    private fun renderHeader(log: SearchLog, holder: BaseViewHolder) {
        holder.itemView.apply {
            // log.data is written to JSON and parsed back to read its untyped content as a
            // MoreBean; the nullable cast lets a null result reach the listener.
            val moreBean = JsonUtil.fromJson(JsonUtil.toJson(log.data, object : TypeToken<Any>() {}.type)
                    , object : TypeToken<MoreBean>() {}.type) as MoreBean?
            resource_all_TV.setOnClickListener(SearchMoreLinkClickListener(moreBean, log, this@SearchResourceAdapter, holder))
            header_title_TV.text = log.name
            // Each branch sets visibility itself because rows are recycled, and a GONE left on one
            // header would otherwise carry over to the next header bound in that view.
            when (log.name) {
                "资料" -> {
                    resource_all_TV.visibility = View.VISIBLE
                    // This section shows its count for any total under 100, including zero, and
                    // caps larger totals, so a total of 150 reads as 99+.
                    if (log.total < 100) {
                        resource_all_TV.text = Html
                                .fromHtml("共 <font color='#fe4509'>" + log.total + "</font> 份")
                    } else {
                        resource_all_TV.text = Html
                                .fromHtml("共 <font color='#fe4509'>" + "99+" + "</font> 份")
                    }
                }
                "机构" -> {
                    // Totals under 3 hide the link: a total of 2 gives GONE, totals from 3 to 99
                    // show the exact number, and 100 or more show 99+.
                    if (log.total < 3) {
                        resource_all_TV.visibility = View.GONE
                    } else {
                        resource_all_TV.visibility = View.VISIBLE
                        if (log.total < 100) {
                            resource_all_TV.text = Html
                                    .fromHtml("共 <font color='#fe4509'>" + log.total + "</font>")
                        } else {
                            resource_all_TV.text = Html
                                    .fromHtml("共 <font color='#fe4509'>" + "99+" + "</font>")
                        }
                    }
                }
                else -> {
                    // Uses the same thresholds as the branch above, with a different suffix after
                    // the count.
                    if (log.total < 3) {
                        resource_all_TV.visibility = View.GONE
                    } else {
                        resource_all_TV.visibility = View.VISIBLE
                        if (log.total < 100) {
                            resource_all_TV.text = Html
                                    .fromHtml("共 <font color='#fe4509'>" + log.total + "</font> 套")
                        } else {
                            resource_all_TV.text = Html
                                    .fromHtml("共 <font color='#fe4509'>" + "99+" + "</font> 套")
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes userId and userName. setSchoolInfo also writes userName, so whichever of the two
     * setters runs last decides its value.
     */
    fun setUserInfo(id: Int, username: String) {
        userId = id
        userName = username
    }

    /** 搜索关键词
     */
    private var keyword: String = keyword

    fun setKeyword(input: String) {
        keyword = input
    }

    /**
     * Puts its id argument into schoolId and leaves userId unchanged.
     */
    fun setSchoolInfo(id: Int, username: String) {
        schoolId = id
        userName = username
    }

    private var userId: Int = 0
    private var schoolId: Int = 0
    private var userName: String = ""
    /**
     * One decoration object, created with the adapter, is added to every nested RecyclerView that
     * renderData binds.
     */
    private val commonVerticalItemDecoration = HeaderSpacingDecoration(1)

    /** 分词列表
     */
    private val segmentationList: MutableList<String> = mutableListOf()

    /**
     * Clears and refills one list instance instead of reassigning the field, so nested adapters
     * that were already handed this list hold the same object. An empty input leaves the list
     * empty.
     */
    fun setSegmentationList(list: List<String>) {
        segmentationList.clear()
        segmentationList.addAll(list)
    }
}
