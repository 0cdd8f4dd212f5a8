/*
 * Builds a FeedbackRepository from a FeedbackDataSource, an UploadApi and a LocationRepository,
 * each pulled from its own provider when get() is called. get() resolves them and passes them to
 * the static feedbackRepository, which calls RepositoryModule.feedbackRepository and rejects a
 * null result. No field stores the result, so each get() asks every provider again.
 */
package com.privevan.common.di;

import com.privevan.location.data.LocationRepository;
import com.privevan.ui.feedback.repository.FeedbackDataSource;
import com.privevan.ui.feedback.repository.FeedbackRepository;
import com.privevan.upload.data.api.UploadApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_FeedbackRepositoryFactory implements Factory<FeedbackRepository> {
  private final RepositoryModule module;

  private final Provider<FeedbackDataSource> sourceProvider;

  private final Provider<UploadApi> uploadsProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public RepositoryModule_FeedbackRepositoryFactory(RepositoryModule module,
      Provider<FeedbackDataSource> sourceProvider, Provider<UploadApi> uploadsProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.uploadsProvider = uploadsProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public FeedbackRepository get() {
    // Providers are resolved left to right in parameter order, so the data source is fetched
    // before the upload API and the location repository, and a throwing provider stops the later
    // ones.
    return feedbackRepository(module, sourceProvider.get(), uploadsProvider.get(), locationRepositoryProvider.get());
  }

  public static RepositoryModule_FeedbackRepositoryFactory create(RepositoryModule module,
      Provider<FeedbackDataSource> sourceProvider, Provider<UploadApi> uploadsProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new RepositoryModule_FeedbackRepositoryFactory(module, sourceProvider, uploadsProvider, locationRepositoryProvider);
  }

  public static FeedbackRepository feedbackRepository(RepositoryModule instance,
      FeedbackDataSource source, UploadApi uploads, LocationRepository locationRepository) {
    // A null from the module method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.feedbackRepository(source, uploads, locationRepository));
  }
}
