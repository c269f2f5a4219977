/*
 * Builds an OrderRepository from the OrderApi the provider yields, via
 * WatchApiModule.provideWatchApiClient. Only the module result is null-checked; the OrderApi from
 * the provider is handed over without a check.
 */
package app.di.factory;

import com.soldatix.client.repository.OrderRepository;
import com.soldatix.client.api.OrderApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageDependentFactory implements Factory<OrderRepository> {
  private final WatchApiModule module;
  private final Provider<OrderApi> provider;

  public StorageDependentFactory(WatchApiModule module, Provider<OrderApi> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override public OrderRepository get() {
    return provideStorageDb(module, provider.get());
  }

  public static StorageDependentFactory create(WatchApiModule module,
      Provider<OrderApi> provider) {
    return new StorageDependentFactory(module, provider);
  }

  public static OrderRepository provideStorageDb(WatchApiModule instance,
      OrderApi client) {
    // A null repository from the module throws NullPointerException with this message instead of
    // being returned to the caller of get.
    return Preconditions.checkNotNull(instance.provideWatchApiClient(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
