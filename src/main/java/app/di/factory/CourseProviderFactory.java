/*
 * Returns whatever PayApiModule.providePayApiService yields, calling it again on each get. The
 * @Nullable marks let null pass through unchecked, unlike CourseDependentFactory, which rejects a
 * null result.
 */
package app.di.factory;

import com.soldatix.client.api.DocumentApi;

import dagger.internal.Factory;
import androidx.annotation.Nullable;

public final class CourseProviderFactory implements Factory<DocumentApi> {
  private final PayApiModule module;

  public CourseProviderFactory(PayApiModule module) {
    this.module = module;
  }

  @Nullable
  @Override public DocumentApi get() {
    return provideCourseCache(module);
  }

  public static CourseProviderFactory create(PayApiModule module) {
    return new CourseProviderFactory(module);
  }

  @Nullable
  public static DocumentApi provideCourseCache(PayApiModule instance) {
    return instance.providePayApiService();
  }
}
