/*
 * Assigns the vm, gameStorage and eventSettings fields of a QuestionStreetViewActivity, taking the
 * same three dependency types as the QuestionActivity injector. injectMembers reads one value per
 * provider in the order view model, game storage, settings and writes each directly into the
 * activity. For that reason the fields must be reachable from this package.
 */
package com.privevan.ui.tasks.pindetails;

import com.privevan.api.events.struct.Settings;
import com.privevan.ui.GameStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuestionStreetViewActivity_MembersInjector implements MembersInjector<QuestionStreetViewActivity> {
  private final Provider<QuestionViewModel> vmProvider;

  private final Provider<GameStorage> gameStorageProvider;

  private final Provider<Settings> eventSettingsProvider;

  /**
   * Providers are stored unread; nothing is resolved until injectMembers is called.
   */
  public QuestionStreetViewActivity_MembersInjector(Provider<QuestionViewModel> vmProvider,
      Provider<GameStorage> gameStorageProvider, Provider<Settings> eventSettingsProvider) {
    this.vmProvider = vmProvider;
    this.gameStorageProvider = gameStorageProvider;
    this.eventSettingsProvider = eventSettingsProvider;
  }

  public static MembersInjector<QuestionStreetViewActivity> create(
      Provider<QuestionViewModel> vmProvider, Provider<GameStorage> gameStorageProvider,
      Provider<Settings> eventSettingsProvider) {
    return new QuestionStreetViewActivity_MembersInjector(vmProvider, gameStorageProvider, eventSettingsProvider);
  }

  @Override
  public void injectMembers(QuestionStreetViewActivity instance) {
    // Each invocation asks the providers afresh, so a second injection of the same activity may
    // overwrite fields with new objects.
    injectVm(instance, vmProvider.get());
    injectGameStorage(instance, gameStorageProvider.get());
    injectEventSettings(instance, eventSettingsProvider.get());
  }

  /**
   * The static setters perform a plain field write with no null check, so a null argument leaves
   * the field null.
   */
  public static void injectVm(QuestionStreetViewActivity instance, QuestionViewModel vm) {
    instance.vm = vm;
  }

  public static void injectGameStorage(QuestionStreetViewActivity instance,
      GameStorage gameStorage) {
    instance.gameStorage = gameStorage;
  }

  public static void injectEventSettings(QuestionStreetViewActivity instance,
      Settings eventSettings) {
    instance.eventSettings = eventSettings;
  }
}
