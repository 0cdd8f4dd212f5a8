/*
 * Produces a LifecycleAwareCompositeDisposable by passing a Lifecycle, taken from the injected
 * provider, to MapModule.lifecycleAwareCompositeDisposable. The factory caches nothing: each get
 * reads the provider and calls the module again, so a single shared instance depends on the caller
 * wrapping it, as DaggerMapComponent does with DoubleCheck.
 */
package com.privevan.map.di;

import androidx.lifecycle.Lifecycle;

import com.privevan.common.LifecycleAwareCompositeDisposable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapModule_LifecycleAwareCompositeDisposableFactory implements Factory<LifecycleAwareCompositeDisposable> {
  private final MapModule module;

  private final Provider<Lifecycle> lifecycleProvider;

  public MapModule_LifecycleAwareCompositeDisposableFactory(MapModule module,
      Provider<Lifecycle> lifecycleProvider) {
    this.module = module;
    this.lifecycleProvider = lifecycleProvider;
  }

  @Override
  public LifecycleAwareCompositeDisposable get() {
    return lifecycleAwareCompositeDisposable(module, lifecycleProvider.get());
  }

  public static MapModule_LifecycleAwareCompositeDisposableFactory create(MapModule module,
      Provider<Lifecycle> lifecycleProvider) {
    return new MapModule_LifecycleAwareCompositeDisposableFactory(module, lifecycleProvider);
  }

  public static LifecycleAwareCompositeDisposable lifecycleAwareCompositeDisposable(
      MapModule instance, Lifecycle lifecycle) {
    // A null from the module method is turned into NullPointerException here instead of reaching
    // the injected field.
    return Preconditions.checkNotNullFromProvides(instance.lifecycleAwareCompositeDisposable(lifecycle));
  }
}
