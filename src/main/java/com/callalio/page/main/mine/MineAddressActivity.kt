/*
 * Shows the signed-in user's saved addresses in a RecyclerView, either as an editable list or as a
 * list to pick from, depending on which companion start method launched it. Both start methods
 * send a signed-out user to the login screen instead, and otherwise set the shared viewType before
 * launching. The adapter reads viewType each time it binds a row. initData registers the LiveData
 * observers and builds the popup window once, and each onResume asks the view model for a fresh
 * address list.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soldatix.client.R
import com.callalio.base.BaseActivity
import com.callalio.base.ZxxkApplication
import com.callalio.bean.UserAddress
import com.callalio.page.login.LoginByMobileActivity
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_address_mine.*

class MineAddressActivity : BaseActivity() {

    companion object {

        const val EXTRA_ADDRESS_DATA = "intent_address_data"

        /**
         * Being in the companion, this value is shared by every instance and outlives any one
         * screen. Each start method overwrites it before launching, so rows are always bound in
         * the mode of the most recent launch.
         */
        var viewType: ViewType = ViewType.EditList

        fun start(context: Context) {
            // Not logged in: open the login screen instead
            if (!ZxxkApplication.isLogin()) {
                LoginByMobileActivity.start(context)
                return
            }
            viewType = ViewType.EditList
            val intent = Intent(context, MineAddressActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * The caller gets request code 1 back in onActivityResult. On the login path nothing is
         * started for result, so the caller receives no result.
         */
        fun startForResult(context: Activity) {
            // Not logged in: open the login screen instead
            if (!ZxxkApplication.isLogin()) {
                LoginByMobileActivity.start(context)
                return
            }
            viewType = ViewType.ViewList
            val intent = Intent(context, MineAddressActivity::class.java)
            context.startActivityForResult(intent, 1)
        }
    }

    val userViewModel: UserCenterViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }
    // The adapter wraps this same list instance, so edits to it appear only after the adapter is
    // notified.
    val addressList = mutableListOf<UserAddress>()
    val addressAdapter by lazy { AddressAdapterDelegate() }

    // It is inner so it can pass the activity's addressList to the base adapter and reach the
    // activity itself.
    inner class AddressAdapterDelegate : BaseQuickAdapter<UserAddress, BaseViewHolder>(
            R.layout.item_address_mine,
            addressList
        ) {
            val activity get() = this@MineAddressActivity

            // where the last touch on a row was, for the delete pop-up
            var touchX = 0f
            var touchY = 0f

            /**
             * In ViewList mode the text badge and edit link are hidden, and the icon marks the
             * default address. In EditList mode only the default text badge is toggled.
             */
            override fun convert(helper: BaseViewHolder, address: UserAddress?) {
                if (address != null) {
                    val adapter = this
                    helper.itemView.apply {
                        when (viewType) {
                            ViewType.ViewList -> {
                                findViewById<TextView>(R.id.default_tv).visibility = View.GONE
                                findViewById<TextView>(R.id.edit_tv).visibility = View.GONE
                                if (address.isDefault) {
                                    findViewById<ImageView>(R.id.default_iv).visibility =
                                        View.VISIBLE
                                } else {
                                    findViewById<ImageView>(R.id.default_iv).visibility = View.GONE
                                }
                            }

                            ViewType.EditList -> {
                                if (!address.isDefault) {
                                    findViewById<TextView>(R.id.default_tv).visibility = View.GONE
                                } else {
                                    findViewById<TextView>(R.id.default_tv).visibility =
                                        View.VISIBLE
                                }
                            }
                        }
                        // Names longer than 8 characters are cut to their first 8. For example,
                        // "Alexandria" (10 characters) becomes "Alexandr...", while an 8-character
                        // name shows whole.
                        findViewById<TextView>(R.id.name_tv).text =
                            if (address.name.length > 8) "${address.name.substring(0..7)}..." else address.name
                        findViewById<TextView>(R.id.phone_tv).text = address.phone
                        // The four parts are joined with no separators.
                        findViewById<TextView>(R.id.address_detail_tv).text =
                            address.provinceName + address.cityName + address.countyName + address.fullAddress
                        // Fresh listeners are attached on every bind and capture this row's
                        // address, adapter and holder, so a recycled row view never acts on the
                        // address it showed before.
                        setOnClickListener(AddressItemClickListener(this, address, adapter, helper))
                        setOnTouchListener(AddressItemTouchListener(address, adapter, helper))
                        setOnLongClickListener(AddressItemLongClickListener(this, address, adapter, helper))
                    }
                }
            }
        }

    var deleteId = 0L
    var typePopupWindow: PopupWindow? = null
    private var typePopupView: View? = null

    override fun getContentLayoutId(): Int = R.layout.activity_address_mine

    override fun initData() {
        // Binding the observers to this activity's lifecycle means they receive updates only while
        // the screen is active.
        userViewModel.addressList.observe(this, AddressListObserver(this))
        userViewModel.deleteResult.observe(this, AddressResultObserver(this))
        address_recycler.apply {
            layoutManager = LinearLayoutManager(this@MineAddressActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = addressAdapter
        }
        // The empty layout is shown in place of rows whenever addressList has no items.
        addressAdapter.setEmptyView(R.layout.layout_empty_address, address_recycler)
        initPopupView()
        // -2 is WRAP_CONTENT for both width and height. initPopupView must run first, or the
        // window would be built around a null view.
        typePopupWindow = PopupWindow(typePopupView, -2, -2).apply {
            isOutsideTouchable = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Because the list is requested here rather than in loadData, it is refetched every time
        // the screen returns to the foreground, for example after an address is added.
        userViewModel.requestAddressList()
    }

    override fun initListeners() {
        manage_address_tv.setOnClickListener(AddAddressClickListener(this))
    }

    // Left empty because fetching happens in onResume.
    override fun loadData() {
    }

    // Making this sealed, with exactly two objects, lets the when in convert cover every case
    // without an else branch.
    sealed class ViewType {
        object ViewList : ViewType()
        object EditList : ViewType()
    }

    private fun initPopupView() {
        // The view is inflated with no parent, so the PopupWindow's own wrap-content size decides
        // its dimensions.
        typePopupView =
            LayoutInflater.from(this).inflate(R.layout.popup_address, null)
        typePopupView?.findViewById<LinearLayout>(R.id.type_textbook_layout)
            ?.setOnClickListener(AddressConfirmClickListener(this))
    }
}
