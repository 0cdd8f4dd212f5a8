/*
 * Creates DetectiveResultApiDataSource objects with their no-argument constructor. Because this
 * factory holds no state, create returns one shared instance, while get builds a new data source
 * on every call.
 */
package com.privevan.ui.results.detective.repository;

import dagger.internal.Factory;

public final class DetectiveResultApiDataSource_Factory implements Factory<DetectiveResultApiDataSource> {
  @Override
  public DetectiveResultApiDataSource get() {
    return newInstance();
  }

  public static DetectiveResultApiDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DetectiveResultApiDataSource newInstance() {
    return new DetectiveResultApiDataSource();
  }

  private static final class InstanceHolder {
    private static final DetectiveResultApiDataSource_Factory INSTANCE = new DetectiveResultApiDataSource_Factory();
  }
}
