/*
 * Adapts a Retrofit Callback into a MutableLiveData of RetrofitBaseBean, wrapping each response or
 * failure in a bean that is marked successful or not. onResponse treats only HTTP 200 with a
 * non-null body as success. Other statuses parse the error body into an ErrorBean, and transport
 * failures yield an empty failed bean. Every path runs onSuccess or onError, then
 * notifyVisibleFragments. That method posts through postResult and hides loading indicators on the
 * current activity and its visible BaseFragments. postResult also shows failure toasts and logs
 * out on a 401.
 */
package app.network

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.constant.AppConstants
import com.callalio.util.ToastHelper
import com.google.gson.reflect.TypeToken
import com.soldatix.client.R
import com.soldatix.training.bean.TrainingBaseBean
import com.callalio.base.BaseFragment
import com.callalio.base.ZxxkApplication
import com.callalio.bean.ErrorBean
import com.callalio.bean.RetrofitBaseBean
import com.callalio.util.JsonUtil
import com.callalio.util.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 请求结果回调
 *
 */
class LiveDataCallback<T>(private val liveData: MutableLiveData<RetrofitBaseBean<T>>) : Callback<T> {

    /**
     * 功能描述：发布结果，并隐藏当前页及其可见fragment的加载框
     */
    private fun notifyVisibleFragments(bean: RetrofitBaseBean<T>) {
        // The result is posted before the activity check, so observers still receive it when no
        // activity is current.
        postResult(bean)
        if (ZxxkApplication.instance.currentActivity == null) {
            return
        }
        val activity = ZxxkApplication.instance.currentActivity
        if (activity != null) {
            activity.hideLoading()
            val fm = activity.supportFragmentManager
            val fragments = fm.fragments
            if (fragments.isNotEmpty()) {
                for (f in fragments) {
                    // Loading is hidden only on visible fragments that are BaseFragment instances;
                    // hidden fragments and other types are skipped.
                    if ((f != null) && f.isVisible && (f is BaseFragment)) {
                        f.hideLoading()
                    }
                }
            }
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val bean = RetrofitBaseBean<T>()
        // A 200 with a null body falls to the else branch and is reported as a failure.
        if ((200 == response.code()) && (response.body() != null)) {
            bean.data = (response.body())
            bean.isSuccess = (true)
            onSuccess(bean)
            // The body is read as a TrainingBaseBean. A code equal to TOKEN_INVALID_CODE only
            // toasts the server message, and the bean stays successful.
            val trainingBean = bean.data as TrainingBaseBean<*>
            if (trainingBean.code == AppConstants.TOKEN_INVALID_CODE) {
                ToastHelper.showToast(trainingBean.message)
            }
            notifyVisibleFragments(bean)
            // handleData runs after the result has been posted and loading indicators hidden.
            if (bean.data != null) {
                handleData(bean.data)
            }
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                val json = errorBody.string()
                val mTypeToken = object : TypeToken<ErrorBean>() {}.type
                val errorBean = JsonUtil.fromJson(json, mTypeToken) as ErrorBean?
                if (errorBean != null) {
                    // The HTTP status replaces any code parsed from the JSON. For example, a 401
                    // response sets the code to "401", which postResult then uses to log out.
                    errorBean.code = response.code().toString()
                }
                val message = errorBean?.message
                // The ErrorBean is attached only when it carries a message; otherwise postResult
                // falls back to the generic failure toast.
                if ((errorBean != null) && (message != null)) {
                    bean.errorBean = (errorBean)
                    LogUtil.log(msg = message)
                }
            }
            bean.isSuccess = (false)
            onError(bean)
            notifyVisibleFragments(bean)
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // No ErrorBean is set, so if a network is available, postResult shows the generic
        // request-failed toast.
        val bean = RetrofitBaseBean<T>()
        bean.isSuccess = (false)
        onError(bean)
        notifyVisibleFragments(bean)
    }

    fun postResult(response: RetrofitBaseBean<T>?) {
        if (response == null) {
            return
        }
        liveData.postValue(response)
        if (!response.isSuccess) {
            // 无可用网络时只提示网络错误
            val connectivityManager = ZxxkApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // With no active or available network, only the network-error toast appears, and the
            // 401 and message handling below are skipped.
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {
                Toast.makeText(ZxxkApplication.instance, R.string.net_link_error, Toast.LENGTH_LONG).show()
                return
            }
            val code = response.errorBean?.code
            // A 401 clears the session through logout and sends a local logout broadcast; the
            // message toast below still follows.
            if (code != null && "401" == code) {
                ZxxkApplication.instance.logout()
                LocalBroadcastManager.getInstance(ZxxkApplication.instance)
                        .sendBroadcast(Intent("com.callalio.action.BROADCAST_ACTION_LOGOUT"))
            }
            val message = response.errorBean?.message
            // A null or blank message falls back to the http_request_failed string.
            if (message != null) {
                if (message.isNotBlank()) {
                    Toast.makeText(ZxxkApplication.instance, message, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(ZxxkApplication.instance, R.string.http_request_failed, Toast.LENGTH_LONG).show()
                }
            } else {
                Toast.makeText(ZxxkApplication.instance, R.string.http_request_failed, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Hook for the successful body. Like onError and onSuccess, it is empty here and final, so
     * subclasses cannot override it.
     */
    fun handleData(data: T?) {}

    fun onError(errorResult: RetrofitBaseBean<T>) {}

    fun onSuccess(result: RetrofitBaseBean<T>) {}
}
