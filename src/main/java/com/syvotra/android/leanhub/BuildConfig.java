package com.syvotra.android.leanhub;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.syvotra.android.leanhub";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 2010271918;
  public static final String VERSION_NAME = "1.4.2010271918";
  public static final String ClientService = "http://widget.example/assets/zendesk.html?v=10#key=support.example&locale=zh-cn&title=Web%20Widget%20%E5%AE%9E%E6%97%B6%E5%9C%A8%E7%BA%BF%E4%BA%A4%E8%B0%88";
  public static final String SecertUrl = "http://203.0.113.10/contract/privacy.html";
  public static final String UrlServer = "https://api.example";
  public static final String UserUrl = "http://203.0.113.10/contract/user.html";
}
