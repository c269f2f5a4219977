/*
 * Dagger component that injects a CatalogViewModel from ReportApiModule; its @Singleton bindings
 * last as long as this component instance.
 */
package app.di.component2

import app.di.factory.ReportApiModule
import com.callalio.viewmodel.CatalogViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [ReportApiModule::class])
interface CatalogComponent {

    fun inject(viewModel: CatalogViewModel)

}
