/*
 * Dagger singleton component that injects CourseViewModel from CoreModule, which provides a
 * TrainingRepository.
 */
package app.di.component

import app.di.module.CoreModule
import app.training.viewmodel.CourseViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [(CoreModule::class)])
interface ServiceComponent {

    fun inject(viewModel: CourseViewModel)

}
