/*
 * Builds an IntroViewModel for Dagger from GameModule and an EventRepository: get() first resolves
 * the repository from its Provider, then hands it to the static vmIntro(), which calls the module
 * and rejects a null result.
 */
package com.privevan.ui;

import com.privevan.main.intro.IntroViewModel;
import com.privevan.ui.events.EventRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GameModule_VmIntroFactory implements Factory<IntroViewModel> {
  private final GameModule module;

  private final Provider<EventRepository> eventRepositoryProvider;

  public GameModule_VmIntroFactory(GameModule module,
      Provider<EventRepository> eventRepositoryProvider) {
    this.module = module;
    this.eventRepositoryProvider = eventRepositoryProvider;
  }

  @Override
  public IntroViewModel get() {
    // The repository is fetched anew on each get(); whether that yields a shared instance depends
    // on how the supplied Provider is scoped.
    return vmIntro(module, eventRepositoryProvider.get());
  }

  public static GameModule_VmIntroFactory create(GameModule module,
      Provider<EventRepository> eventRepositoryProvider) {
    return new GameModule_VmIntroFactory(module, eventRepositoryProvider);
  }

  public static IntroViewModel vmIntro(GameModule instance, EventRepository eventRepository) {
    return Preconditions.checkNotNullFromProvides(instance.vmIntro(eventRepository));
  }
}
