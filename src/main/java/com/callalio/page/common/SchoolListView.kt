/*
 * Builds and owns the school list layout, which is a search box with search, clear and cancel
 * controls above a refreshable vertical list of strings. Each control gets a small listener object
 * that reads this class's view and forwards to the one SchoolListListener, so events are dropped
 * until setListener runs. Data comes in through setData, and the host ends the refresh or
 * load-more spinner with finishRefreshAndLoadMore once a page arrives.
 */
package com.callalio.page.common

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R

class SchoolListView(c: Context) : Dialog(c) {
    private var listener: SchoolListListener? = null
    fun getListener(): SchoolListListener? {
        return listener
    }

    fun setListener(addressPickListener: SchoolListListener) {
        listener = addressPickListener
    }

    /**
     * The adapter holds this same list, so change its contents only through setData, which also
     * tells the list to redraw.
     */
    private val items = mutableListOf<String>()
    private val adapter by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_area, items) {
            override fun convert(helper: BaseViewHolder, item: String?) {
                if (item == null) {
                    return
                }
                val v = helper.itemView
                v.findViewById<TextView>(R.id.textView).text = item
                // A new listener is attached on each bind, so a click reports the string now in
                // this row.
                v.setOnClickListener(ItemClickListener(item, this, helper, this@SchoolListView))
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<String>) {
        items.clear()
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Both animations are stopped, so callers need not track whether a refresh or a load-more
     * started.
     */
    fun finishRefreshAndLoadMore(){
        view.findViewById<SmartRefreshLayout>(R.id.recycler_refresh_layout).finishLoadMore()
        view.findViewById<SmartRefreshLayout>(R.id.recycler_refresh_layout).finishRefresh()
    }

    /**
     * This is assigned by initViews during init, and reading it before then throws.
     */
    internal lateinit var view: View
    fun getRootView(): View {
        return view
    }

    /**
     * This block must stay below the items declaration, because initializers run in source order
     * and items would still be null here otherwise. The placeholder row shows until the first
     * setData.
     */
    init {
        items.add("加载中...")
        initViews()
    }

    fun showKeyboardFor() {
        showKeyboard()
    }

    fun resetSearchField() {
        clearSearchText()
    }

    private fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput flips the keyboard's state, so it hides the keyboard if it is already
        // shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun clearSearchText() {
        // Clearing the Editable fires SearchTextWatcher, which hides the clear icon.
        view.findViewById<EditText>(R.id.search_et).text.clear()
    }

    private fun initViews() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_school_list, null)
        view.findViewById<TextView>(R.id.cancel_tv)
                .setOnClickListener(CancelClickListener(this))
        view.findViewById<TextView>(R.id.search_tv)
                .setOnClickListener(SearchClickListener(this))
        view.findViewById<ImageView>(R.id.iv_search_clean)
                .setOnClickListener(ClearClickListener(this))
        view.findViewById<EditText>(R.id.search_et)
                .setOnEditorActionListener(EditorActionListener(this))
        view.findViewById<EditText>(R.id.search_et)
                .addTextChangedListener(SearchTextWatcher(this))
        view.findViewById<SmartRefreshLayout>(R.id.recycler_refresh_layout)
                .setOnRefreshListener(RefreshListener(this))
        view.findViewById<SmartRefreshLayout>(R.id.recycler_refresh_layout)
                .setOnLoadMoreListener(LoadMoreListener(this))
        view.findViewById<RecyclerView>(R.id.recyclerView).run {
            val llm = LinearLayoutManager(context)
            llm.orientation = LinearLayoutManager.VERTICAL
            layoutManager = llm
            adapter = this@SchoolListView.adapter
        }
    }
}
