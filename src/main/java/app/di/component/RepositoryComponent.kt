/*
 * Dagger singleton component that injects HomeViewModel from RepositoryModule, which supplies
 * CourseRepository and TrainingRepository.
 */
package app.di.component

import app.di.module.RepositoryModule
import app.training.viewmodel.HomeViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [(RepositoryModule::class)])
interface RepositoryComponent {

    fun inject(viewModel: HomeViewModel)

}
