/*
 * Supplies UploadApi to Dagger by handing an UploadRetrofit and a ContentResolver to the upload
 * module's api method, taking both fresh from their providers on each get call. The factory stores
 * no built instance, so every get call builds through the module again.
 */
package com.privevan.common.di;

import android.content.ContentResolver;

import com.privevan.upload.data.api.UploadApi;
import com.privevan.upload.data.api.UploadRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UploadModule_ApiFactory implements Factory<UploadApi> {
  private final UploadModule module;

  private final Provider<UploadRetrofit> retrofitProvider;

  private final Provider<ContentResolver> resolverProvider;

  public UploadModule_ApiFactory(UploadModule module,
      Provider<UploadRetrofit> retrofitProvider, Provider<ContentResolver> resolverProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public UploadApi get() {
    // The retrofit provider is asked before the resolver, which matches the argument order of api.
    return api(module, retrofitProvider.get(), resolverProvider.get());
  }

  public static UploadModule_ApiFactory create(UploadModule module,
      Provider<UploadRetrofit> retrofitProvider, Provider<ContentResolver> resolverProvider) {
    return new UploadModule_ApiFactory(module, retrofitProvider, resolverProvider);
  }

  public static UploadApi api(UploadModule instance, UploadRetrofit retrofit,
      ContentResolver resolver) {
    // A null from the module raises NullPointerException instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.api(retrofit, resolver));
  }
}
