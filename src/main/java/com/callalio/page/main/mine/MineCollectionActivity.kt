/*
 * Shows the user's collected documents in a vertical list with pull-to-refresh and load-more.
 * Every load goes through getData, which builds paged request parameters and asks
 * MainDataViewModel for collect info. Results arrive through the collectInfo LiveData, which
 * initData observes with a CollectionResultObserver holding this activity. onResume resets
 * pageIndex to 1 and shows loading, so returning to the screen always requests the first page
 * again.
 */
package com.callalio.page.main.mine

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.Document
import com.callalio.bean.UserSettingBean
import com.callalio.page.resource.ResourceV4ListAdapter
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.MainDataViewModel
import kotlinx.android.synthetic.main.activity_mine_collection.*
import kotlinx.android.synthetic.main.layout_guidance_strong.view.*

class MineCollectionActivity : BaseActivity() {
    override fun getContentLayoutId() = R.layout.activity_mine_collection

    override fun loadData() {
    }

    // Page number sent as "index"; onResume and pull-to-refresh reset it to 1, while load-more
    // sends whatever value it currently holds.
    var pageIndex = 1
    private val pageSize = "20"
    // The adapter is built over this list itself, so it is the list the adapter renders.
    var collectionList: MutableList<Document> = ArrayList()
    val collectAdapter by lazy {
        ResourceV4ListAdapter(collectionList)
    }
    private val commonViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    override fun initData() {
        collect_recycler.layoutManager = WrapLinearLayoutManager(this).apply { setOrientation(RecyclerView.VERTICAL) }
        collect_recycler.addItemDecoration(HeaderSpacingDecoration(1))
        // Shown when the adapter has no items; tapping its guidance text closes this activity.
        collectAdapter.setEmptyView(layoutInflater.inflate(R.layout.layout_guidance_strong, null).apply {
            tv_guidance.setOnClickListener {
                this@MineCollectionActivity.finish()
            } })
        collect_recycler.adapter = collectAdapter
        commonViewModel.collectInfo.observe(this@MineCollectionActivity, CollectionResultObserver(this))
    }

    fun getData() {
        // Both refresh indicators are stopped as soon as a request is issued, not when its result
        // arrives.
        collection_refresh_layout.finishLoadMore()
        collection_refresh_layout.finishRefresh()
        val userSettingJson = CacheUtils.getString("user_setting")
        // A missing or empty "user_setting" cache entry gives a null bean, so stageId falls to 0.
        val userSettingBean = if (!TextUtils.isEmpty(userSettingJson)) JsonUtil.fromJson<UserSettingBean>(userSettingJson, object : TypeToken<UserSettingBean>() {}.type) else null
        // only stage 2 is passed on, any other stage is sent as 0
        val stageId: Int = if (userSettingBean != null && userSettingBean.stageId == 2)
            userSettingBean.stageId
        else 0
        val params = mutableMapOf<String, String>()
        params["index"] = pageIndex.toString()
        params["size"] = pageSize
        // contentType is fixed at "1" and size at pageSize "20" for every request.
        params["contentType"] = "1"
        params["stageId"] = stageId.toString()
        commonViewModel.getCollectInfo(params)
    }

    override fun onResume() {
        super.onResume()
        pageIndex = 1
        showLoading()
        getData()
    }

    override fun initListeners() {
        collection_refresh_layout.setOnRefreshListener(OnRefreshListener {
            pageIndex = 1
            getData()
        })
        collection_refresh_layout.setOnLoadMoreListener(OnLoadMoreListener {
            getData()
        })
    }
}
