/*
 * Observer for the SMS request made when resetting the password, passing the returned code key and
 * the activity's mobile number on to the code-check page.
 */
package com.callalio.page.main.mine

import androidx.lifecycle.Observer
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SmsResultBean
import com.callalio.page.login.CheckVcodeActivity

/**
 * 重置密码发送验证码结果观察者
 * 发送成功跳转验证码校验页
 */
class SettingAccountObserver(private val activity: MineSettingAccountActivity) :
    Observer<RetrofitBaseBean<SmsResultBean>> {
    override fun onChanged(it: RetrofitBaseBean<SmsResultBean>) {
        // A failed result does nothing here, so no error message is shown by this observer.
        it.let { result ->
            if (result.isSuccess) {
                // Success with null data is skipped as well.
                result.data?.let {
                    CheckVcodeActivity.startCheckVcodeCommon(
                        CheckVcodeActivity.CheckVcodeBusinessType.RESET_PASSWORD,
                        it.codeKey,
                        mobile = activity.mobile,
                        activity = activity
                    )
                }
            }
        }
    }
}
