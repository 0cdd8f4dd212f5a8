/*
 * Supplies GoldDiggerListViewModel by passing a FragmentActivity and a GoldDiggerRepository, each
 * fetched from its provider on every get, to the module's vm method. The static vm method makes
 * the call itself and can be used without providers; a null result throws NullPointerException.
 * Nothing is cached here, so each get calls the module again unless an outer DoubleCheck wraps
 * this factory.
 */
package com.privevan.ui.tasks.golddigger.list.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository;
import com.privevan.ui.tasks.golddigger.list.GoldDiggerListViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoldDiggerListModule_VmFactory implements Factory<GoldDiggerListViewModel> {
  private final GoldDiggerListModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<GoldDiggerRepository> goldDiggerRepositoryProvider;

  public GoldDiggerListModule_VmFactory(GoldDiggerListModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<GoldDiggerRepository> goldDiggerRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.goldDiggerRepositoryProvider = goldDiggerRepositoryProvider;
  }

  @Override
  public GoldDiggerListViewModel get() {
    return vm(module, activityProvider.get(), goldDiggerRepositoryProvider.get());
  }

  public static GoldDiggerListModule_VmFactory create(GoldDiggerListModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<GoldDiggerRepository> goldDiggerRepositoryProvider) {
    return new GoldDiggerListModule_VmFactory(module, activityProvider, goldDiggerRepositoryProvider);
  }

  public static GoldDiggerListViewModel vm(GoldDiggerListModule instance, FragmentActivity activity,
      GoldDiggerRepository goldDiggerRepository) {
    return Preconditions.checkNotNullFromProvides(instance.vm(activity, goldDiggerRepository));
  }
}
