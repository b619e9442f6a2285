package com.ej.net;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.ej.net";
  public static final String BUILD_TYPE = "debug";
  public static final String LongLinkHost = "127.0.0.1";
  public static final int LongLinkPort = 51001;
  public static final boolean DebugModel = true;
}
