/*
 * Binds the rows of a filter list in which each row's view type chooses both its layout and how it
 * is filled. Types 1 to 5 and 8 show a title over a four-column grid of FilterAdapter options, and
 * types 6 and 7 show a vertical list of MultipleFilterAdapter groups. Every render method first
 * turns the row's loosely typed items into beans by a JSON round trip, then builds a fresh nested
 * adapter. The listener given to setFilterItemClickListener is copied into each nested adapter at
 * bind time, so it reaches only rows bound after it is set.
 */
package com.callalio.page.common

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.bean.FilterBean
import com.callalio.bean.MultipleFilterBean
import com.callalio.util.AnyTypeToken
import com.callalio.util.JsonUtil

class FilterCommonAdapter(list: List<FilterLayoutBean>) :
    BaseMultiItemQuickAdapter<FilterLayoutBean, BaseViewHolder>(list) {

    /**
     * Each type registered here needs a matching branch in convert, because the when there has no
     * else. An extra type would inflate its layout but leave it unfilled.
     */
    init {
        addItemType(1, R.layout.item_dialog_filter_layout)
        addItemType(2, R.layout.item_dialog_filter_layout)
        addItemType(3, R.layout.item_dialog_filter_layout)
        addItemType(4, R.layout.item_dialog_filter_layout)
        addItemType(5, R.layout.item_dialog_filter_layout)
        addItemType(8, R.layout.item_dialog_filter_layout)
        addItemType(6, R.layout.item_dialog_filter_multiple_layout)
        addItemType(7, R.layout.item_dialog_filter_multiple_layout)

    }

    /**
     * Read on every bind and passed down to the nested adapter. Until setFilterItemClickListener
     * is called it is null, and that null is what the nested adapters receive.
     */
    private var filterItemClickInterface: FilterSelectListener? = null

    /**
     * Dispatches on the row's view type. Types 6 and 7 share renderOtherParams, and any other type
     * binds nothing. For example, a row of type 8 goes to renderStage and is titled 学段.
     */
    override fun convert(helper: BaseViewHolder, item: FilterLayoutBean) {
        when (helper.itemViewType) {
            1 -> renderYear(item, helper.itemView)
            2 -> renderCommercialLevel(item, helper.itemView)
            3 -> renderAlbumType(item, helper.itemView)
            4 -> renderDocType(item, helper.itemView)
            5 -> renderDocScenario(item, helper.itemView)
            6 -> renderOtherParams(item, helper.itemView)
            7 -> renderOtherParams(item, helper.itemView)
            8 -> renderStage(item, helper.itemView)
        }
    }

    /**
     * 年份
     */
    private fun renderYear(item: FilterLayoutBean, view: View) {
        // Items are loosely typed, so each is serialized and parsed back as FilterBean.
        // Items that parse to null are dropped, and a null items list yields an empty list.
        val selectOptions = item.items
        // Built fresh on each bind, so options from the row this holder showed before never leak
        // in.
        val selectList = ArrayList<FilterBean>()
        selectOptions?.forEach { any ->
            val json = JsonUtil.toJson(any, AnyTypeToken().type)
            JsonUtil.fromJson<FilterBean>(json, FilterBeanOptionToken().type)?.let {
                selectList.add(it)
            }
        }

        // The title is set on every bind because the holder may have shown another filter type
        // with the same layout before.
        view.findViewById<TextView>(R.id.tv_filter_name).text = "年份"
        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            // Four columns per row: ten options lay out as rows of 4, 4 and 2.
            layoutManager = GridLayoutManager(view.context, 4)
        }

        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            // A new FilterAdapter replaces whatever adapter the recycled view held, and takes the
            // listener as it stands at this moment.
            adapter = FilterAdapter(selectList).apply {
                setFilterItemClickListener(this@FilterCommonAdapter.filterItemClickInterface)
            }
        }

        // Both branches are needed because the view is recycled. Without the else, a section
        // hidden for an empty row would stay hidden for a later non-empty one. Null items, or
        // items whose every parse gives null, leave the list empty and hide the title and grid.
        if (selectList.isEmpty()) {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.VISIBLE
        }

    }

    /**
     * 类别
     */
    private fun renderDocType(item: FilterLayoutBean, view: View) {
        // Same steps as renderYear, for the 类别 row (type 4): parse, title, four-column grid, new
        // FilterAdapter, hide when empty.
        val selectOptions = item.items
        val selectList = ArrayList<FilterBean>()
        selectOptions?.forEach { any ->
            val json = JsonUtil.toJson(any, AnyTypeToken().type)
            // Same round trip as for year, parsed as FilterBean. Null results are dropped.
            JsonUtil.fromJson<FilterBean>(json, FilterBeanListToken().type)?.let {
                selectList.add(it)
            }
        }
        view.findViewById<TextView>(R.id.tv_filter_name).text = "类别"
        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            layoutManager = GridLayoutManager(view.context, 4)
        }
        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            adapter = FilterAdapter(selectList).apply {
                setFilterItemClickListener(this@FilterCommonAdapter.filterItemClickInterface)
            }
        }

        // An empty list hides the 类别 title and grid; otherwise both are made visible again.
        if (selectList.isEmpty()) {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.VISIBLE
        }


    }

    /**
     * 成套类型
     */
    private fun renderAlbumType(item: FilterLayoutBean, view: View) {
        // Same steps as renderYear, for the 成套类型 row (type 3).
        val selectOptions = item.items
        val selectList = ArrayList<FilterBean>()
        selectOptions?.forEach { any ->
            val json = JsonUtil.toJson(any, AnyTypeToken().type)
            // Same round trip, parsed as FilterBean.
            JsonUtil.fromJson<FilterBean>(json, FilterBeanPanelToken().type)?.let {
                selectList.add(it)
            }
        }
        view.findViewById<TextView>(R.id.tv_filter_name).text = "成套类型"
        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            layoutManager = GridLayoutManager(view.context, 4)
        }
        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            adapter = FilterAdapter(selectList).apply {
                setFilterItemClickListener(this@FilterCommonAdapter.filterItemClickInterface)
            }
        }

        // Explicit show or hide, so a recycled row never keeps another row's visibility.
        if (selectList.isEmpty()) {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.VISIBLE
        }


    }

    /**
     * 其他参数
     */
    private fun renderOtherParams(item: FilterLayoutBean, view: View) {
        // Unlike the grid rows, these items parse as MultipleFilterBean, no title is set and
        // visibility is never changed. An empty list therefore still shows an empty list view
        // rather than hiding the section.
        val selectOptions = item.items
        val selectList = ArrayList<MultipleFilterBean>()
        selectOptions?.forEach { any ->
            val json = JsonUtil.toJson(any, AnyTypeToken().type)
            // Items that parse to null are skipped, as in the grid rows.
            JsonUtil.fromJson<MultipleFilterBean>(json, MultipleFilterBeanToken().type)?.let {
                selectList.add(it)
            }
        }
        view.findViewById<RecyclerView>(R.id.recycler_multiple_filter).apply {
            // Vertical linear layout, created anew on each bind like the grid rows' layout
            // manager.
            layoutManager = LinearLayoutManager(view.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
        }

        view.findViewById<RecyclerView>(R.id.recycler_multiple_filter).apply {
            // A new MultipleFilterAdapter per bind replaces the one the recycled view held.
            adapter = MultipleFilterAdapter(selectList).apply {
                setFilterItemClickListener(filterItemClickInterface)
            }
        }
    }

    /**
     * 商业等级
     */
    private fun renderCommercialLevel(item: FilterLayoutBean, view: View) {
        // Same steps as renderYear for the type 2 row, titled 商业.
        val selectOptions = item.items
        val selectList = ArrayList<FilterBean>()
        selectOptions?.forEach { any ->
            val json = JsonUtil.toJson(any, AnyTypeToken().type)
            // Same round trip, parsed as FilterBean.
            JsonUtil.fromJson<FilterBean>(json, FilterBeanSelectToken().type)?.let {
                selectList.add(it)
            }
        }
        view.findViewById<TextView>(R.id.tv_filter_name).text = "商业"
        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            layoutManager = GridLayoutManager(view.context, 4)
        }
        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            adapter = FilterAdapter(selectList).apply {
                setFilterItemClickListener(this@FilterCommonAdapter.filterItemClickInterface)
            }
        }

        // As in renderYear, an empty list hides the section and a non-empty one shows it again.
        if (selectList.isEmpty()) {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.VISIBLE
        }


    }

    /**
     * 使用场景
     */
    private fun renderDocScenario(item: FilterLayoutBean, view: View) {
        // Same steps as renderYear for the type 5 row, titled 场景.
        val selectOptions = item.items
        val selectList = ArrayList<FilterBean>()
        selectOptions?.forEach { any ->
            val json = JsonUtil.toJson(any, AnyTypeToken().type)
            // Same round trip, parsed as FilterBean.
            JsonUtil.fromJson<FilterBean>(json, FilterBeanSetToken().type)?.let {
                selectList.add(it)
            }
        }
        view.findViewById<TextView>(R.id.tv_filter_name).text = "场景"
        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            layoutManager = GridLayoutManager(view.context, 4)
        }
        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            adapter = FilterAdapter(selectList).apply {
                setFilterItemClickListener(this@FilterCommonAdapter.filterItemClickInterface)
            }
        }

        if (selectList.isEmpty()) {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.VISIBLE
        }


    }

    /**
     * 学段
     */
    private fun renderStage(item: FilterLayoutBean, view: View) {
        // Same steps as renderYear for the type 8 row, titled 学段. Type 8 is registered with the
        // same single-grid layout as types 1 to 5.
        val selectOptions = item.items
        val selectList = ArrayList<FilterBean>()
        selectOptions?.forEach { any ->
            val json = JsonUtil.toJson(any, AnyTypeToken().type)
            // Same round trip, parsed as FilterBean.
            JsonUtil.fromJson<FilterBean>(json, FilterBeanItemToken().type)?.let {
                selectList.add(it)
            }
        }
        view.findViewById<TextView>(R.id.tv_filter_name).text = "学段"
        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            layoutManager = GridLayoutManager(view.context, 4)
        }
        view.findViewById<RecyclerView>(R.id.recycler_filter_content).apply {
            adapter = FilterAdapter(selectList).apply {
                setFilterItemClickListener(this@FilterCommonAdapter.filterItemClickInterface)
            }
        }

        // As in renderYear, hide or show explicitly so a recycled row never keeps the previous
        // row's visibility.
        if (selectList.isEmpty()) {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_filter_name).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.recycler_filter_content).visibility = View.VISIBLE
        }

    }

    /**
     * Only stores the listener. Rows already bound keep the listener their nested adapter was
     * given until they are bound again.
     */
    fun setFilterItemClickListener(listener: FilterSelectListener) {
        filterItemClickInterface = listener
    }
}
