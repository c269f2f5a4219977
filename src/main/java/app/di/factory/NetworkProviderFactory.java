/*
 * Supplies the HomeApi from CourseApiModule.provideCourseApiService each time get runs. As a
 * Factory it fits the Provider<HomeApi> that NetworkDependentFactory takes, and it passes a null
 * result through without a check.
 */
package app.di.factory;

import com.soldatix.client.api.HomeApi;

import dagger.internal.Factory;
import androidx.annotation.Nullable;

public final class NetworkProviderFactory implements Factory<HomeApi> {
  private final CourseApiModule module;

  public NetworkProviderFactory(CourseApiModule module) {
    this.module = module;
  }

  @Nullable
  @Override public HomeApi get() {
    return provideNetworkCache(module);
  }

  public static NetworkProviderFactory create(CourseApiModule module) {
    return new NetworkProviderFactory(module);
  }

  @Nullable
  public static HomeApi provideNetworkCache(CourseApiModule instance) {
    return instance.provideCourseApiService();
  }
}
