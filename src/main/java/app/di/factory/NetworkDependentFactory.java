/*
 * Turns a HomeApi from the provider into a HomeRepository through
 * CourseApiModule.provideCourseApiClient. Each get resolves the provider and calls the module
 * once, with no caching in between.
 */
package app.di.factory;

import com.soldatix.client.repository.HomeRepository;
import com.soldatix.client.api.HomeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkDependentFactory implements Factory<HomeRepository> {
  private final CourseApiModule module;
  private final Provider<HomeApi> provider;

  public NetworkDependentFactory(CourseApiModule module, Provider<HomeApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override public HomeRepository get() {
    return provideNetworkApi(module, provider.get());
  }

  public static NetworkDependentFactory create(CourseApiModule module,
      Provider<HomeApi> provider) {
    return new NetworkDependentFactory(module, provider);
  }

  public static HomeRepository provideNetworkApi(CourseApiModule instance,
      HomeApi client) {
    // The module result is checked here: null becomes a NullPointerException with this message,
    // and any other value is returned as is.
    return Preconditions.checkNotNull(instance.provideCourseApiClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
