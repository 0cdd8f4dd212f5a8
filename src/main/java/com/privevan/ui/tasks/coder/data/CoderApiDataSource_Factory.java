/*
 * Creates CoderApiDataSource with no dependencies; create() returns one shared factory, yet each
 * get() still builds a new data source.
 */
package com.privevan.ui.tasks.coder.data;

import dagger.internal.Factory;

public final class CoderApiDataSource_Factory implements Factory<CoderApiDataSource> {
  @Override
  public CoderApiDataSource get() {
    return newInstance();
  }

  public static CoderApiDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoderApiDataSource newInstance() {
    return new CoderApiDataSource();
  }

  /**
   * Initialized on the first create() call, so the instance is made lazily and once.
   */
  private static final class InstanceHolder {
    private static final CoderApiDataSource_Factory INSTANCE = new CoderApiDataSource_Factory();
  }
}
