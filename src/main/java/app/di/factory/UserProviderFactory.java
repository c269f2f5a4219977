package app.di.factory;

import com.soldatix.client.repository.api.UserApi;

import dagger.internal.Factory;
import framework.common.annotation.Nullable2;

public final class UserProviderFactory implements Factory<UserApi> {
  private final UserApiModule module;

  public UserProviderFactory(UserApiModule module) {
    this.module = module;
  }

  @Nullable2
  @Override public UserApi get() {
    return provideUserCache(module);
  }

  public static UserProviderFactory create(UserApiModule module) {
    return new UserProviderFactory(module);
  }

  @Nullable2
  public static UserApi provideUserCache(UserApiModule instance) {
    return instance.provideUserApiService();
  }
}
