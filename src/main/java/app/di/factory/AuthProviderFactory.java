/*
 * Supplies the CommonApi from LiveApiModule.provideLiveApiService on each get. Being a Factory, it
 * can serve as the Provider that AuthDependentFactory takes. No null check is made, so null may be
 * returned.
 */
package app.di.factory;

import com.soldatix.client.api.CommonApi;

import dagger.internal.Factory;
import androidx.annotation.Nullable;

public final class AuthProviderFactory implements Factory<CommonApi> {
  private final LiveApiModule module;

  public AuthProviderFactory(LiveApiModule module) {
    this.module = module;
  }

  @Nullable
  @Override public CommonApi get() {
    return provideAuthToken(module);
  }

  public static AuthProviderFactory create(LiveApiModule module) {
    return new AuthProviderFactory(module);
  }

  @Nullable
  public static CommonApi provideAuthToken(LiveApiModule instance) {
    return instance.provideLiveApiService();
  }
}
