package com.ej.common;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.ej.common";
  public static final String BUILD_TYPE = "debug";
  public static final String AppName = "leanhub";
  public static final String CompanyName = "examplecorp";
  public static final boolean DebugModel = true;
  public static final boolean PrintJson = true;
}
