package application.market.auction_mobile;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "application.market.auction_mobile";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ru";
  public static final int VERSION_CODE = 504;
  public static final String VERSION_NAME = "4.2.34";
  public static final String ACCEPT_LANGUAGE = "ru";
  public static final String API_BASE = "https://api.market-app.example/";
  public static final String REVIEW_URL = "https://play.google.com/store/apps/details?id=application.market.auction_mobile";
  public static final String SERVER_BASE = "https://market-app.example/";
  public static final String YA_API_KEY = "YOUR_YANDEX_API_KEY";
}
