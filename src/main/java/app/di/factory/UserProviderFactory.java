/*
 * Yields the ZxxkApi from UserApiModule.provideUserApiService each time get is called. As a
 * Factory it can fill the Provider<ZxxkApi> that UserDependentFactory needs, and null passes
 * through unchecked.
 */
package app.di.factory;

import com.soldatix.client.api.ZxxkApi;

import dagger.internal.Factory;
import androidx.annotation.Nullable;

public final class UserProviderFactory implements Factory<ZxxkApi> {
  private final UserApiModule module;

  public UserProviderFactory(UserApiModule module) {
    this.module = module;
  }

  @Nullable
  @Override public ZxxkApi get() {
    return provideUserCache(module);
  }

  public static UserProviderFactory create(UserApiModule module) {
    return new UserProviderFactory(module);
  }

  @Nullable
  public static ZxxkApi provideUserCache(UserApiModule instance) {
    return instance.provideUserApiService();
  }
}
