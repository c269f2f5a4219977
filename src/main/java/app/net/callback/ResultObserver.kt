/*
 * A base LiveData observer for RetrofitBaseBean results. It first hides loading indicators, then
 * sends a success to onSuccess and a failure to one of three error hooks chosen by the error code,
 * followed by an optional toast. Subclasses must implement onSuccess and may override the hooks
 * and shouldShowError, whose defaults do nothing and return true. ZxxkApplication.instance
 * supplies both the current activity and the toast context.
 */
package app.net.callback

import android.widget.Toast
import androidx.lifecycle.Observer
import com.soldatix.client.R
import com.callalio.base.BaseFragment
import com.callalio.base.ZxxkApplication
import com.callalio.bean.ErrorBean
import com.callalio.bean.RetrofitBaseBean

abstract class ResultObserver<T> : Observer<RetrofitBaseBean<T>> {

    abstract fun onSuccess(result: RetrofitBaseBean<T>)

    open fun onTokenExpired(errorBean: ErrorBean?) {
    }

    open fun onSystemError(errorBean: ErrorBean?) {
    }

    open fun onBusinessError(errorBean: ErrorBean?) {
    }

    /**
     * Runs on every emission, success or failure. It hides the progress of the current activity
     * and of each visible BaseFragment.
     */
    private fun refreshFragments() {
        if (ZxxkApplication.instance.currentActivity == null) {
            return
        }
        ZxxkApplication.instance.currentActivity?.let { activity ->
            activity.hideLoading()

            val fragmentList = activity.supportFragmentManager?.fragments
            if (!fragmentList.isNullOrEmpty()) {
                for (fragment in fragmentList) {
                    // Only visible fragments that extend BaseFragment are told to hide loading,
                    // and hidden ones keep their state.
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
     * Subclasses return false to suppress the toast, while the error hooks still run.
     */
    open fun shouldShowError(): Boolean {
        return true
    }

    private fun showErrorToast(errorBean: ErrorBean?) {
        // A null bean, a null message or a whitespace-only message falls back to the generic
        // request-failed string.
        if (errorBean?.message == null || errorBean.message!!.isBlank()) {
            Toast.makeText(ZxxkApplication.instance, R.string.http_request_failed, Toast.LENGTH_LONG)
                .show()
        } else {
            Toast.makeText(ZxxkApplication.instance, errorBean.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Progress is hidden before the result is dispatched. With a null errorBean no error hook
     * fires, but the generic failure toast still shows.
     */
    override fun onChanged(result: RetrofitBaseBean<T>) {
        refreshFragments()
        result.run {
            if (isSuccess) {
                onSuccess(this)
            } else {
                // 按错误码分发给对应的回调
                errorBean?.run {
                    // The code is matched as a string: "401" goes to onTokenExpired, "99998" or
                    // "99999" to onSystemError, and anything else, including a null code, to
                    // onBusinessError.
                    when (code) {
                        "401" -> onTokenExpired(errorBean)
                        "99998", "99999" -> onSystemError(errorBean)
                        else -> onBusinessError(errorBean)
                    }
                }

                if (shouldShowError()) {
                    showErrorToast(errorBean)
                }
            }
        }
    }

}
