/*
 * Builds an UploadJobDataSource for Dagger from an UploadJobDao. get() takes the DAO from its
 * provider and passes it, with the module, to the static uploadJobDataSource method, which calls
 * RepositoryModule.uploadJobDataSource and rejects a null result with NullPointerException.
 */
package com.privevan.common.di;

import com.privevan.upload.data.db.UploadJobDao;
import com.privevan.upload.data.db.UploadJobDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_UploadJobDataSourceFactory implements Factory<UploadJobDataSource> {
  private final RepositoryModule module;

  private final Provider<UploadJobDao> uploadJobDaoProvider;

  public RepositoryModule_UploadJobDataSourceFactory(RepositoryModule module,
      Provider<UploadJobDao> uploadJobDaoProvider) {
    this.module = module;
    this.uploadJobDaoProvider = uploadJobDaoProvider;
  }

  @Override
  public UploadJobDataSource get() {
    // The DAO is requested on each call and nothing is stored, so repeated calls run the module
    // method again.
    return uploadJobDataSource(module, uploadJobDaoProvider.get());
  }

  public static RepositoryModule_UploadJobDataSourceFactory create(RepositoryModule module,
      Provider<UploadJobDao> uploadJobDaoProvider) {
    return new RepositoryModule_UploadJobDataSourceFactory(module, uploadJobDaoProvider);
  }

  public static UploadJobDataSource uploadJobDataSource(RepositoryModule instance,
      UploadJobDao uploadJobDao) {
    return Preconditions.checkNotNullFromProvides(instance.uploadJobDataSource(uploadJobDao));
  }
}
