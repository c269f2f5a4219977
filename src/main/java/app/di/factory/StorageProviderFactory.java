/*
 * Returns the OrderApi from WatchApiModule.provideWatchApiService on every get, with no caching
 * and no null check. The @Nullable marks show that null may reach the caller.
 */
package app.di.factory;

import com.soldatix.client.api.OrderApi;

import dagger.internal.Factory;
import androidx.annotation.Nullable;

public final class StorageProviderFactory implements Factory<OrderApi> {
  private final WatchApiModule module;

  public StorageProviderFactory(WatchApiModule module) {
    this.module = module;
  }

  @Nullable
  @Override public OrderApi get() {
    return provideStorageFile(module);
  }

  public static StorageProviderFactory create(WatchApiModule module) {
    return new StorageProviderFactory(module);
  }

  @Nullable
  public static OrderApi provideStorageFile(WatchApiModule instance) {
    return instance.provideWatchApiService();
  }
}
