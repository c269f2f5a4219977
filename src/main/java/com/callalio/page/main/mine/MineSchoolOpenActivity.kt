/*
 * Lets the signed-in user activate a school with a registration code, sending the request only
 * after a device location is obtained. Typed text is kept in code; the submit click checks it and
 * asks the base class to locate, and the onLocationObtained callback posts latitude, longitude,
 * schoolId and code through UserCenterViewModel. The openSchoolResult LiveData, observed from
 * initData, then either shows an error toast or returns RESULT_OK and closes.
 */
package com.callalio.page.main.mine

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.amap.api.location.AMapLocation
import com.soldatix.client.R
import com.callalio.base.BaseLocationActivity
import com.callalio.bean.OpenSchoolBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.c.UserCache
import com.callalio.viewmodel.UserCenterViewModel
import kotlinx.android.synthetic.main.activity_open_school.*

/**
 * 学校开通页面
 */
class MineSchoolOpenActivity : BaseLocationActivity() {

    private val userViewModel by viewModels<UserCenterViewModel>()
    // Falls back to -1 when the launching intent carries no school id, and that value is still
    // sent in the request.
    private val schoolId by lazy { intent.getIntExtra(EXTRA_SCHOOL_ID, -1) }
    // Mirrors the code input field and is cleared after each submission, so a second submit needs
    // a fresh entry.
    internal var code = ""

    override fun getContentLayoutId() = R.layout.activity_open_school

    override fun initListeners() {
        open_school_tv.setOnClickListener(SchoolOpenSubmitClickListener())
        check_code_verify_view.onTextChangedListener = { content, _ ->
            code = content
        }
        request_tryout_tv.setOnClickListener(SchoolTrialClickListener())
    }

    override fun initData() {
        val userBean = UserCache.getUserInfo()
        userBean?.apply {
            user_name_tv.text = this.userName
            // replaceRange(3..6) covers indices 3 through 6 inclusive, so 13812345678 becomes
            // 138****5678, which needs a mobile of at least seven characters.
            if (this.mobile == null) {
                user_phone_tv.text = "您暂未绑定手机"
            } else {
                // 手机号第 4 到第 7 位以 **** 显示
                user_phone_tv.text = "您正在使用手机 ${(this.mobile as CharSequence).replaceRange(
                        3..6, "****")} 开通服务。"
            }
        }

        userViewModel.openSchoolResult.observe(this, SchoolOpenResultObserver())
    }

    override fun loadData() {
    }

    override fun onLocationObtained(location: AMapLocation) {
        // Coordinates go out as strings, and the entered code is dropped together with the input
        // view's contents.
        openSchoolService(location.latitude.toString(), location.longitude.toString(), schoolId, code)
        code = ""
        check_code_verify_view.reset()
    }

    private inner class SchoolOpenSubmitClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // An empty code never starts location, so no request is sent.
            if (!code.isEmpty()) {
                startLocationIfHasPermission()
            } else {
                Toast.makeText(this@MineSchoolOpenActivity, "请输入注册码。", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private inner class SchoolTrialClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private inner class SchoolOpenResultObserver : Observer<Any?> {
        override fun onChanged(t: Any?) {
            // Success needs the bean to report success and its data to be exactly Boolean true, so
            // a null result, a failed call or any other data all show the contact-service message.
            if (t == null || !(t as RetrofitBaseBean<*>).isSuccess || t.data != true) {
                Toast.makeText(applicationContext, "请联系服务人员以激活账号。", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(applicationContext, "学校开通成功。", Toast.LENGTH_SHORT).show()
                // Tells the caller, through the requestCode given to start, that the school was
                // opened.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun openSchoolService(lat: String, lon: String, schoolId: Int, code: String) {
        userViewModel.requestOpenSchool(OpenSchoolBean(lat, lon, schoolId, code))
    }

    companion object {
        const val EXTRA_SCHOOL_ID = "school_id"

        /**
         * 开始本页面
         */
        fun start(activity: Activity?, requestCode: Int, schoolId: Int) {
            val intent = Intent(activity, MineSchoolOpenActivity::class.java)
            intent.putExtra(EXTRA_SCHOOL_ID, schoolId)
            // Nothing is launched when activity is null.
            activity?.startActivityForResult(intent, requestCode)
        }
    }
}
