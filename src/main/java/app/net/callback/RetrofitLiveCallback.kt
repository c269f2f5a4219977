/*
 * A Retrofit callback that turns each HTTP outcome into a RetrofitBaseBean and posts it to the
 * given MutableLiveData. onResponse marks success only for HTTP 200 with a body; otherwise it
 * parses the error body into an ErrorBean. onFailure produces a failure with no ErrorBean. Both
 * paths end in dispatchResult, which posts the value through handleResult and then hides loading
 * indicators. For failures, handleResult also shows toasts, and on code "401" it clears user info
 * and broadcasts a logout.
 */
package app.net.callback

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.base.ZxxkApplication
import com.callalio.bean.ErrorBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.JsonUtil
import com.callalio.util.LogUtil
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import java.net.HttpURLConnection

/**
 * Retrofit回调
 */
class RetrofitLiveCallback<T>(
    private val liveData: MutableLiveData<RetrofitBaseBean<T>>,
    private val showErrorMessage: Boolean = true
) : Callback<T?> {

    override fun onResponse(call: Call<T?>, response: Response<T?>) {
        val result = RetrofitBaseBean<T>()
        // Only status 200 with a non-null body counts as success, so any other 2xx code, or a 200
        // with a null body, falls into the failure branch.
        if (HttpURLConnection.HTTP_OK == response.code() && response.body() != null) {
            result.data = response.body()
            result.isSuccess = true
            onSuccess(result)
            dispatchResult(result)
            // onDataLoaded runs after the value has been posted, not before it.
            result.data?.let { onDataLoaded(it) }
        } else {
            //若请求失败,则会从errorBody中取出错误的详细消息
            var errBody: ResponseBody? = null
            // For a 200 with a null body, Retrofit gives no error body, so that result carries no
            // ErrorBean.
            if (response.errorBody().also { errBody = it } != null) {
                // string() reads and consumes the body, so it is read only once, here.
                val string = errBody?.string()
                val type: Type = ErrorBeanTypeToken().type
                val errorBean: ErrorBean? = JsonUtil.fromJson<ErrorBean>(string, type)
                // The bean's code is replaced by the HTTP status, so a 401 response yields code
                // "401". handleResult and ResultObserver treat that code as an expired login.
                errorBean?.code = response.code().toString()
                val message = errorBean?.message
                // A parsed bean without a message is not attached, which leaves errorBean null and
                // leads to the generic failure message.
                if (errorBean != null && message != null) {
                    result.errorBean = errorBean
                    LogUtil.log(msg = message)
                }
            }
            result.isSuccess = false
            onError(result)
            dispatchResult(result)
        }
    }

    /**
     * This covers failures that produce no HTTP response. The result has no ErrorBean, so
     * handleResult shows either the network error toast or the generic failure toast.
     */
    override fun onFailure(call: Call<T?>, t: Throwable) {
        LogUtil.log("RetrofitCallback", "error:" + t.message)
        val result = RetrofitBaseBean<T>()
        result.isSuccess = false
        onError(result)
        dispatchResult(result)
    }

    fun onSuccess(result: RetrofitBaseBean<T>) {}
    fun onError(errorResult: RetrofitBaseBean<T>) {}
    fun onDataLoaded(data: T?) {}

    /**
     * Posts the result, then hides the progress of the current activity and of its visible
     * BaseFragments, on success and failure alike.
     */
    private fun dispatchResult(result: RetrofitBaseBean<T>) {
        handleResult(result)
        if (ZxxkApplication.instance.currentActivity == null) {
            return
        }
        ZxxkApplication.instance.currentActivity?.let { activity ->
            activity.hideLoading()

            val fragmentList = activity.supportFragmentManager.fragments
            if (!fragmentList.isNullOrEmpty()) {
                for (fragment in fragmentList) {
                    if (fragment?.isVisible == true) {
                        if (fragment is BaseFragment) {
                            fragment.hideLoading()
                        }
                    }
                }
            }
        }
    }

    /**
     * A null result does nothing. postValue hands the value to the main thread, so observers
     * receive it after this call returns, not during it.
     */
    fun handleResult(result: RetrofitBaseBean<T>?) {
        result?.run {
            liveData.postValue(this)
            if (!isSuccess) {
                val connectivityManager =
                    ZxxkApplication.instance
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkinfo = connectivityManager.activeNetworkInfo
                // With no usable network, only the connection-error toast shows, and the 401
                // handling and message toasts below are skipped.
                if (networkinfo == null || !networkinfo.isAvailable) {
                    //判断网络状态
                    Toast.makeText(
                        ZxxkApplication.instance,
                        R.string.net_link_error,
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                //401时清除用户信息并发送登出广播
                if (errorBean?.code != null && "401" == errorBean?.code) {
                    ZxxkApplication.instance.clearUserInfo()
                    LocalBroadcastManager.getInstance(ZxxkApplication.instance).sendBroadcast(
                        Intent("com.callalio.action.BROADCAST_ACTION_LOGOUT")
                    )
                }
                val message = errorBean?.message
                // A missing message always gets the generic toast, even when showErrorMessage is
                // false, because the flag only governs beans that carry a message.
                if (message == null) {
                    Toast.makeText(
                        ZxxkApplication.instance,
                        R.string.http_request_failed,
                        Toast.LENGTH_LONG
                    )
                        .show()
                } else if (showErrorMessage) {
                    if (message.isBlank()) {
                        Toast.makeText(
                            ZxxkApplication.instance,
                            R.string.http_request_failed,
                            Toast.LENGTH_LONG
                        )
                            .show()
                    } else {
                        Toast.makeText(ZxxkApplication.instance, message, Toast.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
    }

}
