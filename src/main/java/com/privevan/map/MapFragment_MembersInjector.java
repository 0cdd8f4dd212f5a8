/*
 * Fills five fields of a MapFragment from providers. The constructor or create stores the
 * providers. injectMembers then asks each provider for a value and passes it to the matching
 * static setter. The setters write straight to the fragment's fields, so they can also be called
 * alone with a ready value.
 */
package com.privevan.map;

import com.privevan.api.events.struct.Settings;
import com.privevan.common.LifecycleAwareCompositeDisposable;
import com.privevan.location.data.LocationRepository;
import com.privevan.ui.GameStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<LifecycleAwareCompositeDisposable> subsProvider;

  private final Provider<LocationRepository> locationProvider;

  private final Provider<MapViewModel> vmProvider;

  private final Provider<GameStorage> gameStorageProvider;

  private final Provider<Settings> eventSettingsProvider;

  public MapFragment_MembersInjector(Provider<LifecycleAwareCompositeDisposable> subsProvider,
      Provider<LocationRepository> locationProvider, Provider<MapViewModel> vmProvider,
      Provider<GameStorage> gameStorageProvider, Provider<Settings> eventSettingsProvider) {
    this.subsProvider = subsProvider;
    this.locationProvider = locationProvider;
    this.vmProvider = vmProvider;
    this.gameStorageProvider = gameStorageProvider;
    this.eventSettingsProvider = eventSettingsProvider;
  }

  // Same as the constructor; the providers are not asked for anything until injectMembers.
  public static MembersInjector<MapFragment> create(
      Provider<LifecycleAwareCompositeDisposable> subsProvider,
      Provider<LocationRepository> locationProvider, Provider<MapViewModel> vmProvider,
      Provider<GameStorage> gameStorageProvider, Provider<Settings> eventSettingsProvider) {
    return new MapFragment_MembersInjector(subsProvider, locationProvider, vmProvider, gameStorageProvider, eventSettingsProvider);
  }

  // Each provider is asked once per call, in the order of the lines below. Whether fragments share
  // an instance depends on what each provider returns, not on this class.
  @Override
  public void injectMembers(MapFragment instance) {
    injectSubs(instance, subsProvider.get());
    injectLocation(instance, locationProvider.get());
    injectVm(instance, vmProvider.get());
    injectGameStorage(instance, gameStorageProvider.get());
    injectEventSettings(instance, eventSettingsProvider.get());
  }

  // The setters assign without checks, so whatever value is passed, null included, ends up in the
  // field.
  public static void injectSubs(MapFragment instance, LifecycleAwareCompositeDisposable subs) {
    instance.subs = subs;
  }

  public static void injectLocation(MapFragment instance, LocationRepository location) {
    instance.location = location;
  }

  public static void injectVm(MapFragment instance, MapViewModel vm) {
    instance.vm = vm;
  }

  public static void injectGameStorage(MapFragment instance, GameStorage gameStorage) {
    instance.gameStorage = gameStorage;
  }

  public static void injectEventSettings(MapFragment instance, Settings eventSettings) {
    instance.eventSettings = eventSettings;
  }
}
