/*
 * Shows the user's vouchers in a paged, pull-to-refresh list whose rows use one of three layouts
 * chosen by item type. Each onResume resets paging to the first page and calls refreshData, which
 * builds the query map and asks UserCenterViewModel for vouchers. Results come back through the
 * voucherList LiveData observed in initData. The adapter is backed by voucherList, so the rows
 * follow that list's contents. Back, reload, refresh and load-more events go to listener classes
 * that each receive this activity.
 */
package com.callalio.page.main.mine

import android.os.Build
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.VoucherBean
import com.callalio.util.ToastHelper
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_mine_voucher.*
import kotlinx.android.synthetic.main.item_voucher_download.view.*
import kotlinx.android.synthetic.main.item_voucher_money.view.*
import kotlinx.android.synthetic.main.item_voucher_money_cannot.view.*
import kotlinx.android.synthetic.main.layout_guidance_none.view.*

class MineVoucherActivity : BaseActivity() {

    // Chooses the status that refreshData sends: true sends 20 and false sends 10. onResume resets
    // it to false.
    var isloadMore: Boolean = false
    // Page number sent as index; onResume resets it to 1.
    var pageIndex = 1
    // Page size, kept as a String because it goes straight into the query map.
    private val PAGE_SIZE = "10"
    // Created on first use, after the activity exists, and scoped to this activity.
    private val userViewModel by lazy { ViewModelProviders.of(this).get(UserCenterViewModel::class.java) }
    // The adapter holds this same list instance as its data.
    var voucherList: MutableList<VoucherBean> = mutableListOf()
    val voucherAdapter by lazy {
        // The bean's item type picks the row layout: 1, 2 and 3 map to the download, money and
        // money_cannot layouts. No other type has a layout registered here.
        object : BaseMultiItemQuickAdapter<VoucherBean, BaseViewHolder>(voucherList) {
            init {
                addItemType(1, R.layout.item_voucher_download)
                addItemType(2, R.layout.item_voucher_money)
                addItemType(3, R.layout.item_voucher_money_cannot)
            }

            override fun convert(helper: BaseViewHolder, bean: VoucherBean?) {
                // Captured here because inside run and with, this no longer refers to the adapter.
                val adapter = this
                // A null bean leaves the row's views and listener as they were.
                bean?.run {
                    with(helper.itemView) {
                        when(helper.itemViewType) {
                            2 -> {
                                voucher_name.text = bean.name
                                // Price is shown through toInt; minPrice is shown as it is,
                                // between the prefix and suffix text.
                                price_TV.text = bean.price.toInt().toString()
                                minPrice_TV.text = "满" + bean.minPrice.toString() + "元可用"
                                end_time_TV.text = "有效期至：" + bean.endTime
                                // A nonzero suitPlatform shows the first tag as the platform
                                // label, so tags must then hold at least one entry. Zero hides the
                                // label.
                                if (bean.suitPlatform != 0) {
                                    platform_TV.text = bean.tags[0]
                                    platform_TV.visibility = View.VISIBLE
                                } else {
                                    platform_TV.visibility = View.GONE
                                }


                            }
                            1 -> {
                                voucher_name2.text = bean.name
                                // Validity is shown as addTime, a dash, then endTime.
                                end_time_TV2.text = "有效期：" + bean.addTime + "-" + bean.endTime
                                num_TV2.text = bean.num.toString()
                                voucher_des2.text = bean.direction
                                if (bean.suitPlatform != 0) {
                                    download_platform_TV.text = bean.tags[0]
                                    download_platform_TV.visibility = View.VISIBLE
                                } else {
                                    download_platform_TV.visibility = View.GONE
                                }
                            }
                            3 -> {
                                // typeId 1 hides the price, currency and minimum and shows the
                                // blank placeholder instead. Any other typeId shows the price
                                // fields filled from the bean.
                                if (bean.typeId == 1) {
                                    yuan_TV.visibility = View.GONE
                                    price_TV1.visibility = View.GONE
                                    price_TV_blank.visibility = View.VISIBLE
                                    minPrice_TV1.visibility = View.GONE
                                } else {
                                    yuan_TV.visibility = View.VISIBLE
                                    price_TV1.visibility = View.VISIBLE
                                    price_TV_blank.visibility = View.GONE
                                    minPrice_TV1.visibility = View.VISIBLE
                                    price_TV1.text = bean.price.toInt().toString()
                                    minPrice_TV1.text = "满" + bean.minPrice.toString() + "元可用"
                                }

                                if (bean.suitPlatform != 0) {
                                    money_cannot_platform_TV.text = bean.tags[0]
                                    money_cannot_platform_TV.visibility = View.VISIBLE
                                } else {
                                    money_cannot_platform_TV.visibility = View.GONE
                                }
                                voucher_name1.text = bean.name
                                end_time_TV1.text = "有效期至：" + bean.endTime
                                // isUse 1 takes precedence, so a used voucher shows the used stamp
                                // even if it has also expired. Otherwise expire chooses between
                                // the expired stamp and no stamp.
                                if (bean.isUse == 1) {
                                    not_use_icon.setImageResource(R.drawable.mycard_used)
                                    not_use_icon.visibility = View.VISIBLE
                                } else {
                                    if (bean.expire) {
                                        not_use_icon.setImageResource(R.drawable.mycard_over)
                                        not_use_icon.visibility = View.VISIBLE
                                    } else {
                                        not_use_icon.visibility = View.GONE
                                    }
                                }

                            }
                        }

                        // Set on every bind with a non-null bean, replacing the listener a
                        // recycled row kept from the bean it showed before.
                        setOnClickListener(VoucherClickListener(bean, adapter, helper, bean))
                    }
                }

            }
        }
    }

    override fun initData() {
        val topSpaceView = common_toolbar_top_space_view
        // Size the top spacer to the status bar height
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val resources = topSpaceView.context.resources
            // The platform dimension is looked up by name, and an identifier of 0 means it was not
            // found, which gives a zero-height spacer. Below API 19 the spacer stays as the layout
            // declares it.
            val identifier = resources.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) resources.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }
        voucher_recycler.layoutManager = WrapLinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
        voucher_recycler.addItemDecoration(HeaderSpacingDecoration(10))
        voucherAdapter.bindToRecyclerView(voucher_recycler)
        // Inflated only once; the adapter shows it with the coupon-empty image and hint whenever
        // it has no data.
        if (voucherAdapter.emptyView == null) {
            voucherAdapter.emptyView = layoutInflater.inflate(R.layout.layout_guidance_none, null)
            voucherAdapter.emptyView.img_guidance_type.setImageDrawable(getDrawable(R.drawable.img_guidance_coupon_empty))
            voucherAdapter.emptyView.tv_guidance_hint.text = getString(R.string.guidance_coupon_empty)
        }
        // With this activity as lifecycle owner, results are delivered only while it is started,
        // and the observer is dropped when it is destroyed.
        userViewModel.voucherList.observe(this@MineVoucherActivity, VoucherListObserver(this))
    }

    override fun onResume() {
        super.onResume()
        // Each return to the screen restarts from page 1 as a refresh, not a load-more.
        pageIndex = 1
        isloadMore = false
        showLoading()
        refreshData()
    }
    override fun initListeners() {
        common_toolbar_back.setOnClickListener(VoucherBackClickListener(this))
        voucher_more.setOnClickListener(VoucherReloadClickListener(this))
        voucher_refresh_layout.setOnRefreshListener(VoucherRefreshListener(this))
        voucher_refresh_layout.setOnLoadMoreListener(VoucherRefreshListener2(this))
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_mine_voucher
    }
    // Left empty; loading starts from onResume instead.
    override fun loadData() {}
    fun refreshData() {
        // Ends both indicators straight away, so the request below runs with neither indicator
        // shown.
        voucher_refresh_layout.finishLoadMore()
        voucher_refresh_layout.finishRefresh()
        val map = mutableMapOf<String,String>()
        // Example: after onResume, pageIndex 1 and isloadMore false give status 10, index 1 and
        // size 10.
        if (isloadMore) map["status"] = "20" else map["status"] = "10"
        map["index"] = pageIndex.toString()
        map["size"] = PAGE_SIZE
        userViewModel.requestVouchers(map)
    }

}
