/*
 * Binds two singleton API and repository pairs: HomeApi feeds CourseRepository, and TrainingApi
 * feeds TrainingRepository. Each API comes from TrainingServiceFactory. Dagger resolves each
 * Config provider before the repository provider that takes its result. Either API may be null if
 * the factory's Retrofit was never built.
 */
package app.di.module

import app.network.TrainingServiceFactory
import app.payment.CourseRepository
import app.payment.TrainingRepository
import app.payment.api.HomeApi
import app.payment.api.TrainingApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {

    @Provides @Singleton
    fun provideRepositoryB(api: HomeApi?) : CourseRepository {
        return CourseRepository(api)
    }
    @Provides @Singleton
    fun provideRepositoryBConfig() : HomeApi? {
        return TrainingServiceFactory.getInstance().getService(HomeApi::class.java)
    }
    @Provides @Singleton
    fun provideRepositoryA(api: TrainingApi?) : TrainingRepository {
        return TrainingRepository(api)
    }
    @Provides @Singleton
    fun provideRepositoryAConfig() : TrainingApi? {
        return TrainingServiceFactory.getInstance().getService(TrainingApi::class.java)
    }
}
