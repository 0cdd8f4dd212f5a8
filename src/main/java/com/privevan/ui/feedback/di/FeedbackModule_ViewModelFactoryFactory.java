/*
 * Creates the TesterFeedbackViewModel.Factory from five inputs passed to
 * FeedbackModule.viewModelFactory: network status, the map, question and image match repositories,
 * and the feedback repository. The instance form holds one provider per input and resolves them
 * all on get. The static form takes resolved values, so both routes reach the module method with
 * the same argument order.
 */
package com.privevan.ui.feedback.di;

import com.privevan.common.network.NetworkStatus;
import com.privevan.map.ImageMatchRepository;
import com.privevan.map.MapRepository;
import com.privevan.map.QuestionRepository;
import com.privevan.ui.feedback.TesterFeedbackViewModel;
import com.privevan.ui.feedback.repository.FeedbackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackModule_ViewModelFactoryFactory implements Factory<TesterFeedbackViewModel.Factory> {
  private final FeedbackModule module;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<MapRepository> mapRepositoryProvider;

  private final Provider<QuestionRepository> questionRepositoryProvider;

  private final Provider<ImageMatchRepository> imageMatchRepositoryProvider;

  private final Provider<FeedbackRepository> feedbackRepositoryProvider;

  // Keeps only the provider references; none is called until get, so the component can pass its
  // adapters before the parent objects are asked for.
  public FeedbackModule_ViewModelFactoryFactory(FeedbackModule module,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<QuestionRepository> questionRepositoryProvider,
      Provider<ImageMatchRepository> imageMatchRepositoryProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    this.module = module;
    this.networkStatusProvider = networkStatusProvider;
    this.mapRepositoryProvider = mapRepositoryProvider;
    this.questionRepositoryProvider = questionRepositoryProvider;
    this.imageMatchRepositoryProvider = imageMatchRepositoryProvider;
    this.feedbackRepositoryProvider = feedbackRepositoryProvider;
  }

  @Override
  public TesterFeedbackViewModel.Factory get() {
    // Each get asks all five providers again. Without memoization around this factory, every
    // request would build a fresh factory and re-query the parent component for each dependency.
    return viewModelFactory(module, networkStatusProvider.get(), mapRepositoryProvider.get(), questionRepositoryProvider.get(), imageMatchRepositoryProvider.get(), feedbackRepositoryProvider.get());
  }

  public static FeedbackModule_ViewModelFactoryFactory create(FeedbackModule module,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<MapRepository> mapRepositoryProvider,
      Provider<QuestionRepository> questionRepositoryProvider,
      Provider<ImageMatchRepository> imageMatchRepositoryProvider,
      Provider<FeedbackRepository> feedbackRepositoryProvider) {
    return new FeedbackModule_ViewModelFactoryFactory(module, networkStatusProvider, mapRepositoryProvider, questionRepositoryProvider, imageMatchRepositoryProvider, feedbackRepositoryProvider);
  }

  public static TesterFeedbackViewModel.Factory viewModelFactory(FeedbackModule instance,
      NetworkStatus networkStatus, MapRepository mapRepository,
      QuestionRepository questionRepository, ImageMatchRepository imageMatchRepository,
      FeedbackRepository feedbackRepository) {
    // The argument order must match the module method's parameter list; a null result is rejected
    // with a NullPointerException before it reaches the view model provider.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(networkStatus, mapRepository, questionRepository, imageMatchRepository, feedbackRepository));
  }
}
