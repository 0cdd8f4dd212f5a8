/*
 * Builds a PaymentRepository from a PaymentApiDataSource, a PaymentDbDataSource and Statistics,
 * each taken from its own provider and passed to AppRepositoryModule's paymentRepository method.
 */
package com.privevan.common.di;

import com.privevan.Statistics;
import com.privevan.ui.events.pay.PaymentRepository;
import com.privevan.user.data.api.PaymentApiDataSource;
import com.privevan.user.data.api.PaymentDbDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRepositoryModule_PaymentRepositoryFactory implements Factory<PaymentRepository> {
  private final AppRepositoryModule module;

  private final Provider<PaymentApiDataSource> apiProvider;

  private final Provider<PaymentDbDataSource> dbProvider;

  private final Provider<Statistics> statisticsProvider;

  public AppRepositoryModule_PaymentRepositoryFactory(AppRepositoryModule module,
      Provider<PaymentApiDataSource> apiProvider, Provider<PaymentDbDataSource> dbProvider,
      Provider<Statistics> statisticsProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
    this.statisticsProvider = statisticsProvider;
  }

  @Override
  public PaymentRepository get() {
    // Resolves the API, DB and statistics providers in that order every time get runs. This
    // factory keeps no repository between calls.
    return paymentRepository(module, apiProvider.get(), dbProvider.get(), statisticsProvider.get());
  }

  public static AppRepositoryModule_PaymentRepositoryFactory create(AppRepositoryModule module,
      Provider<PaymentApiDataSource> apiProvider, Provider<PaymentDbDataSource> dbProvider,
      Provider<Statistics> statisticsProvider) {
    return new AppRepositoryModule_PaymentRepositoryFactory(module, apiProvider, dbProvider, statisticsProvider);
  }

  public static PaymentRepository paymentRepository(AppRepositoryModule instance,
      PaymentApiDataSource api, PaymentDbDataSource db, Statistics statistics) {
    // The static form takes already-resolved dependencies, and a null repository from the module
    // throws.
    return Preconditions.checkNotNullFromProvides(instance.paymentRepository(api, db, statistics));
  }
}
