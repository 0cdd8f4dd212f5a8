/*
 * Fills an UploadWorker's db and api fields from two stored providers. injectMembers reads the
 * database provider first, then the upload API provider, and assigns each value through its own
 * static setter.
 */
package com.privevan.upload;

import com.privevan.common.data.Database;
import com.privevan.upload.data.api.UploadApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UploadWorker_MembersInjector implements MembersInjector<UploadWorker> {
  private final Provider<Database> dbProvider;

  private final Provider<UploadApi> apiProvider;

  public UploadWorker_MembersInjector(Provider<Database> dbProvider, Provider<UploadApi> apiProvider) {
    this.dbProvider = dbProvider;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<UploadWorker> create(Provider<Database> dbProvider,
      Provider<UploadApi> apiProvider) {
    return new UploadWorker_MembersInjector(dbProvider, apiProvider);
  }

  @Override
  public void injectMembers(UploadWorker instance) {
    // Each field gets one get call per injection. The two static setters can also be used alone to
    // set one field without touching the other.
    injectDb(instance, dbProvider.get());
    injectApi(instance, apiProvider.get());
  }

  public static void injectDb(UploadWorker instance, Database db) {
    instance.db = db;
  }

  public static void injectApi(UploadWorker instance, UploadApi api) {
    instance.api = api;
  }
}
