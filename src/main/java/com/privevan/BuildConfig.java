package com.privevan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.privevan";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "physical";

  public static final int VERSION_CODE = 3064;

  public static final String VERSION_NAME = "1.0.82";
}
