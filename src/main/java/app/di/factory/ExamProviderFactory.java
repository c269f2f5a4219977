/*
 * Hands out the CatalogApi returned by ReportApiModule.provideReportApiService. get and the static
 * provideExamCache make the same call, the static one taking the module explicitly. A null result
 * is returned unchanged.
 */
package app.di.factory;

import com.soldatix.client.api.CatalogApi;

import dagger.internal.Factory;
import androidx.annotation.Nullable;

public final class ExamProviderFactory implements Factory<CatalogApi> {
  private final ReportApiModule module;

  public ExamProviderFactory(ReportApiModule module) {
    this.module = module;
  }

  @Nullable
  @Override public CatalogApi get() {
    return provideExamCache(module);
  }

  public static ExamProviderFactory create(ReportApiModule module) {
    return new ExamProviderFactory(module);
  }

  @Nullable
  public static CatalogApi provideExamCache(ReportApiModule instance) {
    return instance.provideReportApiService();
  }
}
