/*
 * Supplies the QuestionTaskResultViewModel.Factory by passing a repository to the module's
 * viewModelFactory method. get resolves the repository provider and delegates to the static
 * method, which can also be called directly with a repository in hand; both routes reject a null
 * factory from the module.
 */
package com.privevan.ui.results.questiontask.di;

import com.privevan.ui.results.questiontask.QuestionTaskResultViewModel;
import com.privevan.ui.results.questiontask.repository.QuestionTaskResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QuestionTaskResultModule_ViewModelFactoryFactory implements Factory<QuestionTaskResultViewModel.Factory> {
  private final QuestionTaskResultModule module;

  private final Provider<QuestionTaskResultRepository> questionTaskResultRepositoryProvider;

  public QuestionTaskResultModule_ViewModelFactoryFactory(QuestionTaskResultModule module,
      Provider<QuestionTaskResultRepository> questionTaskResultRepositoryProvider) {
    this.module = module;
    this.questionTaskResultRepositoryProvider = questionTaskResultRepositoryProvider;
  }

  @Override
  public QuestionTaskResultViewModel.Factory get() {
    // The repository is fetched on every call; in the result component this factory is wrapped in
    // DoubleCheck, so the repository is fetched once per component.
    return viewModelFactory(module, questionTaskResultRepositoryProvider.get());
  }

  public static QuestionTaskResultModule_ViewModelFactoryFactory create(
      QuestionTaskResultModule module,
      Provider<QuestionTaskResultRepository> questionTaskResultRepositoryProvider) {
    // Only stores the module and provider; the repository is not touched until get, so an
    // unavailable repository surfaces at first use.
    return new QuestionTaskResultModule_ViewModelFactoryFactory(module, questionTaskResultRepositoryProvider);
  }

  public static QuestionTaskResultViewModel.Factory viewModelFactory(
      QuestionTaskResultModule instance, QuestionTaskResultRepository questionTaskResultRepository) {
    // A null factory from the module fails here rather than later, when the view-model step would
    // try to use it.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(questionTaskResultRepository));
  }
}
