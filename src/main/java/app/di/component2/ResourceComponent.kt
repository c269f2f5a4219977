/*
 * Dagger component that injects a ResourceViewModel from PayApiModule; its @Singleton bindings
 * last as long as this component instance.
 */
package app.di.component2

import app.di.factory.PayApiModule
import com.callalio.viewmodel.ResourceViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [PayApiModule::class])
interface ResourceComponent {

    fun inject(viewModel: ResourceViewModel)

}
