/*
 * Shows a paged list of nearby documents, each row with up to four overlapping avatars of nearby
 * users, fetched for the device's location. Loading starts when the fragment becomes visible or a
 * login/logout broadcast arrives. Either path runs loadLocationData, then checkLocationPermission
 * from the base class, then onLocationReceived, and finally loadNearbyPerson, which asks
 * MainDataViewModel for the page held in pageIndex. Results come back through the nearbyViewList
 * observer registered in initData. On every resume and window focus gain, the GPS state switches
 * between the content layout and the open-location empty layout.
 */
package com.callalio.page.main.recommend

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseLocationFragment
import com.callalio.base.ZxxkApplication
import com.callalio.bean.Document
import com.callalio.bean.NearbyPersonBean
import com.callalio.bean.NearbyViewBean
import com.callalio.util.ActivityHelper
import com.callalio.util.FileTypes
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.viewmodel.MainDataViewModel
import kotlinx.android.synthetic.main.fragment_nearby_paper_list.*
import kotlinx.android.synthetic.main.item_nearby_avatar.view.*
import kotlinx.android.synthetic.main.item_nearby_paper.view.*

class NearbyPaperListFragment : BaseLocationFragment() {
    companion object {
        /**
         * The arguments Bundle is attached empty; nothing is read from it in this class.
         */
        fun newInstance(): NearbyPaperListFragment = NearbyPaperListFragment().apply {
            arguments = Bundle()
        }
    }

    private var isLostFocus = false

    // This is created on first access and scoped to this fragment, so initData's observer and
    // loadNearbyPerson share one view model instance.
    private val commonViewModel by lazy {
        ViewModelProviders.of(this).get(MainDataViewModel::class.java)
    }

    // This is the same list instance handed to BookListAdapter, so the adapter displays whatever
    // this list holds.
    internal val nearbyPaperList = mutableListOf<NearbyViewBean>()

    // This is the page number sent to getNearbyViews; both broadcasts reset it to 1 before
    // reloading.
    var pageIndex = 1

    override fun getContentLayoutId(): Int = R.layout.fragment_nearby_paper_list

    override fun loadData() {

    }

    override fun initData() {
        super.initData()
        nearby_paper_list_recycler.apply {
            layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = bookListAdapter
            addItemDecoration(HeaderSpacingDecoration(1, false))
        }
        // The no-content view is attached to the recycler so it appears when the list is empty;
        // tapping it retries through NearbyListRetryListener.
        bookListAdapter.setEmptyView(R.layout.layout_no_content, nearby_paper_list_recycler)
        bookListAdapter.emptyView.setOnClickListener(NearbyListRetryListener(this))
        // This button lives in the GPS-off layout that setLocationView reveals.
        emptyView_layout.findViewById<TextView>(R.id.open_location_tv)
            .setOnClickListener(NearbyListDialogClickListener(this))

        commonViewModel.nearbyViewList.observe(this, NearbyViewListObserver(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The receiver is registered against the application context and unregistered in onDestroy
        // rather than onDestroyView, so it stays active across view recreation. If context is
        // null, nothing is registered.
        context?.let {
            LocalBroadcastManager.getInstance(it.applicationContext)
                .registerReceiver(receiver, IntentFilter().apply {
                    addAction("com.callalio.action.BROADCAST_ACTION_LOGIN")
                    addAction("com.callalio.action.BROADCAST_ACTION_LOGOUT")
                })
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // This removes the listener added in initListeners, so the view tree being torn down stops
        // calling callback.
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(focusListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it.applicationContext).unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // GPS is re-checked on every resume, because it can be switched on or off while the
        // fragment is in the background.
        setLocationView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Data is only requested when the page becomes visible to the user, not when it is hidden.
        if (isVisibleToUser) {
            loadLocationData()
        }
    }

    override fun onLocationReceived(location: AMapLocation) {
        loadNearbyPerson(location)
    }

    override fun initListeners() {
        nearby_refresh.setOnRefreshListener(NearbyListRefreshListener(this))
        nearby_refresh.setOnLoadMoreListener(NearbyListLoadMoreListener(this))
        view?.viewTreeObserver?.addOnWindowFocusChangeListener(focusListener)
    }

    // Login and logout are handled identically: the list returns to page 1 and is reloaded for the
    // current location.
    private val receiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "com.callalio.action.BROADCAST_ACTION_LOGIN" -> {
                        pageIndex = 1
                        loadLocationData()
                    }
                    "com.callalio.action.BROADCAST_ACTION_LOGOUT" -> {
                        pageIndex = 1
                        loadLocationData()
                    }
                }
            }
        }
    }

    /**
     * 设置地址获取
     */
    private fun setLocationView(runOnEnable: () -> Unit = {}) {
        // If the fragment has no activity, neither layout changes. runOnEnable runs only when GPS
        // is on; the callers shown here pass the default no-op.
        activity?.run {
            if (ActivityHelper.isGpsEnabled(this)) {
                content_layout.visibility = View.VISIBLE
                emptyView_layout.visibility = View.GONE
                runOnEnable.invoke()
            } else {
                content_layout.visibility = View.GONE
                emptyView_layout.visibility = View.VISIBLE
            }
        }
    }

    // Each request asks for 20 items, so pageIndex 1 covers items 1 to 20 and pageIndex 2 covers
    // items 21 to 40. Without a location no request is made, so both refresh indicators are closed
    // here to stop them spinning.
    private fun loadNearbyPerson(location: AMapLocation?) {
        location?.run {
            commonViewModel.getNearbyViews(this.longitude, this.latitude, pageIndex, 20)
        }
        if (location == null) {
            nearby_refresh.finishRefresh()
            nearby_refresh.finishLoadMore()
        }
    }

    private fun loadLocationData() {
        // This block closes both indicators when location is refused; when it runs is decided by
        // checkLocationPermission.
        checkLocationPermission {
            nearby_refresh.finishRefresh()
            nearby_refresh.finishLoadMore()
        }
    }

    // This fires on window focus changes. Only regaining focus, for example after leaving a
    // settings screen, triggers a GPS re-check.
    private val callback = { hasFocus: Boolean ->
        if (hasFocus) {
            setLocationView()
        }
    }

    private val focusListener = ViewTreeObserver.OnWindowFocusChangeListener { callback(it) }

    internal val bookListAdapter by lazy { BookListAdapter(R.layout.item_nearby_paper, nearbyPaperList) }

    inner class BookListAdapter(layoutId: Int, dataList: MutableList<NearbyViewBean>) :
        BaseQuickAdapter<NearbyViewBean, BaseViewHolder>(layoutId, dataList) {
        /**
         * If either the item or its document is null, the row's views are left as previously
         * bound.
         */
        override fun convert(helper: BaseViewHolder, item: NearbyViewBean?) {
            item ?: return
            helper.itemView.apply {
                val document = item.document ?: return@apply
                title_tv.text = document.title
                soft_type_iv.setImageResource(FileTypes.getResourceIcon(document.fileType))

                // A fresh layout manager and avatar adapter are created on every bind, so a
                // recycled row never keeps the previous item's users.
                nearby_avatar_recycler.layoutManager = LinearLayoutManager(activity).also { it.orientation = LinearLayoutManager.HORIZONTAL }
                // only the first four nearby users are shown
                nearby_avatar_recycler.adapter =
                    NearbyUserListAdapter(ArrayList(item.users.take(4)), document, item.withSchool)

                soft_ll.setOnClickListener(BookItemClickListener(document, this@apply, item, this@BookListAdapter, helper))
            }
        }
    }

    class NearbyUserListAdapter(list: MutableList<NearbyPersonBean>, val document: Document, val withSchool: Boolean)
        : BaseQuickAdapter<NearbyPersonBean, BaseViewHolder>(R.layout.item_nearby_avatar, list) {
        override fun convert(helper: BaseViewHolder, item: NearbyPersonBean?) {
            helper.itemView.apply {
                Glide.with(context).asBitmap().load(item?.avatar).apply(
                    RequestOptions().circleCrop()
                        .placeholder(R.drawable.img_avatar_default).error(R.drawable.img_avatar_default)
                ).into(nearby_avatar_iv)
                // Every avatar except the last gets a negative right margin so the avatars
                // overlap. The margin is 9dp converted to pixels: at density 2.0, 9*2+0.5 = 18.5
                // truncates to 18, giving a margin of -18.
                if (data.indexOf(item) != data.size - 1) {
                    val param = layoutParams as RecyclerView.LayoutParams
                    param.rightMargin = -(9 * ZxxkApplication.instance.resources.displayMetrics.density + 0.5f).toInt()
                    layoutParams = param
                }
                setOnClickListener(NearbyPersonClickListener2(this@apply, this@NearbyUserListAdapter, item!!))
            }
        }
    }

}
