/*
 * A factory without dependencies. create hands out the one instance that InstanceHolder builds on
 * first use, and each get returns a new TreasureApiDataSource.
 */
package com.privevan.data.tasks.treasure;

import dagger.internal.Factory;

public final class TreasureApiDataSource_Factory implements Factory<TreasureApiDataSource> {
  @Override
  public TreasureApiDataSource get() {
    return newInstance();
  }

  public static TreasureApiDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TreasureApiDataSource newInstance() {
    return new TreasureApiDataSource();
  }

  private static final class InstanceHolder {
    private static final TreasureApiDataSource_Factory INSTANCE = new TreasureApiDataSource_Factory();
  }
}
