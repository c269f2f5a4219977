/*
 * Lets the user choose a region and then a school to bind. The region comes from the address
 * picker, which can be pre-filled from a location fix. `configSchoolList` stores the chosen
 * province, city and county, resets paging and filters, and requests the first page of schools
 * through `MainDataViewModel`. School list results and the bind result arrive through `LiveData`
 * observers registered in `initData`. Each dialog and view listener gets this activity to work
 * with.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import androidx.activity.viewModels
import com.amap.api.location.AMapLocation
import com.soldatix.client.R
import com.callalio.base.BaseLocationActivity
import com.callalio.bean.SchoolBean
import app.model2.SyncRecord
import com.callalio.page.common.SchoolListDialog
import com.callalio.util.DateUtils
import com.callalio.util.CacheUtils
import com.callalio.view.address.AddressPicker
import com.callalio.view.address.AddressViewModel
import com.callalio.viewmodel.MainDataViewModel
import com.callalio.viewmodel.UserCenterViewModel

/**
 * description : 绑定学校
 */
class BindSchoolActivity : BaseLocationActivity() {
    companion object Launcher {
        /**
         * Uses `startActivityForResult`, so the caller gets the outcome in its `onActivityResult`
         * under `requestCode`; a null activity launches nothing.
         */
        fun start(activity: Activity?, requestCode: Int) {
            activity?.startActivityForResult(
                Intent(activity, BindSchoolActivity::class.java),
                requestCode
            )
        }
    }

    /**
     * The region and school state below is public and mutable, so it can be read and written from
     * outside this class.
     */
    var provinceText: SyncRecord? = null
    var cityText: SyncRecord? = null
    var countryText: SyncRecord? = null
    var schoolId: Int? = -1
    /**
     * Page numbers start at 1, and `configSchoolList` sets this back to 1 whenever the region
     * changes.
     */
    var schoolIndex = 1    //默认第一页
    var schoolName: String = ""
    var schoolLevel: String = ""
    private val schoolSize = 20    //学校列表默认20条
    val schoolList: MutableList<SchoolBean> = mutableListOf()

    val addressDialog by lazy { AddressPicker(this) }
    val schoolDialog by lazy { SchoolListDialog(this) }
    private val addressViewModel by viewModels<AddressViewModel>()
    val commonViewModel by viewModels<UserCenterViewModel>()
    private val userViewModel by viewModels<MainDataViewModel>()

    override fun getContentLayoutId() = R.layout.activity_bind_school

    /**
     * The address dialog is configured before the observers are registered, so its view model is
     * set before any results arrive.
     */
    override fun initData() {
        initAddressDialog()
        subscribeSchoolListData()
    }

    override fun loadData() {

    }

    override fun initListeners() {
        addressDialog.setAddressListener(BindSchoolAddressListener(this))
        addressDialog.setAreaListener(BindSchoolAreaListener(this))

        schoolDialog.setListener(SchoolSelectListener(this))

        findViewById<TextView>(R.id.address_tv).setOnClickListener (BindSchoolClickListener(this))
        findViewById<TextView>(R.id.school_tv).setOnClickListener (RegionPickerClickListener(this))
        findViewById<TextView>(R.id.bind_school_tv).setOnClickListener (BindSchoolConfirmClickListener(this))
    }


    /**
     * Pre-fills the picker with the province, city and district from the location fix.
     */
    override fun onLocationObtained(location: AMapLocation) {
        addressDialog.setLocation(
                location.province,
                location.city,
                location.district
        )
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        // Only request code 0 is handled; results for any other code are ignored.
        if (requestCode == 0) {
            //已经授权
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, the flag is cached and location starts; on denial, the picker is
                // cleared and the current formatted time is cached instead.
                CacheUtils.putBoolean("Constants.PREFERENCE_location_addr_LOGIN_PERMISSION", true)
                startLocationIfHasPermission()
            } else {
                // Permission Denied
                addressDialog.clear()
                CacheUtils.putString("Constants.PREFERENCE_Location_addr_LOGIN_PERMISSION_DATA", DateUtils.formatCurrentTime())
            }
        }
    }

    /**
     * 配置学校列表接口所需参数
     */
    fun configSchoolList(province: SyncRecord?, city: SyncRecord?, county: SyncRecord?) {
        provinceText = province
        cityText = city
        countryText = county
        // A null region level becomes an empty label, so labels "A", "B" and null are shown as "A
        // B " with a trailing space.
        val list = mutableListOf(
                province?.label ?: "",
                city?.label ?: "",
                county?.label ?: ""
        )
        findViewById<TextView>(R.id.address_tv).text = list.joinToString(" ")

        // A new region starts a fresh search on page 1 with no name or level filter.
        schoolIndex = 1
        schoolName = ""
        schoolLevel = ""
        getSchoolList()
        addressDialog.dismiss()
    }


    /**
     * 学校列表
     */
    fun getSchoolList(){
        val params = linkedMapOf<String, String>()
        // When the province key is 1, no region ids are sent, so the request carries only size,
        // index and any filters, for example {size=20, index=1}.
        if (provinceText?.key != 1L) {
            params["provinceId"] = provinceText?.key.toString()
            params["countyId"] = countryText?.key.toString()
            params["cityId"] = cityText?.key.toString()
        }
        params["size"] = schoolSize.toString()
        params["index"] = schoolIndex.toString()
        // Empty filters are left out rather than sent blank; `linkedMapOf` keeps the keys in
        // insertion order.
        if (schoolLevel.isNotEmpty()) {
            params["level"] = schoolLevel
        }
        if (schoolName.isNotEmpty()) {
            params["schoolName"] = schoolName
        }
        userViewModel.getSchoolList(params)
    }

    /**
     * 地址弹窗
     */
    private fun initAddressDialog() {
        // This first access creates the lazy `AddressPicker`; `setViewModel` gives it
        // `addressViewModel` as its data source.
        addressDialog.setListener(BindSchoolDismissListener(this))
        addressDialog.setTextSize(14f)
        addressDialog.setBackgroundRes(android.R.color.transparent)
        addressDialog.setTextColor(R.color.common33)
        addressDialog.setHintColor(R.color.common99)
        addressDialog.setViewModel(addressViewModel)
    }

    /**
     * 订阅学校列表数据
     */
    private fun subscribeSchoolListData() {
        // Both observers are tied to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        userViewModel.schoolList.observe(this, BindSchoolListObserver(this))
        commonViewModel.bindSchoolResult.observe(this, BindSchoolResultObserver(this))
    }

}
