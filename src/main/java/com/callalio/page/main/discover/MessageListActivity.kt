/*
 * Screen that lists the messages of one type, with pull-to-refresh and load-more paging. start
 * passes typeId and typeName as extras. initData reads them, titles the toolbar, binds
 * messageAdapter to the RecyclerView and subscribes MessageListObserver to the view model's
 * messageList LiveData. loadData resets pageIndex, and getData sends index, size and typeId to
 * LibraryViewModel.loadMessageList, whose result reaches the observer. pageIndex, messageList and
 * messageAdapter are internal and so visible to the helper classes that receive this activity.
 */
package com.callalio.page.main.discover

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.MessageResult
import com.callalio.view.CommonToolbar
import com.callalio.view.HeaderSpacingDecoration
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.LibraryViewModel

/**************************消息******************************/
class MessageListActivity : BaseActivity() {
    companion object {
        /**
         * initData asserts that typeName is non-null, and this non-null String parameter meets
         * that when the screen is opened here.
         */
        fun start(context: Context, typeId: Int, typeName: String) {
            val intent = Intent(context, MessageListActivity::class.java)
            intent.putExtra("typeId", typeId)
            intent.putExtra("typeName", typeName)
            context.startActivity(intent)
        }
    }

    /**
     * Filled from the intent in initData; 0 is used when the extra is absent.
     */
    private var typeId: Int = 0
    private var typeName: String = ""
    /**
     * Page number sent as the index parameter; it starts at 1 and loadData resets it to 1.
     */
    internal var pageIndex = 1
    /**
     * Kept as a String because it goes straight into the string-valued request map.
     */
    private val pageSize = "20"
    /**
     * Scoped to this activity through ViewModelProviders, so it outlives configuration changes;
     * created on first access.
     */
    internal val discoverViewModel: LibraryViewModel by lazy {
        ViewModelProviders.of(this).get(LibraryViewModel::class.java)
    }
    /**
     * The adapter is built over this list object, so assigning a new list to the field does not
     * change what the adapter shows.
     */
    internal var messageList: MutableList<MessageResult> = arrayListOf()
    internal val messageAdapter by lazy {
        // Lazy, so the adapter is created on first use from initData; each row binds title,
        // subtitle and send time.
        object : BaseQuickAdapter<MessageResult, BaseViewHolder>(R.layout.item_message_list, messageList) {
            override fun convert(helper: BaseViewHolder, item: MessageResult) {
                val view = helper.itemView
                view.findViewById<TextView>(R.id.messgae_title_TV).text = item.title
                view.findViewById<TextView>(R.id.message_intro_TV).text = item.subTitle
                view.findViewById<TextView>(R.id.message_time_TV).text = item.sendTime
                // Status 0 shows the message_read indicator; any other status hides it.
                if (item.status == 0) {
                    view.findViewById<ImageView>(R.id.message_read).visibility = View.VISIBLE
                } else {
                    view.findViewById<ImageView>(R.id.message_read).visibility = View.GONE
                }
                // A null, empty or blank imgUrl hides the whole image frame, so a recycled row
                // does not keep showing an earlier frame.
                if (item.imgUrl.isNullOrBlank()) {
                    view.findViewById<FrameLayout>(R.id.image_layout).visibility = View.GONE
                } else {
                    view.findViewById<FrameLayout>(R.id.image_layout).visibility = View.VISIBLE
                    Glide.with(view.context)
                        .load(item.imgUrl)
                        .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(50, 0)))
                        .into(view.findViewById(R.id.message_image_IV))
                }
                // A fresh listener is set on every bind, so it holds the current item and holder
                // rather than those of a recycled row.
                view.setOnClickListener(MessageItemClickListener(view, item, this@MessageListActivity, helper))

            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_message_list
    }

    override fun initData() {
        typeId = intent.getIntExtra("typeId", 0)
        // Throws if the extra is missing, so this screen must be started with typeName set, as
        // start does.
        typeName = intent.getStringExtra("typeName")!!
        findViewById<CommonToolbar>(R.id.message_toolbar).findViewById<TextView>(R.id.common_toolbar_title).text =
            typeName
        findViewById<RecyclerView>(R.id.message_recycler).layoutManager = WrapLinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        findViewById<RecyclerView>(R.id.message_recycler).addItemDecoration(
            HeaderSpacingDecoration(
                15,
                false
            )
        )
        // Binding must come before setEmptyView, because the layout-id overload inflates the empty
        // view against the bound RecyclerView.
        messageAdapter.bindToRecyclerView(findViewById(R.id.message_recycler))
        // Sets the empty view only when the adapter has none yet.
        if (messageAdapter?.emptyView == null) {
            messageAdapter.setEmptyView(R.layout.layout_empty)
        }
        // Observation follows this activity's lifecycle; results are handled in
        // MessageListObserver, not in getData.
        discoverViewModel.messageList.observe(this, MessageListObserver(this))
    }

    /**
     * Ends any running refresh or load-more animation, then requests the current page; for
     * example, pageIndex 3 sends index=3, size=20 and the screen's typeId.
     */
    fun getData() {
        findViewById<SmartRefreshLayout>(R.id.message_refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.message_refresh_layout).finishLoadMore()
        val map = mutableMapOf<String, String>()
        map["index"] = "$pageIndex"
        map["size"] = pageSize
        map["typeId"] = "$typeId"
        discoverViewModel.loadMessageList(map)
    }

    /**
     * Pull-to-refresh is handled by MessageListRefreshListener2 and load-more by
     * MessageListRefreshListener, and both receive this activity.
     */
    override fun initListeners() {
        findViewById<SmartRefreshLayout>(R.id.message_refresh_layout).setOnRefreshListener(
            MessageListRefreshListener2(
                this
            )
        )
        findViewById<SmartRefreshLayout>(R.id.message_refresh_layout).setOnLoadMoreListener(
            MessageListRefreshListener(
                this
            )
        )
    }

    /**
     * Always restarts from the first page; after paging to index 4, a reload asks for index 1
     * again.
     */
    override fun loadData() {
        pageIndex = 1
        getData()
    }

}
