/*
 * Produces a DetectiveResultViewModel by resolving an activity and a repository from their
 * providers and passing both to the module's viewModel method. The get method repeats the lookup
 * on every call. Any caching comes from the wrapper placed around this factory, such as the
 * DoubleCheck in the game result component. The static viewModel method lets callers that already
 * hold the inputs skip the providers.
 */
package com.privevan.ui.results.detective.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.results.detective.DetectiveResultViewModel;
import com.privevan.ui.results.detective.repository.DetectiveResultRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetectiveResultsModule_ViewModelFactory implements Factory<DetectiveResultViewModel> {
  private final DetectiveResultsModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<DetectiveResultRepository> detectiveResultRepositoryProvider;

  public DetectiveResultsModule_ViewModelFactory(DetectiveResultsModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<DetectiveResultRepository> detectiveResultRepositoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.detectiveResultRepositoryProvider = detectiveResultRepositoryProvider;
  }

  @Override
  public DetectiveResultViewModel get() {
    // Both providers are resolved on every call, the activity first and then the repository.
    return viewModel(module, activityProvider.get(), detectiveResultRepositoryProvider.get());
  }

  public static DetectiveResultsModule_ViewModelFactory create(DetectiveResultsModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<DetectiveResultRepository> detectiveResultRepositoryProvider) {
    return new DetectiveResultsModule_ViewModelFactory(module, activityProvider, detectiveResultRepositoryProvider);
  }

  public static DetectiveResultViewModel viewModel(DetectiveResultsModule instance,
      FragmentActivity activity, DetectiveResultRepository detectiveResultRepository) {
    // Throws when the module method returns null, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, detectiveResultRepository));
  }
}
