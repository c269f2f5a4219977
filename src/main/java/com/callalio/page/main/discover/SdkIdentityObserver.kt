package com.callalio.page.main.discover

import androidx.lifecycle.Observer
import com.soldatix.autotrack.android.sdk.DataAPI
import com.callalio.bean.RetrofitBaseBean
import com.callalio.bean.SdkIdentityBeans
import com.callalio.util.JsonUtil
import com.callalio.util.CacheUtils

/**
 * 描述：接收sdk身份标识数据的监听器
 */
internal object SdkIdentityObserver : Observer<RetrofitBaseBean<SdkIdentityBeans>> {
    override fun onChanged(bean: RetrofitBaseBean<SdkIdentityBeans>) {
        if (bean.isSuccess) {
            bean.data?.let {
                // Stored under a key per userId, so each user keeps a separate entry. A later
                // response for the same user overwrites it.
                CacheUtils.putString(
                    "sdk_user_account_data_" + it.userId, JsonUtil.toJson(
                        bean.data, SdkIdentityTypeToken().type
                    )
                )

                // Runs after the save, so without a DataAPI instance the identity is only
                // persisted.
                DataAPI.getInstance()?.appendBusinessProperty(it.toSdkJson())
            }

        }
    }

}
