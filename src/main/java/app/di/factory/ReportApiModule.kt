/*
 * Dagger module that builds one ResourceRepository2 per component. The repository wraps a
 * CatalogApi service from RetrofitServiceFactory. That service is nullable and is handed to the
 * repository as is, and both bindings are @Singleton.
 */
package app.di.factory

import app.net.callback.RetrofitServiceFactory
import com.soldatix.client.api.CatalogApi
import com.soldatix.client.repository.ResourceRepository2
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ReportApiModule {

    @Provides
    @Singleton
    fun provideReportApiClient(liveApi: CatalogApi?): ResourceRepository2 {
        return ResourceRepository2(
            liveApi
        )
    }

    @Provides
    @Singleton
    fun provideReportApiService(): CatalogApi? {
        return RetrofitServiceFactory.getInstance().getService(CatalogApi::class.java)
    }

}
