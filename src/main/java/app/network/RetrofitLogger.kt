/*
 * Forwards each OkHttp logging line to LogUtil under the TrainingRetrofitServiceFactory tag.
 */
package app.network

import com.callalio.util.LogUtil
import okhttp3.logging.HttpLoggingInterceptor

class RetrofitLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtil.log("TrainingRetrofitServiceFactory", message)
    }
}
