package app.di.factory;

import com.soldatix.client.api.DocumentApi;

import dagger.internal.Factory;
import framework.common.annotation.Nullable2;

public final class CourseProviderFactory implements Factory<DocumentApi> {
  private final PayApiModule module;

  public CourseProviderFactory(PayApiModule module) {
    this.module = module;
  }

  @Nullable2
  @Override public DocumentApi get() {
    return provideCourseCache(module);
  }

  public static CourseProviderFactory create(PayApiModule module) {
    return new CourseProviderFactory(module);
  }

  @Nullable2
  public static DocumentApi provideCourseCache(PayApiModule instance) {
    return instance.providePayApiService();
  }
}
