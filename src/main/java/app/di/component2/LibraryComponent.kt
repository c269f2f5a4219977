/*
 * Dagger component that injects a LibraryViewModel from CourseApiModule; its @Singleton bindings
 * last as long as this component instance.
 */
package app.di.component2

import app.di.factory.CourseApiModule
import com.callalio.viewmodel.LibraryViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [CourseApiModule::class])
interface LibraryComponent {
    fun inject(viewModel: LibraryViewModel)
}
