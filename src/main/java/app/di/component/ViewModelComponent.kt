/*
 * Dagger singleton component that injects LiveRoomViewModel with bindings from ServiceModule,
 * which supplies a LiveRepository.
 */
package app.di.component

import app.di.module.ServiceModule
import app.training.viewmodel.LiveRoomViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [(ServiceModule::class)])
interface ViewModelComponent {

    fun inject(viewModel: LiveRoomViewModel)

}
