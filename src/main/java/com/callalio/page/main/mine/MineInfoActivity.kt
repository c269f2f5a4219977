/*
 * Shows the user's business services and consumer services in two vertical lists that share one
 * item layout. initData wires both RecyclerViews and starts observing userWithService from
 * UserCenterViewModel with a UserInfoObserver holding this activity. loadData then requests the
 * data through requestUserWithService. Each adapter is built over businessList or customList by
 * reference, so those lists are what the rows display.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.bean.BusinessService
import com.callalio.bean.ConsumerService
import com.callalio.view.HeaderSpacingDecoration
import com.callalio.view.WrapLinearLayoutManager
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_mine_info.*
import kotlinx.android.synthetic.main.item_my_service.view.*

class MineInfoActivity : BaseActivity() {
    override fun getContentLayoutId() = R.layout.activity_mine_info

    private val userViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    val businessList: MutableList<BusinessService> = ArrayList()
    val customList: MutableList<ConsumerService> = ArrayList()
    val businessServiceAdapter by lazy {
        // Null items are skipped, leaving the row's existing text in place.
        object : BaseQuickAdapter<BusinessService, BaseViewHolder>(R.layout.item_my_service, businessList) {
            override fun convert(helper: BaseViewHolder, item: BusinessService?) {
                item?.let { service ->
                    helper.itemView.service_name.text = service.name
                    helper.itemView.service_last_time.text = service.lastTimeDesc
                }
            }
        }
    }
    val customServiceAdapter by lazy {
        object : BaseQuickAdapter<ConsumerService, BaseViewHolder>(R.layout.item_my_service, customList) {
            override fun convert(helper: BaseViewHolder, item: ConsumerService?) {
                item?.let { service ->
                    if (service.ext.isNullOrBlank()) {
                        helper.itemView.service_name.text = service.name
                    } else {
                        helper.itemView.service_name.text = service.name + service.ext
                    }
                    helper.itemView.service_last_time.text = service.lastTimeDesc
                }
            }
        }
    }

    override fun initData() {
        business_service_recycler.layoutManager = WrapLinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        business_service_recycler.addItemDecoration(HeaderSpacingDecoration(12))
        business_service_recycler.adapter = businessServiceAdapter

        custom_service_recycler.layoutManager = WrapLinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        custom_service_recycler.addItemDecoration(HeaderSpacingDecoration(12))
        custom_service_recycler.adapter = customServiceAdapter

        userViewModel.userWithService.observe(this@MineInfoActivity, UserInfoObserver(this))
    }

    override fun loadData() {
        // The result is not read here; it reaches the screen through the userWithService observer
        // registered in initData.
        userViewModel.requestUserWithService()
    }

    // No listeners are registered, so neither list has item click handling here.
    override fun initListeners() {
    }
}
