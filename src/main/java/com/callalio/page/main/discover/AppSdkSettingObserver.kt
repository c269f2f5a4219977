package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import com.baidu.mobstat.StatService
import com.soldatix.autotrack.android.sdk.DataAPI
import com.callalio.base.ZxxkApplication
import com.callalio.bean.AppSdkSettingBean
import com.callalio.bean.RetrofitBaseBean

/**
 * 描述：统计sdk配置监听器
 */
internal class AppSdkSettingObserver(private val host: DiscoverMainFragment) :
    Observer<RetrofitBaseBean<AppSdkSettingBean>> {
    override fun onChanged(bean: RetrofitBaseBean<AppSdkSettingBean>) {
        if (bean.isSuccess) {
            bean.data?.let {
                // appId and secret are set only when appInfo is present. The enable flag below is
                // applied either way.
                if (it.appInfo != null) {
                    DataAPI.getInstance()?.setAppId(it.appInfo.appId)

                    DataAPI.getInstance()?.setSecret(it.appInfo.secret)
                }

                DataAPI.getInstance()?.setAutoTrackEnable(it.enable)

                // If no instance exists, the calls above were skipped. The exception is recorded,
                // and the application flag is still updated.
                if (DataAPI.getInstance() == null) {
                    StatService.recordException(host.context,
                        Throwable("全埋点初始化异常，new DataAPI失败"))
                }

                ZxxkApplication.autoTrackEnabled = it.enable

                // The identity is loaded only when the user is logged in and the SDK is ready.
                // Otherwise nothing is requested here.
                if (ZxxkApplication.isLogin() && ZxxkApplication.sdkReady) {
                    host.userViewModel.requestSdkIdentity()
                }
            }
        }
    }
}
