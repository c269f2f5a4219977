/*
 * Builds a CommonRepository by taking a CommonApi from the injected provider and passing it to
 * LiveApiModule.provideLiveApiClient. Nothing is cached, so each get asks the provider again and
 * calls the module again.
 */
package app.di.factory;

import com.soldatix.client.repository.CommonRepository;
import com.soldatix.client.api.CommonApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthDependentFactory implements Factory<CommonRepository> {
  private final LiveApiModule module;
  private final Provider<CommonApi> provider;

  public AuthDependentFactory(LiveApiModule module, Provider<CommonApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override public CommonRepository get() {
    return provideClient(module, provider.get());
  }

  public static AuthDependentFactory create(LiveApiModule module,
      Provider<CommonApi> provider) {
    return new AuthDependentFactory(module, provider);
  }

  public static CommonRepository provideClient(LiveApiModule instance,
      CommonApi client) {
    // Wraps the module result so that a null repository fails at once with NullPointerException
    // carrying this message, instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideLiveApiClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
