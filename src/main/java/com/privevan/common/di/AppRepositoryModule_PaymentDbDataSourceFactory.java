/*
 * Builds a PaymentDbDataSource by passing the Database from dbProvider to AppRepositoryModule's
 * paymentDbDataSource method.
 */
package com.privevan.common.di;

import com.privevan.common.data.Database;
import com.privevan.user.data.api.PaymentDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRepositoryModule_PaymentDbDataSourceFactory implements Factory<PaymentDbDataSource> {
  private final AppRepositoryModule module;

  private final Provider<Database> dbProvider;

  public AppRepositoryModule_PaymentDbDataSourceFactory(AppRepositoryModule module,
      Provider<Database> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public PaymentDbDataSource get() {
    // The Database is fetched on each get call, so the provider decides whether it is shared.
    return paymentDbDataSource(module, dbProvider.get());
  }

  public static AppRepositoryModule_PaymentDbDataSourceFactory create(AppRepositoryModule module,
      Provider<Database> dbProvider) {
    return new AppRepositoryModule_PaymentDbDataSourceFactory(module, dbProvider);
  }

  public static PaymentDbDataSource paymentDbDataSource(AppRepositoryModule instance, Database db) {
    // A null data source from the module throws here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.paymentDbDataSource(db));
  }
}
