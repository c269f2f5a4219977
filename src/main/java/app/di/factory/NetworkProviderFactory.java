package app.di.factory;

import com.soldatix.client.api.HomeApi;

import dagger.internal.Factory;
import framework.common.annotation.Nullable2;

public final class NetworkProviderFactory implements Factory<HomeApi> {
  private final CourseApiModule module;

  public NetworkProviderFactory(CourseApiModule module) {
    this.module = module;
  }

  @Nullable2
  @Override public HomeApi get() {
    return provideNetworkCache(module);
  }

  public static NetworkProviderFactory create(CourseApiModule module) {
    return new NetworkProviderFactory(module);
  }

  @Nullable2
  public static HomeApi provideNetworkCache(CourseApiModule instance) {
    return instance.provideCourseApiService();
  }
}
