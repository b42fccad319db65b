package com.lantano.mediationlayer.mediation.applovin;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lantano.mediationlayer.mediation.applovin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fat";
  public static final int VERSION_CODE = 11410;
  public static final String VERSION_NAME = "1.14.1";
}
