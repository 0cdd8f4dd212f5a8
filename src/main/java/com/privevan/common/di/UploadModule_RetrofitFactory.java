/*
 * Supplies UploadRetrofit to Dagger by passing an OkHttpClient and a base URL string from their
 * providers to the upload module's retrofit method. get fetches both values anew on each call and
 * holds no result between calls.
 */
package com.privevan.common.di;

import com.privevan.upload.data.api.UploadRetrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UploadModule_RetrofitFactory implements Factory<UploadRetrofit> {
  private final UploadModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Whatever String this provider yields is passed to the module as its base URL argument.
   */
  private final Provider<String> apiBaseUrlProvider;

  public UploadModule_RetrofitFactory(UploadModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> apiBaseUrlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.apiBaseUrlProvider = apiBaseUrlProvider;
  }

  @Override
  public UploadRetrofit get() {
    return retrofit(module, okHttpClientProvider.get(), apiBaseUrlProvider.get());
  }

  public static UploadModule_RetrofitFactory create(UploadModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<String> apiBaseUrlProvider) {
    return new UploadModule_RetrofitFactory(module, okHttpClientProvider, apiBaseUrlProvider);
  }

  public static UploadRetrofit retrofit(UploadModule instance, OkHttpClient okHttpClient,
      String apiBaseUrl) {
    // A null from the module fails here with NullPointerException, so get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.retrofit(okHttpClient, apiBaseUrl));
  }
}
