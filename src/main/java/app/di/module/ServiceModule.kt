/*
 * Supplies a singleton LiveCourseApi from TrainingServiceFactory and a LiveRepository that wraps
 * it. The repository receives null when the factory holds no Retrofit instance.
 */
package app.di.module

import app.network.TrainingServiceFactory
import app.payment.LiveRepository
import app.payment.api.LiveCourseApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ServiceModule {

    @Provides @Singleton
    fun provideService(api: LiveCourseApi?) : LiveRepository {
        return LiveRepository(api)
    }
    @Provides @Singleton
    fun provideServiceConfig() : LiveCourseApi? {
        return TrainingServiceFactory.getInstance().getService(LiveCourseApi::class.java)
    }
}
