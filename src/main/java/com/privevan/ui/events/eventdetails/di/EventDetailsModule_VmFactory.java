/*
 * Supplies the EventDetailsViewModel by taking an activity and a view model factory from their
 * providers and passing both to EventDetailsModule.vm. The static vm method does the work and can
 * be called without an instance of this class. A null return from the module is turned into an
 * exception. Caching is left to whoever wraps this factory, as the component does with
 * DoubleCheck.
 */
package com.privevan.ui.events.eventdetails.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.events.eventdetails.EventDetailsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventDetailsModule_VmFactory implements Factory<EventDetailsViewModel> {
  private final EventDetailsModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<EventDetailsViewModel.Factory> factoryProvider;

  public EventDetailsModule_VmFactory(EventDetailsModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<EventDetailsViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public EventDetailsViewModel get() {
    // Each get reads both providers afresh before calling the module.
    return vm(module, activityProvider.get(), factoryProvider.get());
  }

  public static EventDetailsModule_VmFactory create(EventDetailsModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<EventDetailsViewModel.Factory> factoryProvider) {
    return new EventDetailsModule_VmFactory(module, activityProvider, factoryProvider);
  }

  public static EventDetailsViewModel vm(EventDetailsModule instance, FragmentActivity activity,
      EventDetailsViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.vm(activity, factory));
  }
}
