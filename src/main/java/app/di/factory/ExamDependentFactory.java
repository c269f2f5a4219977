/*
 * Builds a ResourceRepository2 by fetching a CatalogApi from the provider and giving it to
 * ReportApiModule.provideReportApiClient. The provider is consulted only when get runs, not at
 * construction, so the CatalogApi is resolved lazily and again each time.
 */
package app.di.factory;

import com.soldatix.client.repository.ResourceRepository2;
import com.soldatix.client.api.CatalogApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExamDependentFactory implements Factory<ResourceRepository2> {
  private final ReportApiModule module;
  private final Provider<CatalogApi> provider;

  public ExamDependentFactory(ReportApiModule module, Provider<CatalogApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override public ResourceRepository2 get() {
    return provideExamRepo(module, provider.get());
  }

  public static ExamDependentFactory create(ReportApiModule module,
      Provider<CatalogApi> provider) {
    return new ExamDependentFactory(module, provider);
  }

  public static ResourceRepository2 provideExamRepo(ReportApiModule instance,
      CatalogApi repo) {
    // Rejects a null module result with NullPointerException and this message rather than
    // returning it.
    return Preconditions.checkNotNull(instance.provideReportApiClient(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
