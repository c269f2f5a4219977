/*
 * Builds one Retrofit instance inside an eagerly created singleton and creates service proxies
 * from it. The constructor picks TLS trust from Constants.sslPinningEnable: either the platform
 * default store, or a BKS keystore read from a raw resource plus a certificate pin. Each request
 * passes through CommonParamsInterceptor, which adds client and ticket headers. Any setup
 * exception is only logged, leaving retrofit null so getService returns null.
 */
package app.net.callback

import com.soldatix.client.R
import com.callalio.base.ZxxkApplication
import com.callalio.util.Constants
import com.callalio.util.LogUtil
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.InputStream
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class RetrofitServiceFactory private constructor() {

    private var retrofit: Retrofit? = null
    companion object {
        /**
         * Built when the class is first initialised, so the setup in init runs once per process.
         */
        private val instance = RetrofitServiceFactory()
        fun getInstance(): RetrofitServiceFactory {
            return instance
        }
        private const val TIMEOUT_SECONDS = 30
    }
    init {
        try {
            val sslContext = SSLContext.getInstance("TLS")
            var trustManager: X509TrustManager? = null
            if (!Constants.sslPinningEnable) {
                val defaultTmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                defaultTmf.init(null as KeyStore?)
                sslContext.init(null, defaultTmf.trustManagers, null)
                // firstOrNull leaves trustManager null when no X509 manager exists; the client
                // then keeps OkHttp's default socket factory.
                trustManager = defaultTmf.trustManagers.filterIsInstance<X509TrustManager>().firstOrNull()
            } else {
            //客户端使用bks类型
            //1.得到BKS类型的证书库实例
            val input:InputStream = ZxxkApplication.instance.getResources().openRawResource(R.raw.zxxk)
            val ks = KeyStore.getInstance("BKS")
            // use closes the stream even if load throws; a wrong password or corrupt file aborts
            // setup through the outer catch.
            input.use{
                ks.load(it,"democlient".toCharArray())//参数1读入流2证书密码
                LogUtil.log("devlog","证书加载成功")
            }
            //2.创建一个密钥管理器
            val trustManagerFactory = TrustManagerFactory.getInstance("X509")
            // The loaded keystore becomes the only set of trust anchors, replacing the system
            // store.
            trustManagerFactory.init(ks)
            LogUtil.log("devlog","密钥管理器初始化成功")

                sslContext.init(null, trustManagerFactory.trustManagers, null)
                LogUtil.log("devlog","sslContext初始化成功")
                // This cast throws if the first manager is not X509, and the outer catch logs it.
                trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
                LogUtil.log("devlog","trustManagerFactory.trustManagers[0] as X509TrustManager"+" 成功")
            }


            val timeout = TIMEOUT_SECONDS.toLong()
            val clientBuilder = OkHttpClient.Builder()
                .addInterceptor(CommonParamsInterceptor())
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)

            if (!Constants.sslPinningEnable) {
                if (trustManager != null) {
                    clientBuilder.sslSocketFactory(sslContext.socketFactory, trustManager)
                }
            } else {
                // Here a handshake must pass both the keystore check and the pin for hosts
                // matching the pattern; other hosts are checked only against the keystore.
                if (trustManager != null) {
                    clientBuilder.sslSocketFactory(sslContext.socketFactory, trustManager)
                }
                // 此处添加证书绑定
                clientBuilder.certificatePinner(
                    CertificatePinner.Builder()
                        .add("**.service.example", "sha256/xdl48Yf0tSYNyg3qka766KyhDewA/2Wo9Y/yGLYrrZo=")
                        .build()
                )
            }

            // baseUrl throws on a malformed URL or a path not ending in a slash; that error is
            // also just logged.
            retrofit = Retrofit.Builder()
                .client(clientBuilder.build())
                .baseUrl(Constants.serverUrl("https://api.service.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            LogUtil.log("devlog","Retrofit创建成功")
        } catch (e: Exception) {
            LogUtil.log("devlog","Retrofit创建失败"+e)
        }
    }
    /**
     * Each call asks Retrofit for a new proxy, so callers may keep the result instead of calling
     * again.
     */
    @Synchronized
    fun <T> getService(tClass: Class<T>): T? {
        return retrofit?.create(tClass)
    }

    inner class CommonParamsInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
// 获取 request
            val request = chain.request()
            // 从request中获取原有的HttpUrl实例oldHttpUrl
            val oldHttpUrl = request.url()
            //获取request的创建者builder
            val builder = oldHttpUrl.newBuilder()
            // Host and port are set to their current values, so the rebuilt URL matches the
            // original.
            builder.host(oldHttpUrl.host()).port(oldHttpUrl.port())
            //重建新的HttpUrl
            val newHttpUrl = builder.build()
            //重建这个request，通过builder.url(newFullUrl).build()；
            // 然后返回一个response至此结束修改
            var httpbuilder =
                request.newBuilder().method(request.method(), request.body()).url(newHttpUrl).build().newBuilder()
            httpbuilder.header("xkw-client","democlient")
            httpbuilder.header("client-version",ZxxkApplication.clientVersion)
            httpbuilder.header("User-Agent",ZxxkApplication.userAgent)
            httpbuilder.header("ticket",ZxxkApplication.ticket)
            return chain.proceed(httpbuilder.build())
        }
    }
}
