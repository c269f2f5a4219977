/*
 * Dagger module that builds one HomeRepository per component. The repository wraps a HomeApi
 * service from RetrofitServiceFactory. That service is nullable and is handed to the repository as
 * is, and both bindings are @Singleton.
 */
package app.di.factory

import app.net.callback.RetrofitServiceFactory
import com.soldatix.client.api.HomeApi
import com.soldatix.client.repository.HomeRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CourseApiModule {

    @Provides
    @Singleton
    fun provideCourseApiClient(liveApi: HomeApi?): HomeRepository {
        return HomeRepository(
            liveApi
        )
    }

    @Provides
    @Singleton
    fun provideCourseApiService(): HomeApi? {
        return RetrofitServiceFactory.getInstance().getService(HomeApi::class.java)
    }

}
