/*
 * Exposes ApplicationModule.provideLifecycle as a Dagger Factory with no inputs beyond the module
 * itself, and get and the static provideLifecycle end at the same module call.
 */
package com.privevan;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideLifecycleFactory implements Factory<Lifecycle> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLifecycleFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Lifecycle get() {
    return provideLifecycle(module);
  }

  public static ApplicationModule_ProvideLifecycleFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLifecycleFactory(module);
  }

  public static Lifecycle provideLifecycle(ApplicationModule instance) {
    // A null Lifecycle from the module is rejected here with a NullPointerException, so consumers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideLifecycle());
  }
}
