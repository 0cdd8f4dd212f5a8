/*
 * Creates GoldDiggerApiDataSource objects that need no dependencies; every get builds a new one.
 */
package com.privevan.ui.tasks.golddigger.data;

import dagger.internal.Factory;

public final class GoldDiggerApiDataSource_Factory implements Factory<GoldDiggerApiDataSource> {
  @Override
  public GoldDiggerApiDataSource get() {
    return newInstance();
  }

  public static GoldDiggerApiDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoldDiggerApiDataSource newInstance() {
    return new GoldDiggerApiDataSource();
  }

  private static final class InstanceHolder {
    /**
     * The holder class delays building the single shared, stateless factory until create is first
     * called.
     */
    private static final GoldDiggerApiDataSource_Factory INSTANCE = new GoldDiggerApiDataSource_Factory();
  }
}
