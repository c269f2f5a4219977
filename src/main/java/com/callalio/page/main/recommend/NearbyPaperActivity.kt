package com.callalio.page.main.recommend

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseLocationActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.Document
import com.callalio.bean.NearbyPersonBean
import com.callalio.page.infopage.UserInfoPageActivity
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.util.ActivityHelper
import com.callalio.util.FileTypes
import com.callalio.viewmodel.MainDataViewModel
import kotlinx.android.synthetic.main.activity_nearby_paper.*
import kotlinx.android.synthetic.main.item_nearby_person.view.*

class NearbyPaperActivity : BaseLocationActivity() {
    private val commonViewModel by lazy { ViewModelProviders.of(this).get(MainDataViewModel::class.java) }
    // startNearbyPerson puts no extra, so that mode always reads true.
    val withSchool by lazy { intent.getBooleanExtra("withSchool", true) }
    private var isLostFocus = false
    internal val nearbyPaperList: MutableList<NearbyPersonBean> = mutableListOf()
    var pageIndex = 1

    companion object {
        /**
         * These are shared by every instance and are set before the activity starts.
         * startNearbyPerson leaves currentDocument as an earlier startNearbyPaper set it.
         */
        var currentDocument: Document? = null
        var viewType: ViewType = ViewType.NearbyPerson
        fun startNearbyPaper(context: Context?, document: Document, withSchool: Boolean) {
            currentDocument = document
            viewType = ViewType.NearbyPaper
            val intent = Intent(context, NearbyPaperActivity::class.java)
            intent.putExtra("withSchool", withSchool)
            context?.startActivity(intent)
        }

        fun startNearbyPerson(context: Context?) {
            viewType = ViewType.NearbyPerson
            context?.startActivity(Intent(context, NearbyPaperActivity::class.java))
        }
    }

    sealed class ViewType {
        open fun initView(view: View?) {
        }

        abstract fun loadData(commonViewModel: MainDataViewModel, lon: Double, lat: Double, softId: Int, withSchool: Boolean, index: Int)
        object NearbyPaper : ViewType() {
            override fun loadData(commonViewModel: MainDataViewModel, lon: Double, lat: Double, softId: Int, withSchool: Boolean, index: Int) {
                commonViewModel.loadNearbyPersonsPaged(lon, lat, softId, withSchool, index, 20)
            }
        }

        object NearbyPerson : ViewType() {
            override fun initView(view: View?) {
                if (view != null) {
                    view.findViewById<LinearLayout>(R.id.paper_intro_ll).visibility = View.GONE
                    view.findViewById<TextView>(R.id.nearby_head_tv).visibility = View.GONE
                }
            }

            override fun loadData(commonViewModel: MainDataViewModel, lon: Double, lat: Double, softId: Int, withSchool: Boolean, index: Int) {
                // This mode ignores softId and withSchool. Both modes request 20 items per page.
                commonViewModel.loadNearbyPersons(lon, lat, index, 20)
            }
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_nearby_paper
    }

    override fun initData() {
        super.initData()
        nearby_paper_recycler.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        nearby_paper_recycler.adapter = bookListAdapter
        bookListAdapter.setEmptyView(R.layout.layout_no_content, nearby_paper_recycler)
        // Tapping the empty view triggers a full refresh, which starts again from page 1.
        bookListAdapter.emptyView.setOnClickListener { nearby_refresh.autoRefresh() }
        currentDocument?.let {
            icon_iv.setImageResource(FileTypes.instance.getResourceIcon(it.fileType))
        }
        title_tv.text = currentDocument?.title
        val infoList = arrayListOf<String>()
        currentDocument?.let {
            infoList.add("日期: ${it.updateTime}")
            infoList.add("页数: ${it.pages}页")
            infoList.add("阅读量: ${it.pv}")
            infoList.add("下载量: ${it.downloads}")
        }
        des_tv.text = infoList.joinToString("  ")
        paper_intro_ll.setOnClickListener {
            currentDocument?.documentId?.let {
                DocumentPageActivity.start(this, it)
            }
        }
        open_location_tv.setOnClickListener {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        commonViewModel.nearbyPersonList.observe(this, Observer {
            when (it?.state) {
                RequestState.SUCCEED -> if (it.data != null) {
                    if (it.data.list != null) {
                        // A refresh resets pageIndex to 1, so the first page replaces the list
                        // while later pages append to it.
                        if (pageIndex == 1) {
                            nearbyPaperList.clear()
                        }
                        nearbyPaperList.addAll(it.data.list)
                        bookListAdapter.setNewData(nearbyPaperList)
                        // The page only advances after a successful non-null list, so a failed or
                        // empty load-more asks for the same page again.
                        pageIndex++
                    }
                }
                RequestState.FAILED -> {
                    snackbar(it.message)
                    // Both load-more and refresh end as failed after a 1000 ms delay, and
                    // load-more is not marked as out of data.
                    nearby_refresh.finishLoadMore(1000, false, false)
                    nearby_refresh.finishRefresh(1000, false)
                }
                RequestState.NO_CONTENT -> {
                    hideView(loading_view)
                    showView(bookListAdapter.emptyView)
                }
                // The loading view stays hidden while rows are already shown, so paging does not
                // cover the list.
                RequestState.LOADING -> if (it.data?.list.isNullOrEmpty()) showView(loading_view) else hideView(loading_view)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        setLocationView()
    }

    // Focus comes back after returning from the location settings screen, so GPS is checked again
    // here as well as in onResume.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            setLocationView()
        }
    }

    override fun initListeners() {
        nearby_refresh.setOnRefreshListener {
            // Posting LOADING with no data makes the observer show loading_view, because an absent
            // list counts as empty.
            pageIndex = 1
            commonViewModel.nearbyPersonList.value = DataState.loading()
            startLocation()
        }
        nearby_refresh.setOnLoadMoreListener {
            startLocation()
        }
    }

    internal val bookListAdapter: BaseQuickAdapter<NearbyPersonBean, BaseViewHolder> by lazy {
        object : BaseQuickAdapter<NearbyPersonBean, BaseViewHolder>(R.layout.item_nearby_person, nearbyPaperList) {
            override fun convert(helper: BaseViewHolder, item: NearbyPersonBean?) {
                item?.let {
                    helper.itemView.apply {
                        Glide.with(this@NearbyPaperActivity)
                                .load(it.avatar)
                                .apply(RequestOptions().circleCrop()
                                        .placeholder(R.drawable.img_avatar_default)
                                        .error(R.drawable.img_avatar_default))
                                .into(avatar_iv)
                        name_tv.text = it.userName
                        desc_tv.text = it.desc
                        // With no district only the distance is shown. Otherwise the district goes
                        // on a second line, e.g. "1.2km\nDistrict".
                        val area = if (it.district.isNullOrEmpty()) it.distance else "${it.distance}\n${it.district}"
                        location_tv.text = area
                        setOnClickListener { _ ->
                            if (!ZxxkApplication.isLogin()) {
                                context?.let { ctx -> LoginByMobileActivity.start(ctx) }
                            } else {
                                context?.let { ctx -> UserInfoPageActivity.start(ctx, it.userId) }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun loadData() {
        (findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)).let { viewType.initView(it) }
        initLocation()
        checkLocationPermission {
            nearby_refresh.finishLoadMore()
            nearby_refresh.finishRefresh()
            startLocation()
        }
    }

    private fun loadNearbyPerson(location: AMapLocation?) {
        location?.let {
            // With no current document, 0 is sent as softId.
            viewType.loadData(commonViewModel, it.longitude, it.latitude, currentDocument?.documentId
                    ?: 0, withSchool, pageIndex)
        }
        if (location == null) {
            nearby_refresh.finishLoadMore()
            nearby_refresh.finishRefresh()
        }
    }

    override fun onLocationObtained(location: AMapLocation) {
        loadNearbyPerson(location)
    }

    private fun setLocationView(runOnEnable: () -> Unit = {}) {
        // When GPS is off the list content is hidden. runOnEnable runs only when GPS is on and
        // defaults to doing nothing.
        if (ActivityHelper.isGpsEnabled(this)) {
            content_ll.visibility = View.VISIBLE
            runOnEnable()
        } else {
            content_ll.visibility = View.GONE
        }
    }
}
