/*
 * Supplies a singleton BillApi from TrainingServiceFactory and a PaymentRepository that wraps it.
 * The API type is nullable, so if Retrofit setup failed, the repository is handed null.
 */
package app.di.module

import app.network.TrainingServiceFactory
import app.payment.PaymentRepository
import app.payment.api.BillApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * 配置Api和Repository
 */
@Module
class ProviderModule {

    @Provides @Singleton
    fun provideProvider(api: BillApi?) : PaymentRepository {
        return PaymentRepository(api)
    }
    @Provides @Singleton
    fun provideProviderConfig() : BillApi? {
        return TrainingServiceFactory.getInstance().getService(BillApi::class.java)
    }
}
