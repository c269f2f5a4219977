/*
 * Dagger singleton component that fills PayViewModel's injected members from the bindings in
 * ProviderModule.
 */
package app.di.component

import app.di.module.ProviderModule
import app.training.viewmodel.PayViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [(ProviderModule::class)])
interface ProviderComponent {

    fun inject(viewModel: PayViewModel)

}
