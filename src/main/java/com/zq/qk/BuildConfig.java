package com.zq.qk;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zq.qk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "x360_only_first";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "2.2.3";
  public static final boolean LOG_DEBUG = false;
}
