package com.android.third.party;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.android.third.party";
  public static final String BUILD_TYPE = "debug";
  public static final String AuthKey = "YOUR_AUTH_KEY";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
  public static final boolean DebugModel = true;
}
