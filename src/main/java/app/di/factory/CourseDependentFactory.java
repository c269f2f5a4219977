/*
 * Builds a ResourceRepository from the DocumentApi supplied by the injected provider, through
 * PayApiModule.providePayApiClient. The static provideCourseRepo holds the logic so it can be
 * called without an instance, and get only adds the provider lookup.
 */
package app.di.factory;

import com.soldatix.client.repository.ResourceRepository;
import com.soldatix.client.api.DocumentApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CourseDependentFactory implements Factory<ResourceRepository> {
  private final PayApiModule module;
  private final Provider<DocumentApi> provider;

  public CourseDependentFactory(PayApiModule module, Provider<DocumentApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override public ResourceRepository get() {
    return provideCourseRepo(module, provider.get());
  }

  public static CourseDependentFactory create(PayApiModule module,
      Provider<DocumentApi> provider) {
    return new CourseDependentFactory(module, provider);
  }

  public static ResourceRepository provideCourseRepo(PayApiModule instance,
      DocumentApi repo) {
    // A null repository from the module throws NullPointerException here with this message, so
    // callers of get never receive null.
    return Preconditions.checkNotNull(instance.providePayApiClient(repo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
