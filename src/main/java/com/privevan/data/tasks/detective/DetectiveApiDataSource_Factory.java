/*
 * A Dagger factory with no dependencies. create always returns the single factory kept in
 * InstanceHolder, which is built on first use, while get builds a new DetectiveApiDataSource on
 * every call.
 */
package com.privevan.data.tasks.detective;

import dagger.internal.Factory;

public final class DetectiveApiDataSource_Factory implements Factory<DetectiveApiDataSource> {
  @Override
  public DetectiveApiDataSource get() {
    return newInstance();
  }

  public static DetectiveApiDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DetectiveApiDataSource newInstance() {
    return new DetectiveApiDataSource();
  }

  private static final class InstanceHolder {
    private static final DetectiveApiDataSource_Factory INSTANCE = new DetectiveApiDataSource_Factory();
  }
}
