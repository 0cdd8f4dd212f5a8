/*
 * Supplies the PaymentApiDataSource returned by AppRepositoryModule's paymentApi method, which
 * takes no arguments.
 */
package com.privevan.common.di;

import com.privevan.user.data.api.PaymentApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppRepositoryModule_PaymentApiFactory implements Factory<PaymentApiDataSource> {
  private final AppRepositoryModule module;

  public AppRepositoryModule_PaymentApiFactory(AppRepositoryModule module) {
    this.module = module;
  }

  @Override
  public PaymentApiDataSource get() {
    return paymentApi(module);
  }

  public static AppRepositoryModule_PaymentApiFactory create(AppRepositoryModule module) {
    return new AppRepositoryModule_PaymentApiFactory(module);
  }

  public static PaymentApiDataSource paymentApi(AppRepositoryModule instance) {
    // A null return from the module throws here instead of reaching an injection site.
    return Preconditions.checkNotNullFromProvides(instance.paymentApi());
  }
}
