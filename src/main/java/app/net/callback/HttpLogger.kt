/*
 * Forwards each OkHttp logging-interceptor message to LogUtil under the tag
 * RetrofitServiceFactory.
 */
package app.net.callback

import com.callalio.util.LogUtil
import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger internal constructor() : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        LogUtil.log("RetrofitServiceFactory", message)
    }
}
