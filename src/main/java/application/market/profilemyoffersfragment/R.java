package application.market.profilemyoffersfragment;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int action_profileMyOfferFragment_to_navigation_profile = 0x7f08005c;

    public static int bids_count = 0x7f0800bd;

    public static int bids_icon = 0x7f0800be;

    public static int btn_category = 0x7f0800d7;

    public static int btn_filter_my_lots = 0x7f0800df;

    public static int btn_sort_my_lots = 0x7f0800e7;

    public static int checkBox = 0x7f08011e;

    public static int deal_count = 0x7f080178;

    public static int deal_icon = 0x7f080179;

    public static int eruoeor = 0x7f080208;

    public static int eye_txt = 0x7f080215;

    public static int filter_layout_listing = 0x7f080230;

    public static int fragment_base = 0x7f080247;

    public static int highlight_rec = 0x7f080280;

    public static int home_rec = 0x7f08028d;

    public static int letter_icon = 0x7f0802f7;

    public static int linearLayout5 = 0x7f080306;

    public static int listing_rec = 0x7f080311;

    public static int lot_id_type = 0x7f08031f;

    public static int my_count = 0x7f080386;

    public static int my_count_icon = 0x7f080387;

    public static int my_date_ic = 0x7f080388;

    public static int my_lotName = 0x7f080389;

    public static int my_lot_layout_winner = 0x7f08038c;

    public static int my_lot_priceText = 0x7f08038d;

    public static int my_lot_relisting = 0x7f08038e;

    public static int my_lot_session = 0x7f08038f;

    public static int my_lot_tb = 0x7f080390;

    public static int my_lot_time_span = 0x7f080391;

    public static int my_lot_winner = 0x7f080393;

    public static int my_sub_ic = 0x7f080394;

    public static int my_watch_ic = 0x7f080395;

    public static int my_winner_ic = 0x7f080396;

    public static int mylot_imageView = 0x7f080398;

    public static int navigation_myoffer = 0x7f0803b4;

    public static int nestedScrollView = 0x7f0803b9;

    public static int offer_rec = 0x7f0803de;

    public static int options_layout = 0x7f0803f1;

    public static int profileMyOfferFragment = 0x7f080445;

    public static int promo_opt = 0x7f08044d;

    public static int rec_myLots = 0x7f080476;

    public static int refresh_my_lots = 0x7f08048a;

    public static int subscribers_count = 0x7f080559;

    public static int top_rec = 0x7f0805c0;
  }

  public static final class layout {
    private layout() {}

    public static int fragment_prof_offers = 0x7f0b006b;

    public static int my_lot = 0x7f0b00ba;
  }

  public static final class navigation {
    private navigation() {}

    public static int navigation_myoffer = 0x7f0f0009;
  }
}
