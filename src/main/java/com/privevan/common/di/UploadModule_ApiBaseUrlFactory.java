/*
 * Supplies the upload API base URL as a String for Dagger by calling UploadModule.apiBaseUrl
 * through the static apiBaseUrl method, which throws NullPointerException if the module returns
 * null. The value is read from the module on every get() call.
 */
package com.privevan.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UploadModule_ApiBaseUrlFactory implements Factory<String> {
  private final UploadModule module;

  public UploadModule_ApiBaseUrlFactory(UploadModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return apiBaseUrl(module);
  }

  public static UploadModule_ApiBaseUrlFactory create(UploadModule module) {
    return new UploadModule_ApiBaseUrlFactory(module);
  }

  public static String apiBaseUrl(UploadModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.apiBaseUrl());
  }
}
