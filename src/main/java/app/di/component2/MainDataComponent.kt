/*
 * Dagger component that injects a MainDataViewModel from LiveApiModule; its @Singleton bindings
 * last as long as this component instance.
 */
package app.di.component2

import app.di.factory.LiveApiModule
import com.callalio.viewmodel.MainDataViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [LiveApiModule::class])
interface MainDataComponent {

    fun inject(viewModel: MainDataViewModel)

}
