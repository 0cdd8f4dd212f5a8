/*
 * Fills three fields of DetectiveDetailsActivity: the view model, the game storage and the event
 * settings. injectMembers takes one value from each provider and hands it to the matching static
 * setter. The setters are public, so other code can assign a value it already holds without going
 * through a provider.
 */
package com.privevan.ui.tasks.detective;

import com.privevan.api.events.struct.Settings;
import com.privevan.ui.GameStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetectiveDetailsActivity_MembersInjector implements MembersInjector<DetectiveDetailsActivity> {
  private final Provider<DetectiveDetailsViewModel> vmProvider;

  private final Provider<GameStorage> gameStorageProvider;

  private final Provider<Settings> eventSettingsProvider;

  public DetectiveDetailsActivity_MembersInjector(Provider<DetectiveDetailsViewModel> vmProvider,
      Provider<GameStorage> gameStorageProvider, Provider<Settings> eventSettingsProvider) {
    this.vmProvider = vmProvider;
    this.gameStorageProvider = gameStorageProvider;
    this.eventSettingsProvider = eventSettingsProvider;
  }

  public static MembersInjector<DetectiveDetailsActivity> create(
      Provider<DetectiveDetailsViewModel> vmProvider, Provider<GameStorage> gameStorageProvider,
      Provider<Settings> eventSettingsProvider) {
    return new DetectiveDetailsActivity_MembersInjector(vmProvider, gameStorageProvider, eventSettingsProvider);
  }

  @Override
  public void injectMembers(DetectiveDetailsActivity instance) {
    // Each provider is queried once per injection, in this order; if a provider throws, the fields
    // after it are left unset.
    injectVm(instance, vmProvider.get());
    injectGameStorage(instance, gameStorageProvider.get());
    injectEventSettings(instance, eventSettingsProvider.get());
  }

  public static void injectVm(DetectiveDetailsActivity instance, DetectiveDetailsViewModel vm) {
    instance.vm = vm;
  }

  public static void injectGameStorage(DetectiveDetailsActivity instance, GameStorage gameStorage) {
    instance.gameStorage = gameStorage;
  }

  /**
   * Settings here is the Settings type imported from the api events package, and it is stored in
   * the activity's eventSettings field.
   */
  public static void injectEventSettings(DetectiveDetailsActivity instance,
      Settings eventSettings) {
    instance.eventSettings = eventSettings;
  }
}
