/*
 * Supplies a FeedbackDataSource by calling RepositoryModule.feedbackApi, which takes no
 * dependencies, so the factory holds only the module.
 */
package com.privevan.common.di;

import com.privevan.ui.feedback.repository.FeedbackDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_FeedbackApiFactory implements Factory<FeedbackDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_FeedbackApiFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public FeedbackDataSource get() {
    return feedbackApi(module);
  }

  public static RepositoryModule_FeedbackApiFactory create(RepositoryModule module) {
    return new RepositoryModule_FeedbackApiFactory(module);
  }

  public static FeedbackDataSource feedbackApi(RepositoryModule instance) {
    // A null from the module method fails here with a NullPointerException rather than reaching
    // whoever asked for the data source.
    return Preconditions.checkNotNullFromProvides(instance.feedbackApi());
  }
}
