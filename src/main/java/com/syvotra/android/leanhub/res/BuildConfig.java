package com.syvotra.android.leanhub.res;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.syvotra.android.leanhub.res";
  public static final String BUILD_TYPE = "debug";
}
