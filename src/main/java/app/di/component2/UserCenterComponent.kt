/*
 * Dagger component that injects a UserCenterViewModel from UserApiModule; its @Singleton bindings
 * last as long as this component instance.
 */
package app.di.component2

import app.di.factory.UserApiModule
import com.callalio.viewmodel.UserCenterViewModel
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [UserApiModule::class])
interface UserCenterComponent {

    fun inject(viewModel: UserCenterViewModel)

}
