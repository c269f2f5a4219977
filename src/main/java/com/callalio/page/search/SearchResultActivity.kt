/*
 * Shows aggregate search results for the keyword passed in the start intent. loadData calls
 * search, which writes the keyword into the header, clears resultList when asked and asks the
 * activity-scoped MainDataViewModel for results, which reach SearchAggregateObserver registered in
 * initData. SegmentationAdapter draws resultList itself, so every change to the list has to be
 * followed by a notify. Each row colours the words last given to setSegmentation and opens the
 * document in ResourceActivity on tap.
 */
package com.callalio.page.search

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callalio.base.BaseActivity
import com.callalio.bean.Document
import com.callalio.page.resource.ResourceActivity
import com.callalio.viewmodel.MainDataViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R

/**
 * Old result screen of a keyword: the documents of the aggregate search, their titles with the
 * server's segmentation words marked; a document opens its detail.
 */
class SearchResultActivity : BaseActivity() {

    companion object {
        /**
         * The keyword travels as the "keyword" extra, which loadData reads back.
         */
        fun start(context: Context, keyword: String) {
            context.startActivity(Intent(context, SearchResultActivity::class.java).putExtra("keyword", keyword))
        }
    }

    /**
     * Created on first use and scoped to this activity, so it outlives configuration changes.
     */
    private val viewModel: MainDataViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    /**
     * The same list object the adapter holds; clearing it only shows on screen after
     * notifyDataSetChanged.
     */
    val resultList: MutableList<Document> = mutableListOf()

    /** The result rows; the words of the last segmentation are shown in the accent colour. */
    class SegmentationAdapter(data: MutableList<Document>) :
        BaseQuickAdapter<Document, BaseViewHolder>(R.layout.item_recommend_resource, data) {
        private var segmentation: List<String> = emptyList()

        // Only stores the words; rows already bound keep their old colouring until they are bound
        // again.
        fun setSegmentation(words: List<String>) {
            segmentation = words
        }

        override fun convert(helper: BaseViewHolder, item: Document?) {
            item ?: return
            val title = item.title ?: ""
            val text = SpannableString(title)
            for (word in segmentation) {
                // indexOf of an empty word returns the start position every time, so the search
                // would never advance and would loop forever.
                if (word.isEmpty()) continue
                var from = title.indexOf(word)
                while (from >= 0) {
                    // A new span object is needed for each match, because setting the same span
                    // object again only moves it. Matches don't overlap: for title "abab" and word
                    // "ab", the spans cover 0–2 and 2–4.
                    text.setSpan(ForegroundColorSpan(Color.parseColor("#FF6B00")), from, from + word.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    from = title.indexOf(word, from + word.length)
                }
            }
            helper.itemView.findViewById<TextView>(R.id.item_recommend_title).text = text
            helper.itemView.setOnClickListener { ResourceActivity.start(it.context, item.documentId, item.stageId) }
        }
    }

    val segmentationAdapter by lazy { SegmentationAdapter(resultList) }

    override fun getContentLayoutId(): Int = R.layout.activity_search_result

    override fun initData() {
        findViewById<RecyclerView>(R.id.search_result_list).apply {
            layoutManager = LinearLayoutManager(this@SearchResultActivity)
            adapter = segmentationAdapter
        }
        viewModel.searchAggregate.observe(this, SearchAggregateObserver(this))
    }

    override fun initListeners() {
        findViewById<TextView>(R.id.search_result_close).setOnClickListener(SearchCloseClickListener(this))
    }

    override fun loadData() {
        // A missing extra searches the empty keyword.
        search(intent.getStringExtra("keyword") ?: "", true)
    }

    /** Searches [keyword]; [clear] empties the shown results first. */
    fun search(keyword: String, clear: Boolean) {
        findViewById<TextView>(R.id.search_result_keyword).text = keyword
        if (clear) {
            resultList.clear()
            segmentationAdapter.notifyDataSetChanged()
        }
        viewModel.getSearchAggregate(mapOf("keyword" to keyword))
    }

    /** Drops the results before the screen closes. */
    fun release() {
        resultList.clear()
        segmentationAdapter.notifyDataSetChanged()
    }
}
