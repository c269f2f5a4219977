/*
 * Builds one process-wide Retrofit instance when INSTANCE is created and hands out service proxies
 * from it. The constructor picks its TLS setup from Constants.sslPinningEnable. It uses either a
 * default SSLContext, or one backed by a BKS keystore read from a raw resource, whose first trust
 * manager is then installed on the OkHttp client. Every request passes through
 * CommonParamsInterceptor, which adds client, version, user-agent and token headers. Any exception
 * during setup is logged and leaves retrofit null, so getService returns null and the DI modules
 * pass null APIs along.
 */
package app.network

import com.google.gson.reflect.TypeToken
import com.soldatix.client.R

import com.callalio.base.ZxxkApplication
import com.callalio.bean.UserInfoBean
import com.callalio.util.Constants
import com.callalio.util.JsonUtil
import com.callalio.util.LogUtil
import com.callalio.util.CacheUtils
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TrainingServiceFactory private constructor() {

    /**
     * Written only in init; it stays null if any setup step throws.
     */
    private var retrofit: Retrofit? = null

    companion object {

        /**
         * Created once when the class is initialized, so the init block runs a single time per
         * process.
         */
        private val INSTANCE = TrainingServiceFactory()
        private const val TAG = "TrainingRetrofitServiceFactory"
        private const val TIMEOUT_SECONDS = 30

        fun getInstance(): TrainingServiceFactory {
            return INSTANCE
        }
    }

    init {
        try {
            val trustManager: X509TrustManager?
            val sslContext = SSLContext.getInstance("TLS")

            // With pinning off, trustManager stays null, so the client below keeps OkHttp's
            // default socket factory.
            if (!Constants.sslPinningEnable ) {
                sslContext.init(null, null, null)
                trustManager = null
            } else {
                val keyStore = KeyStore.getInstance("BKS")
                val inputStream = ZxxkApplication.instance.resources.openRawResource(R.raw.xkw_base64)
                // use closes the raw resource stream even if load throws.
                inputStream.use { inputStream ->
                    keyStore.load(inputStream, "<keystore-password>".toCharArray())
                    LogUtil.log(TAG, "证书加载成功")
                }
                val trustManagerFactory = TrustManagerFactory.getInstance("X509")
                trustManagerFactory.init(keyStore)
                LogUtil.log(TAG, "密钥管理器初始化成功")
                sslContext.init(null, trustManagerFactory.trustManagers, null)
                LogUtil.log(TAG, "sslContext初始化成功")
                // Only the first trust manager from the factory is handed to OkHttp, alongside a
                // socket factory built from the same managers.
                trustManager = (trustManagerFactory.trustManagers[0] as X509TrustManager)
                LogUtil.log(TAG, "trustManagerFactory.trustManagers[0] as X509TrustManager 成功")
            }

            val okHttpClientBuilder = OkHttpClient.Builder()
                    .addInterceptor(CommonParamsInterceptor())
                    .connectTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)

            // sslSocketFactory is set only in the pinning branch, where a trust manager exists to
            // pair with it.
            if (trustManager != null) {
                okHttpClientBuilder.sslSocketFactory(sslContext.socketFactory, trustManager)
            }
            retrofit = Retrofit.Builder()
                    .client(okHttpClientBuilder.build())
                    .baseUrl(Constants.serverUrl("http://gateway.example/train/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            LogUtil.log(TAG, "Retrofit创建成功")
        } catch (e: Exception) {
            LogUtil.log(TAG, "Retrofit创建失败$e")
        }

    }

    @Synchronized
    fun <T> getService(tClass: Class<T>): T? {
        // Copying the field to a local lets the null check and create use the same value.
        val retrofit = retrofit
        return if (retrofit != null) retrofit.create(tClass) else null
    }

    inner class CommonParamsInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val json = CacheUtils.getString("user_info")
            val typeToken = object : TypeToken<UserInfoBean>() {}.type
            val mUserInfoBean = JsonUtil.fromJson(json, typeToken) as UserInfoBean?

            //获取request
            val request = chain.request()
            //从request中获取原有的HttpUrl实例oldHttpUrl
            val oldHttpUrl = request.url()

            //用原有url的各部分重建HttpUrl
            val httpUrl = oldHttpUrl
                    .newBuilder()
                    .host(oldHttpUrl.host())
                    .port(oldHttpUrl.port())
                    .build()
            // The rebuilt request keeps the original method and body. Because host and port are
            // copied from the same URL, the address does not change.
            val request1 = request.newBuilder().method(request.method(), request.body()).url(httpUrl).build()
            val mRequest = request1.newBuilder()
            // addHeader appends rather than replaces, so a request that already carries one of
            // these names sends both values.
            mRequest.addHeader("xkw-client", "exampleapp")
            mRequest.addHeader("client-version", ZxxkApplication.clientVersion)
            mRequest.addHeader("User-Agent", ZxxkApplication.userAgent)
            mRequest.addHeader("tokenType", "train-android")
            // trainToken() is read on each request, so a changed token applies to the next call
            // without rebuilding the client.
            mRequest.addHeader("trainToken", ZxxkApplication.trainToken())

            return chain.proceed(mRequest.build())
        }
    }
}
