/*
 * Dagger component that injects an OrderViewModel from WatchApiModule; its @Singleton bindings
 * last as long as this component instance.
 */
package app.di.component2

import app.di.factory.WatchApiModule
import com.callalio.viewmodel.OrderViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [WatchApiModule::class])
interface OrderComponent {

    fun inject(viewModel: OrderViewModel)

}
