/*
 * Shows a paged, pull-to-refresh list of topics of one type, chosen by the argument set in
 * newInstance. initData reads the cached user setting and connects the ViewModel's topic-list
 * LiveData to TopicListObserver, which fills topicList and redraws topicAdapter. RefreshListener,
 * LoadMoreListener and loadData all call refreshData, which builds the request from pageIndex,
 * pageSize, topicType and stageId. pageIndex is shared state: refresh and loadData reset it to 1,
 * and the observer advances it. The host context must implement DataEmptyListener, which is told
 * when a finished load leaves the list empty.
 */
package com.callalio.page.main.category

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.bean.TopicList
import com.callalio.bean.UserSettingBean
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.RoundedCornersTransformation
import com.callalio.viewmodel.ResourceViewModel

import kotlinx.android.synthetic.main.fragment_custom_topic.*
import kotlinx.android.synthetic.main.item_topic_list.view.*

class CustomTopicFragment : BaseFragment() {

    // Called by TopicListObserver with this fragment's topicType when a successful load leaves
    // topicList empty.
    interface DataEmptyListener {
        fun onEmptyTopicList(topicType: Int)
    }

    companion object {
        const val TYPE_DEFAULT = 1 //默认专题
        const val TYPE_CUSTOM = 2 //活动专题
        /**
         * Stores the type under "topic_type" so that topicType can read it back later.
         */
        fun newInstance(type: Int): CustomTopicFragment {
            val fragment = CustomTopicFragment()
            val bundle = Bundle()
            bundle.run {
                putInt("topic_type", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    var listener: DataEmptyListener? = null

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_custom_topic
    }

    private var userSettingBean: UserSettingBean? = null

    // Set by TopicListObserver the first time the empty layout is installed, so it is installed
    // only once.
    var haveSetEmptyView = false
    // Page number sent as "index". It starts at 1 and only grows when a page returns items.
    var pageIndex = 1
    // Kept as a String so it can go straight into the request map.
    private val pageSize = "20"
    //专题类型
    val topicType: Int by lazy {
        // Read once, on first use. If the fragment has no arguments, the null result fails the
        // cast to Int, so the fragment must be created through newInstance.
        arguments?.getInt("topic_type") as Int
    }

    override fun initData() {
        val userSettingStr = CacheUtils.getString("user_setting")

        // With no cached setting, userSettingBean stays null and refreshData sends no stageId.
        if (!userSettingStr.isNullOrEmpty()) {
            val userSetting = UserSettingTypeToken().type
            userSettingBean = JsonUtil.fromJson<UserSettingBean>(userSettingStr, userSetting)
        }
        //专题列表
        resourceViewModel.getTopicListLiveData.observe(this, TopicListObserver(this))
        // Leaves 15 as spacing for the list's header.
        topic_recycler.addItemDecoration(HeaderSpacingDecoration(15))
        topic_recycler.layoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        topic_recycler.adapter = topicAdapter

    }

    var topicList: MutableList<TopicList> = mutableListOf()
    //专题列表适配器
    val topicAdapter by lazy {
        // The adapter holds the same topicList instance, so the observer edits that list in place
        // and then calls notifyDataSetChanged instead of replacing it.
        object : BaseQuickAdapter<TopicList, BaseViewHolder>(R.layout.item_topic_list, topicList) {
            override fun convert(helper: BaseViewHolder, item: TopicList?) {
                val adapter = this
                item?.run {
                    helper.itemView.run {
                        topic_title_TV.text = title
                        topic_intro_TV.text = intro
                        topic_time_TV.text = addTime
                        Glide.with(context)
                                .load(icon)
                                .transform(CenterCrop(), RoundedCornersTransformation(6))
                                .into(topic_image_IV)
                        // A status of 2 shows the status label and hides the detail label. Any
                        // other value does the reverse, which also resets recycled rows.
                        if (status == 2) {
                            topic_status_TV.visibility = View.VISIBLE
                            topic_detail_TV.visibility = View.GONE
                        } else {
                            topic_status_TV.visibility = View.GONE
                            topic_detail_TV.visibility = View.VISIBLE
                        }

                        setOnClickListener(TopicClickListener(item, adapter, helper))
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {//首先，在onAttach回调方法中，把传给Fragment的context转成我们定义的监听器接口类型的变量。
        super.onAttach(context)
        // If the host does not implement DataEmptyListener, attaching fails with a
        // ClassCastException that names the context.
        try {
            listener = context as DataEmptyListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement DataLoadEndInterface")
        }
    }

    override fun initListeners() {
        topic_refresh.setOnRefreshListener(RefreshListener(this))
        topic_refresh.setOnLoadMoreListener(LoadMoreListener(this))
    }

    override fun loadData() {
        prepareData()
        refreshData()
    }

    // The first load starts from page 1.
    private fun prepareData() {
        pageIndex = 1
    }

    fun refreshData() {
        // On the first load the request is index=1, size=20, topicType=1 or 2, plus stageId when a
        // user setting was parsed.
        val map = mutableMapOf<String, String>()
        map["index"] = pageIndex.toString()
        map["size"] = pageSize
        map["topicType"] = topicType.toString()
        userSettingBean?.let {
            map["stageId"] = it.stageId.toString()
        }
        resourceViewModel.loadTopicList(map)
    }

    // Created lazily and scoped to this fragment; its first use is in initData.
    private val resourceViewModel by lazy {
        ViewModelProviders.of(this)[ResourceViewModel::class.java]
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
