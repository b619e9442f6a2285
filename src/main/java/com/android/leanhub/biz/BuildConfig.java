package com.android.leanhub.biz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.android.leanhub.biz";
  public static final String BUILD_TYPE = "debug";
  public static final String UrlServer = "http://203.0.113.2:9080";
  public static final String ProtocalName = "《用户使用协议》";
  public static final String ProtocalUrl = "http://203.0.113.1/contract/user.html";
}
