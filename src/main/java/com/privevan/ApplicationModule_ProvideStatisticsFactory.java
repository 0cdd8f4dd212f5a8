/*
 * Exposes ApplicationModule.provideStatistics as a Dagger Factory that needs only the module, and
 * get and the static provideStatistics end at the same module call.
 */
package com.privevan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideStatisticsFactory implements Factory<Statistics> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideStatisticsFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Statistics get() {
    return provideStatistics(module);
  }

  public static ApplicationModule_ProvideStatisticsFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideStatisticsFactory(module);
  }

  public static Statistics provideStatistics(ApplicationModule instance) {
    // A null from the module throws a NullPointerException here instead of being handed to the
    // payment repository or stats().
    return Preconditions.checkNotNullFromProvides(instance.provideStatistics());
  }
}
