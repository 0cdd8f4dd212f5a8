/*
 * Assigns the vm, gameStorage and eventSettings fields of a QuestionActivity from three providers.
 * injectMembers reads one value from each provider in the order view model, game storage,
 * settings, and writes it straight into the field. That field access means those members must be
 * visible from this package. Until injectMembers has run on an activity, those fields hold
 * whatever the activity set itself.
 */
package com.privevan.ui.tasks.pindetails;

import com.privevan.api.events.struct.Settings;
import com.privevan.ui.GameStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionActivity_MembersInjector implements MembersInjector<QuestionActivity> {
  private final Provider<QuestionViewModel> vmProvider;

  private final Provider<GameStorage> gameStorageProvider;

  private final Provider<Settings> eventSettingsProvider;

  public QuestionActivity_MembersInjector(Provider<QuestionViewModel> vmProvider,
      Provider<GameStorage> gameStorageProvider, Provider<Settings> eventSettingsProvider) {
    this.vmProvider = vmProvider;
    this.gameStorageProvider = gameStorageProvider;
    this.eventSettingsProvider = eventSettingsProvider;
  }

  public static MembersInjector<QuestionActivity> create(Provider<QuestionViewModel> vmProvider,
      Provider<GameStorage> gameStorageProvider, Provider<Settings> eventSettingsProvider) {
    return new QuestionActivity_MembersInjector(vmProvider, gameStorageProvider, eventSettingsProvider);
  }

  @Override
  public void injectMembers(QuestionActivity instance) {
    // Values are requested from the providers on every call, so injecting the same activity twice
    // can replace its fields with different instances.
    injectVm(instance, vmProvider.get());
    injectGameStorage(instance, gameStorageProvider.get());
    injectEventSettings(instance, eventSettingsProvider.get());
  }

  /**
   * Each static setter can be called on its own to assign a single field without constructing an
   * injector.
   */
  public static void injectVm(QuestionActivity instance, QuestionViewModel vm) {
    instance.vm = vm;
  }

  public static void injectGameStorage(QuestionActivity instance, GameStorage gameStorage) {
    instance.gameStorage = gameStorage;
  }

  public static void injectEventSettings(QuestionActivity instance, Settings eventSettings) {
    instance.eventSettings = eventSettings;
  }
}
