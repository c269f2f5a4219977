/*
 * Runs the screen for adding a new address or editing an existing one. The companion's start or
 * startUpdate sets the shared viewType before launching the screen. initData then wires the
 * view-model observers and the region picker dialog, and lets viewType pre-fill the form and
 * preselect a region. Region picks come back through configAddress, which stores the province,
 * city and county texts. Every input change or pick then runs checkAddressComplete, which turns
 * the save button on or off.
 */
package com.callalio.page.main.mine

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProviders
import com.amap.api.location.AMapLocation
import com.soldatix.client.R
import com.callalio.base.BaseLocationActivity
import com.callalio.bean.AddressBody
import com.callalio.bean.UserAddress
import app.model2.SyncRecord
import com.callalio.util.DateUtils
import com.callalio.util.CacheUtils
import com.callalio.view.address.AddressViewModel
import com.callalio.view.address.BottomDialog
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_address_add.*
import kotlinx.android.synthetic.main.activity_address_add.view.*

/**
 * @描述：提供[添加][编辑]地址功能
 */
class AddressManageActivity : BaseLocationActivity() {


    // Created on first access and scoped to this activity, so the observers set in initData and
    // any caller passing it to ViewType.onSaveBtnClick share one instance.
    val userViewModel by lazy {
        ViewModelProviders.of(this).get(UserCenterViewModel::class.java)
    }

    private val addressViewModel by lazy {
        ViewModelProviders.of(this).get(AddressViewModel::class.java)
    }

    val dialog by lazy {
        BottomDialog(this)
    }

    // Read from the extra that start puts in; startUpdate never sets it, so edit mode always sees
    // false.
    private val forceDefault by lazy {
        intent.getBooleanExtra("force_default", false)
    }

    companion object {
        /**
         * Lives in the companion, so it is shared across instances and survives between launches;
         * a launch that goes through neither start nor startUpdate reuses whatever mode was set
         * last.
         */
        var viewType: ViewType = ViewType.AddAddress
        fun start(context: Context, forceDefault: Boolean) {
            viewType = ViewType.AddAddress
            Intent(context, AddressManageActivity::class.java).apply {
                putExtra("force_default", forceDefault)
            }.run { context.startActivity(this) }
        }

        fun startUpdate(c: Context, addr: UserAddress) {
            viewType = ViewType.UpdateAddress(addr)
            Intent(c, AddressManageActivity::class.java).run { c.startActivity(this) }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.activity_address_add

    /**
     * 初始化数据
     */
    override fun initData() {
        // 顶部占位高度设为状态栏高度
        val topSpaceView = kao_toolbar.common_toolbar_top_space_view
        // On API 19 and above the spacer takes the status bar height from the framework's
        // status_bar_height dimen, falling back to 0 when that resource id is missing; below 19
        // the spacer keeps its layout defaults.
        if (Build.VERSION.SDK_INT >= 19) {
            topSpaceView.visibility = View.VISIBLE
            val layoutParams = topSpaceView.layoutParams
            val res = topSpaceView.context.resources
            val identifier = res.getIdentifier("status_bar_height", "dimen", "android")
            layoutParams.height = if (identifier > 0) res.getDimensionPixelSize(identifier) else 0
            topSpaceView.layoutParams = layoutParams
        }

        // Both observers take this activity, so their callbacks can act on this screen.
        userViewModel.addressCount.observe(this, AddressManageFinishObserver(this))
        userViewModel.addressSaveResult.observe(this, AddressSaveFinishObserver(this))

        dialog.addAddressSelectListener(AddressSelectCallback(this))
        dialog.addAddressSelectListenerV2(AddressSelectCallbackV2(this))
        dialog.setDismissCallback(AddressDialogDismissCallback(this))
        dialog.setTextSize(14F)
        dialog.setBackgroundColorRes(android.R.color.transparent)
        dialog.setPrimaryTextColorRes(R.color.common33)
        dialog.setSecondaryTextColorRes(R.color.common99)
        // The view model is handed to the dialog before viewType.setDisplay, which looks up region
        // records through the same view model.
        dialog
            .setAddressViewModel(
                addressViewModel =
                addressViewModel
            )

        // The first child of the content frame is the inflated layout root, and ViewType reads its
        // synthetic views from it; a null root makes the ViewType methods do nothing.
        viewType.initView(findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0))
        viewType.setDisplay(dialog, addressViewModel)

        // When a default address is forced, the switch, its label and its divider are hidden, so
        // the user cannot change that choice.
        if (forceDefault) {
            default_switch?.visibility = View.GONE
            textView20?.visibility = View.GONE
            view8?.visibility = View.GONE
        }
    }

    override fun loadData() {
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Request code 0 is handled as the location permission; a grant stores the flag and
        // re-enters checkLocationPermission, while a denial or a cancel clears the auto-selected
        // region and stores the current time as a string.
        if (requestCode == 0) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //point-value 把权限申请过的waring 存储
                CacheUtils.putBoolean("Constants.PREFERENCE_location_addr_LOGIN_PERMISSION", true)
                checkLocationPermission()
            } else {
                //点击拒绝的时候需要清空弹窗自动选择的地址
                dialog.clearSelection()

                val curTime = DateUtils.formatCurrentTime()
                CacheUtils.putString("Constants.PREFERENCE_Location_addr_LOGIN_PERMISSION_DATA", curTime)

            }
        }
    }


    override fun initListeners() {
        address_tv.setOnClickListener(AddressLocationClickListener(this))
        common_toolbar_back_img.setOnClickListener(FinishClickListener(this))
        save_tv.setOnClickListener(AddressPhoneClickListener(this))
        name_et.addTextChangedListener(AddressInputWatcher(this))
        phone_et.addTextChangedListener(AddressInputWatcherB(this))
        address_detail_tv.addTextChangedListener(AddressInputWatcherC(this))
    }

    // Passes the located province, city and district names to the dialog so it can select the
    // matching entries.
    override fun onLocationObtained(l: AMapLocation) {
        dialog.locate(l.province, l.city, l.district)
    }

    // City and county fall back to an empty string when absent, but province may stay null; for
    // example, picking 全国 with no city or county gives cityText and countryText of "", which still
    // passes the not-null check, and countryId ends up null.
    fun configAddress(province: SyncRecord?, city: SyncRecord?, county: SyncRecord?) {
        provinceText = province?.label
        cityText = city?.label.orEmpty()

        countryText = county?.label.orEmpty()

        address_tv.text = "$provinceText $cityText $countryText"
        countryId = county?.key?.toString()

        checkAddressComplete()
        dialog.dismiss()
    }

    // These stay null until configAddress runs, so checkAddressComplete reports the form
    // incomplete before a region has been picked.
    private var provinceText: String? = null
    private var cityText: String? = null
    private var countryText: String? = null
    // Taken from the county record's key, and null when no county was picked.
    var countryId: String? = null


    // Called from configAddress and from the text watchers, so the button state follows every
    // edit.
    fun checkAddressComplete() {

        val nameNotEmpty = !name_et.text.isNullOrBlank()

        val phoneNotEmpty = !phone_et.text.isNullOrBlank()

        val addressDetailNotEmpty = !address_detail_tv.text.isNullOrBlank()

        val provinceNotEmpty = !provinceText.isNullOrBlank()

        val cityNotEmpty = !cityText.isNullOrBlank()

        val countyNotEmpty = !countryText.isNullOrBlank()

        val allChina = provinceText == "全国"

        // 选择“全国”时城市和区县可以为空，但不能未设置
        val complete = nameNotEmpty && phoneNotEmpty && addressDetailNotEmpty && provinceNotEmpty &&
                cityText != null && countryText != null && (allChina || (cityNotEmpty && countyNotEmpty))
        // Swaps the background drawable along with the enabled flag, so the button's look matches
        // whether it can be pressed.
        if (!complete) {
            save_tv.isEnabled = false
            save_tv.background = resources.getDrawable(R.drawable.shape_bg_bebebe_4dp)
        } else {
            save_tv.isEnabled = true
            save_tv.background = resources.getDrawable(R.drawable.shape_bg_ff6b00_4dp)
        }
    }

    // Holds the form mode. The base methods do nothing, so AddAddress only overrides the save
    // action, while UpdateAddress also pre-fills the form and the picker.
    sealed class ViewType {
        object AddAddress : ViewType() {

            /**
             * Reads the detail, default switch, name and phone from the layout root v and calls
             * requestAddAddress with an address id of 0L, since the address does not exist yet;
             * the caller's id goes first in the body.
             */
            override fun onSaveBtnClick(v: View?, userViewModel: UserCenterViewModel, id: String) {
                if (v != null) {

                    val addressTv = v.findViewById<EditText>(R.id.address_detail_tv).text.toString()
                    val default = v.default_switch.isChecked
                    val consigneeName = v.name_et.text.toString()
                    val phoneNumber = v.phone_et.text.toString()

                    userViewModel.requestAddAddress(
                        AddressBody(id, addressTv, 0L, default = default,
                        consigneeName = consigneeName, phoneNumber = phoneNumber)
                    )
                }
            }
        }

        /**
         * Carries the address being edited, whose fields seed the form and the picker.
         */
        class UpdateAddress(val userAddress: UserAddress) : ViewType() {

            /**
             * Builds the same body as AddAddress, but with the edited address's id, and sends it
             * through requestAddressSave instead.
             */
            override fun onSaveBtnClick(v: View?, userViewModel: UserCenterViewModel, id: String) {
                if (v != null) {

                    val addressTv = v.findViewById<EditText>(R.id.address_detail_tv).text.toString()
                    val addressId = userAddress.id
                    val default = v.default_switch.isChecked
                    val consigneeName = v.name_et.text.toString()
                    val phoneNumber = v.phone_et.text.toString()

                    userViewModel.requestAddressSave(
                        AddressBody(
                                id, addressTv, addressId, consigneeName = consigneeName, phoneNumber = phoneNumber, default = default
                        )
                    )
                }
            }

            /**
             * Changes the toolbar title and fills the name, phone, detail and region text from the
             * stored address.
             */
            override fun initView(v: View?) {
                if (v != null) {
                    v.kao_toolbar.common_toolbar_title.text = "编辑地址"
                    v.name_et.setText(userAddress.name)
                    v.phone_et.setText(userAddress.phone)
                    v.address_detail_tv.setText(userAddress.fullAddress)
                    v.address_tv.text = "${userAddress.provinceName} ${userAddress.cityName} ${userAddress.countyName}"
                    // 默认地址不再显示“设为默认”开关
                    if (userAddress.isDefault) {
                        v.default_switch.visibility = View.GONE
                        v.textView20.visibility = View.GONE
                        v.view8.visibility = View.GONE
                    }
                }
            }

            /**
             * For each of province, city and county, passes the stored id along with the record
             * the view model finds for that id, so the dialog opens on the current region.
             */
            override fun setDisplay(dialog: BottomDialog, addressViewModel: AddressViewModel) {
                dialog.setDefaultSelection(
                    userAddress.provinceId, addressViewModel.findProvinceById(userAddress.provinceId),
                    userAddress.cityId, addressViewModel.findAddressById(userAddress.cityId),
                    userAddress.countyId, addressViewModel.findRecordById(userAddress.countyId),
                    userAddress.countyId, 1
                )
            }
        }

        /**
         * No-op defaults, so a mode only overrides the steps it needs.
         */
        open fun initView(v: View?) {}
        open fun setDisplay(dialog: BottomDialog, addressViewModel: AddressViewModel) {}
        open fun onSaveBtnClick(v: View?, userViewModel: UserCenterViewModel, id: String) {}
    }
}
