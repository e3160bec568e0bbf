package fr.norsanex.adm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "fr.norsanex.adm";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "onlineGoogle";

  public static final int VERSION_CODE = 28291004;

  public static final String VERSION_NAME = "5.4 (2710.0)";

  public static final String FLAVOR_environment = "online";

  public static final String FLAVOR_os = "google";

  // Feature flags (com.calberio.core.util.Feature): 0 off, 1 switchable by the user, 2 on
  public static final int google_commonservices = 2;

  public static final int google_messaging = 2;

  public static final int google_mixpanel = 2;

  public static final int google_maps = 2;

  public static final int homearoundme = 2;

  public static final int homearoundme_cardssettings = 2;

  public static final int route = 2;
}
