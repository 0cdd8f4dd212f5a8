/*
 * Produces the EventsViewModel by handing the current activity and an EventsViewModel.Factory to
 * EventsModule.vm. get() resolves both providers and forwards them to the static vm, which
 * performs the module call and the null check. This class keeps no result between calls; the
 * component caches it through DoubleCheck.
 */
package com.privevan.ui.events.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.events.EventsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventsModule_VmFactory implements Factory<EventsViewModel> {
  private final EventsModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<EventsViewModel.Factory> factoryProvider;

  public EventsModule_VmFactory(EventsModule module, Provider<FragmentActivity> activityProvider,
      Provider<EventsViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public EventsViewModel get() {
    // The first resolution of factoryProvider pulls all three repositories from the application
    // component, so that call does the heaviest work.
    return vm(module, activityProvider.get(), factoryProvider.get());
  }

  public static EventsModule_VmFactory create(EventsModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<EventsViewModel.Factory> factoryProvider) {
    return new EventsModule_VmFactory(module, activityProvider, factoryProvider);
  }

  public static EventsViewModel vm(EventsModule instance, FragmentActivity activity,
      EventsViewModel.Factory factory) {
    // The module returning null makes this throw instead of injecting null into the activity.
    return Preconditions.checkNotNullFromProvides(instance.vm(activity, factory));
  }
}
