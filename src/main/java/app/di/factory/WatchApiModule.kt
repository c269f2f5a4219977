/*
 * Dagger module that builds one OrderRepository per component. The repository wraps an OrderApi
 * service from RetrofitServiceFactory. That service is nullable and is handed to the repository as
 * is, and both bindings are @Singleton.
 */
package app.di.factory

import app.net.callback.RetrofitServiceFactory
import com.soldatix.client.api.OrderApi
import com.soldatix.client.repository.OrderRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class WatchApiModule {

    @Provides
    @Singleton
    fun provideWatchApiClient(liveApi: OrderApi?): OrderRepository {
        return OrderRepository(
            liveApi
        )
    }

    @Provides
    @Singleton
    fun provideWatchApiService(): OrderApi? {
        return RetrofitServiceFactory.getInstance().getService(OrderApi::class.java)
    }

}
