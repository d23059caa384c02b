package com.belratec.rjdriver;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String API_BASE_URL = "https://fleet-server.example/";
  public static final String APPLICATION_ID = "com.belratec.rjdriver";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.18";
  public static final int VERSION_CODE = 29;
}
