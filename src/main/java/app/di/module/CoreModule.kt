/*
 * Supplies a singleton TrainingRepository that wraps a TrainingApi created by
 * TrainingServiceFactory. Dagger resolves provideCoreConfig first because provideCore takes its
 * result. If Retrofit failed to build, the repository receives a null API.
 */
package app.di.module

import app.network.TrainingServiceFactory
import app.payment.TrainingRepository
import app.payment.api.TrainingApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CoreModule {

    @Provides @Singleton
    fun provideCore(api: TrainingApi?) : TrainingRepository {
        return TrainingRepository(api)
    }
    @Provides @Singleton
    fun provideCoreConfig() : TrainingApi? {
        return TrainingServiceFactory.getInstance().getService(TrainingApi::class.java)
    }
}
