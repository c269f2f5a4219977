package com.callalio.page.resource

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalio.base.BaseActivity
import com.callalio.bean.ResourceBean
import com.callalio.viewmodel.ResourceViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R

/**
 * Resource search: by a keyword, or by the filters a link carries (stage, subject, resource type,
 * scenario, school, provider, ...). Results come a page of 20 at a time; a result opens its detail.
 */
class ResourceSearchActivity : BaseActivity() {

    companion object {
        /** Searches [keyword]; [type] is the search type the caller means (3: resources). */
        fun start(context: Context, keyword: String, type: Int) {
            context.startActivity(Intent(context, ResourceSearchActivity::class.java).apply {
                putExtra("keyword", keyword)
                putExtra("type", type)
            })
        }

        /**
         * Searches with the filters in [intentMap]; [option] is the router's empty Intent (or null),
         * which gets this screen's class and the extras. A value of "null" means the filter is
         * absent.
         */
        fun start(context: Context, option: Intent?, intentMap: Map<String, String>, type: Int) {
            val intent = option ?: Intent()
            intent.setClass(context, ResourceSearchActivity::class.java)
            intent.putExtra("params", HashMap(intentMap))
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    internal val viewModel: ResourceViewModel by lazy {
        ViewModelProviders.of(this).get(ResourceViewModel::class.java)
    }

    /** The link's filters, without the absent ones. */
    internal val searchParams: Map<String, String> by lazy {
        @Suppress("UNCHECKED_CAST")
        val map = intent.getSerializableExtra("params") as? HashMap<String, String> ?: HashMap()
        map.filterValues { it.isNotEmpty() && it != "null" }
    }

    internal var keyword: String = ""
    internal var pageIndex = 1
    internal val pageSize = 20
    internal val documentList: MutableList<ResourceBean> = mutableListOf()

    /** The results; a tap opens the document's detail. */
    class DocumentAdapter(data: MutableList<ResourceBean>) :
        BaseQuickAdapter<ResourceBean, BaseViewHolder>(R.layout.item_recommend_resource, data) {
        override fun convert(helper: BaseViewHolder, item: ResourceBean?) {
            item ?: return
            helper.itemView.findViewById<TextView>(R.id.item_recommend_title).text = item.softName
            helper.itemView.setOnClickListener { ResourceActivity.start(it.context, item.softId, item.stageId) }
        }
    }

    internal val documentAdapter by lazy { DocumentAdapter(documentList) }

    override fun getContentLayoutId(): Int = R.layout.activity_resource_search

    override fun initData() {
        keyword = intent.getStringExtra("keyword") ?: ""
        findViewById<EditText>(R.id.resource_search_edit).setText(keyword)
        findViewById<RecyclerView>(R.id.resource_search_list).apply {
            layoutManager = LinearLayoutManager(this@ResourceSearchActivity)
            adapter = documentAdapter
        }
        viewModel.getSearchResourceLiveData.observe(this, Observer { bean ->
            if (!bean.isSuccess) return@Observer
            val result = bean.data?.result ?: emptyList()
            if (pageIndex == 1) documentList.clear()
            documentList.addAll(result)
            documentAdapter.notifyDataSetChanged()
            // A full page may have a next one.
            findViewById<View>(R.id.resource_search_more).visibility =
                if (result.size >= pageSize) View.VISIBLE else View.GONE
        })
    }

    override fun initListeners() {
        findViewById<View>(R.id.resource_search_button).setOnClickListener {
            keyword = findViewById<EditText>(R.id.resource_search_edit).text.toString().trim()
            pageIndex = 1
            doSearch()
        }
        findViewById<View>(R.id.resource_search_more).setOnClickListener {
            pageIndex++
            doSearch()
        }
    }

    override fun loadData() {
        doSearch()
    }

    fun doSearch() {
        val params = HashMap(searchParams)
        if (keyword.isNotEmpty()) params["keyword"] = keyword
        params["index"] = pageIndex.toString()
        params["size"] = pageSize.toString()
        viewModel.searchResources(params)
    }
}
