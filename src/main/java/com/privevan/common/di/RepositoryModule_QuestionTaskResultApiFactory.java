/*
 * Supplies the QuestionTaskResultApiDataSource for Dagger by calling
 * RepositoryModule.questionTaskResultApi, which takes no dependencies. get() delegates to the
 * static method, which throws NullPointerException if the module returns null, and each get()
 * calls the module again.
 */
package com.privevan.common.di;

import com.privevan.ui.results.questiontask.repository.QuestionTaskResultApiDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_QuestionTaskResultApiFactory implements Factory<QuestionTaskResultApiDataSource> {
  private final RepositoryModule module;

  public RepositoryModule_QuestionTaskResultApiFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public QuestionTaskResultApiDataSource get() {
    return questionTaskResultApi(module);
  }

  public static RepositoryModule_QuestionTaskResultApiFactory create(RepositoryModule module) {
    return new RepositoryModule_QuestionTaskResultApiFactory(module);
  }

  public static QuestionTaskResultApiDataSource questionTaskResultApi(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.questionTaskResultApi());
  }
}
