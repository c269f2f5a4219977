/*
 * Builds a UserRepository by passing the ZxxkApi from the provider to
 * UserApiModule.provideUserApiClient. The module instance is fixed at construction, while the
 * ZxxkApi is looked up again on each get.
 */
package app.di.factory;

import com.soldatix.client.repository.UserRepository;
import com.soldatix.client.api.ZxxkApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDependentFactory implements Factory<UserRepository> {
  private final UserApiModule module;
  private final Provider<ZxxkApi> provider;

  public UserDependentFactory(UserApiModule module, Provider<ZxxkApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override public UserRepository get() {
    return provideUserRepo(module, provider.get());
  }

  public static UserDependentFactory create(UserApiModule module,
      Provider<ZxxkApi> provider) {
    return new UserDependentFactory(module, provider);
  }

  public static UserRepository provideUserRepo(UserApiModule instance,
      ZxxkApi repo) {
    // A null from the module ends in NullPointerException with this message rather than a null
    // result.
    return Preconditions.checkNotNull(instance.provideUserApiClient(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
