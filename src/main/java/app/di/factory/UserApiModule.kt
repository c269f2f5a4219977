/*
 * Dagger module that builds one UserRepository per component. The repository wraps a ZxxkApi
 * service from RetrofitServiceFactory. That service is nullable and is handed to the repository as
 * is, and both bindings are @Singleton.
 */
package app.di.factory

import app.net.callback.RetrofitServiceFactory
import com.soldatix.client.api.ZxxkApi
import com.soldatix.client.repository.UserRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UserApiModule {

    @Provides
    @Singleton
    fun provideUserApiClient(liveApi: ZxxkApi?): UserRepository {
        return UserRepository(
            liveApi
        )
    }

    @Provides
    @Singleton
    fun provideUserApiService(): ZxxkApi? {
        return RetrofitServiceFactory.getInstance().getService(ZxxkApi::class.java)
    }

}
