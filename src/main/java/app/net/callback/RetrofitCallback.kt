/*
 * Turns each Retrofit outcome into a RetrofitBaseBean and posts it to the LiveData given at
 * construction. A 200 response with a body becomes a successful bean holding that body. Any other
 * response has its error body parsed into an ErrorBean tagged with the HTTP status, and a
 * transport failure gets a local code chosen by current connectivity. Both failure paths run the
 * 401 check before posting; that check clears the stored user and broadcasts a logout intent.
 */
package app.net.callback

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.bean.ErrorBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.JsonUtil
import com.callalio.util.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection

/**
 * Retrofit的回调类
 */
class RetrofitCallback<T>(private val liveData: MutableLiveData<RetrofitBaseBean<T>>) : Callback<T> {
    // 设置一个失败的网络请求。
    private fun fillNetworkError(basebean: RetrofitBaseBean<T>?) {
        // check network connection
        val manager = ZxxkApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when nothing is connected; null or unavailable yields code
        // 99999 with the link-error text, and any other state yields 99998 with the request-failed
        // text.
        val info = manager.activeNetworkInfo
        val resources = ZxxkApplication.instance.getResources()
        if (info == null || !info.isAvailable) {
            basebean?.let {
                // An errorBean already present is kept.
                if (it.errorBean == null) run {
                    val errorCode = "99999"
                    val errorDetail = resources.getString(R.string.net_link_error)
                    val errorDescription = ""
                    it.errorBean = ErrorBean(errorCode, errorDetail, errorDescription)
                }
            }
        } else {
            basebean?.let {
                if (it.errorBean == null) run {
                    val errorCode = "99998"
                    val errorDetail = resources.getString(R.string.http_request_failed)
                    val errorDescription = ""
                    it.errorBean = ErrorBean(errorCode, errorDetail, errorDescription)
                }
            }
        }
    }

    private fun postResult(basebean: RetrofitBaseBean<T>) {
        // postValue delivers on the main thread later; if several posts land before it runs,
        // observers get only the latest.
        liveData.postValue(basebean)
    }

    //校验授权，校验失败则通知登出
    private fun checkAuthorization(basebean: RetrofitBaseBean<T>) {
        handleLogout(basebean)
    }

    private fun dispatchResult(basebean: RetrofitBaseBean<T>) {
        postResult(basebean)
    }

    private fun handleSuccess(basebean: RetrofitBaseBean<T>) {
        basebean.data?.let { onData(it) }
    }
    override fun onResponse(call: Call<T>, response: Response<T>) {
        val basebean = RetrofitBaseBean<T>()
        // A 200 with a null body, or any other code such as 201 or 204, takes the error branch.
        if (HttpURLConnection.HTTP_OK == response.code() && null != response.body()) {
            basebean.data = response.body()
            basebean.isSuccess = true
            handleSuccess(basebean)
            dispatchResult(basebean)
        } else {//错误处理
            response.errorBody()?.let {
                // string() reads the whole error body and closes it.
                var strErrorInfo = it.string()
                // 错误信息处理
                val type = object : TypeToken<ErrorBean>() {}.type
                val errorBean: ErrorBean? = JsonUtil.fromJson<ErrorBean>(strErrorInfo, type)
                // The HTTP status overrides any parsed code, so a 401 reply yields "401". The bean
                // is attached only if message is non-null, so an error without a message leaves
                // errorBean unset and skips logout.
                errorBean?.code = response.code().toString()
                errorBean?.let {
                    it.message?.let {
                        basebean.errorBean = errorBean
                        LogUtil.log(msg = it + "")
                    }
                }
            }
            basebean.isSuccess = false
            checkAuthorization(basebean)
            dispatchResult(basebean)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        LogUtil.log("RetrofitCallback", "error:" + t.message)
        val basebean = RetrofitBaseBean<T>()
        basebean.isSuccess = false
        fillNetworkError(basebean)
        checkAuthorization(basebean)
        dispatchResult(basebean)
    }

    /**
     * 授权是否过期，当token -> 401
     */
    private fun handleLogout(basebean: RetrofitBaseBean<T>?) {
        basebean?.errorBean?.let {
            // Only the exact code "401" triggers it; user info is cleared before the logout
            // broadcast goes out.
            if (it.code != null && "401" == it.code) {
                // 需要用户重新登录
                ZxxkApplication.instance.clearUserInfo()
                LocalBroadcastManager.getInstance(ZxxkApplication.instance).sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_LOGOUT"))
            }
        }
    }

    private fun onData(data: T) {

    }
}
