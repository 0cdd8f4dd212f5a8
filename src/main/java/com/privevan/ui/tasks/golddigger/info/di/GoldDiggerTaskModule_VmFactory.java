/*
 * Adapts the task module's vm method to a provider. Here get pulls the activity and the gold
 * digger repository from their providers and passes them through the static vm helper to the
 * module, and create builds the instance that the component wraps in a cache.
 */
package com.privevan.ui.tasks.golddigger.info.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository;
import com.privevan.ui.tasks.golddigger.info.GoldDiggerTaskViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GoldDiggerTaskModule_VmFactory implements Factory<GoldDiggerTaskViewModel> {
  private final GoldDiggerTaskModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<GoldDiggerRepository> goldDiggerRepositoryProvider;

  public GoldDiggerTaskModule_VmFactory(GoldDiggerTaskModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<GoldDiggerRepository> goldDiggerRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.goldDiggerRepositoryProvider = goldDiggerRepositoryProvider;
  }

  @Override
  public GoldDiggerTaskViewModel get() {
    // A fresh module call happens on every get; one view model per component comes only from the
    // DoubleCheck wrapper around this factory.
    return vm(module, activityProvider.get(), goldDiggerRepositoryProvider.get());
  }

  public static GoldDiggerTaskModule_VmFactory create(GoldDiggerTaskModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<GoldDiggerRepository> goldDiggerRepositoryProvider) {
    return new GoldDiggerTaskModule_VmFactory(module, activityProvider, goldDiggerRepositoryProvider);
  }

  public static GoldDiggerTaskViewModel vm(GoldDiggerTaskModule instance, FragmentActivity activity,
      GoldDiggerRepository goldDiggerRepository) {
    // Throws when the module returns null, so a null view model does not reach the caller.
    return Preconditions.checkNotNullFromProvides(instance.vm(activity, goldDiggerRepository));
  }
}
