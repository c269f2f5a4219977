/*
 * Dagger module that builds one CommonRepository per component. The repository wraps a CommonApi
 * service from RetrofitServiceFactory. That service is nullable and is handed to the repository as
 * is, and both bindings are @Singleton.
 */
package app.di.factory

import app.net.callback.RetrofitServiceFactory
import com.soldatix.client.api.CommonApi
import com.soldatix.client.repository.CommonRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class LiveApiModule {

    @Provides
    @Singleton
    fun provideLiveApiClient(liveApi: CommonApi?): CommonRepository {
        return CommonRepository(
            liveApi
        )
    }

    @Provides
    @Singleton
    fun provideLiveApiService(): CommonApi? {
        return RetrofitServiceFactory.getInstance().getService(CommonApi::class.java)
    }

}
