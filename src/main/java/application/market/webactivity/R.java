package application.market.webactivity;

public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    public static int webPB = 2131232273;

    public static int webView = 2131232274;
  }

  public static final class layout {
    private layout() {
    }

    public static int activity_help = 2131427364;

    public static int activity_top100 = 2131427384;

    public static int activity_web = 2131427387;
  }
}
