/*
 * Dagger module that builds one ResourceRepository per component. The repository wraps a
 * DocumentApi service from RetrofitServiceFactory. That service is nullable and is handed to the
 * repository as is, and both bindings are @Singleton.
 */
package app.di.factory

import app.net.callback.RetrofitServiceFactory
import com.soldatix.client.api.DocumentApi
import com.soldatix.client.repository.ResourceRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PayApiModule {

    @Provides
    @Singleton
    fun providePayApiClient(liveApi: DocumentApi?): ResourceRepository {
        return ResourceRepository(
            liveApi
        )
    }

    @Provides
    @Singleton
    fun providePayApiService(): DocumentApi? {
        return RetrofitServiceFactory.getInstance().getService(DocumentApi::class.java)
    }

}
