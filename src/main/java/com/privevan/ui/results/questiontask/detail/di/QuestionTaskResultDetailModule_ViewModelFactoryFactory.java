/*
 * Builds a QuestionTaskResultDetailViewModel.Factory from game settings and an item question by
 * passing both to the detail module's viewModelFactory method. Each get pulls fresh values from
 * both providers, settings first, so reuse of the factory relies on the caller's caching, which
 * the detail component supplies through DoubleCheck.
 */
package com.privevan.ui.results.questiontask.detail.di;

import com.privevan.api.events.struct.Settings;
import com.privevan.api.objects.struct.ItemQuestion;
import com.privevan.ui.results.questiontask.detail.QuestionTaskResultDetailViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionTaskResultDetailModule_ViewModelFactoryFactory implements Factory<QuestionTaskResultDetailViewModel.Factory> {
  private final QuestionTaskResultDetailModule module;

  private final Provider<Settings> settingsProvider;

  private final Provider<ItemQuestion> itemQuestionProvider;

  public QuestionTaskResultDetailModule_ViewModelFactoryFactory(
      QuestionTaskResultDetailModule module, Provider<Settings> settingsProvider,
      Provider<ItemQuestion> itemQuestionProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
    this.itemQuestionProvider = itemQuestionProvider;
  }

  @Override
  public QuestionTaskResultDetailViewModel.Factory get() {
    // Settings are fetched before the item question; both providers are consulted on every call.
    return viewModelFactory(module, settingsProvider.get(), itemQuestionProvider.get());
  }

  public static QuestionTaskResultDetailModule_ViewModelFactoryFactory create(
      QuestionTaskResultDetailModule module, Provider<Settings> settingsProvider,
      Provider<ItemQuestion> itemQuestionProvider) {
    return new QuestionTaskResultDetailModule_ViewModelFactoryFactory(module, settingsProvider, itemQuestionProvider);
  }

  /**
   * Static route used by get; a null factory from the module throws NullPointerException.
   */
  public static QuestionTaskResultDetailViewModel.Factory viewModelFactory(
      QuestionTaskResultDetailModule instance, Settings settings, ItemQuestion itemQuestion) {
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(settings, itemQuestion));
  }
}
