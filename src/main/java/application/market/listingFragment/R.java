package application.market.listingFragment;

public final class R {
  private R() {
  }

  public static final class id {
    public static int action_listingFragment_to_navigation_category = 0x7f08004b;

    public static int app_bar = 0x7f08008b;

    public static int bn_text = 0x7f0800c3;

    public static int btn_category = 0x7f0800d7;

    public static int btn_favourite = 0x7f0800d9;

    public static int btn_filter = 0x7f0800da;

    public static int btn_sort = 0x7f0800e2;

    public static int buy_now_layout_label = 0x7f0800ea;

    public static int countName = 0x7f080158;

    public static int discount_label = 0x7f0801c5;

    public static int filter_layout_listing = 0x7f080230;

    public static int filter_name = 0x7f080232;

    public static int filters_tabs = 0x7f080235;

    public static int fragment_base = 0x7f080247;

    public static int ic_clock_listing = 0x7f080298;

    public static int ic_location_listing = 0x7f08029b;

    public static int imageCount = 0x7f0802ae;

    public static int imageTrust = 0x7f0802af;

    public static int imageView = 0x7f0802b0;

    public static int image_plot = 0x7f0802b8;

    public static int listingBarTitle = 0x7f08030f;

    public static int listingFragment = 0x7f080310;

    public static int lotName = 0x7f08031c;

    public static int main_layout = 0x7f08032b;

    public static int navigation_listing = 0x7f0803b2;

    public static int nestedScrollView = 0x7f0803b9;

    public static int no_promo = 0x7f0803c9;

    public static int offer_layout = 0x7f0803dd;

    public static int old_price_label = 0x7f0803e0;

    public static int options_layout = 0x7f0803f1;

    public static int placeName = 0x7f08041a;

    public static int priceText = 0x7f080427;

    public static int price_plot = 0x7f080430;

    public static int promo_exist = 0x7f08044b;

    public static int promo_layout = 0x7f08044c;

    public static int promo_rec = 0x7f08044e;

    public static int rec_view = 0x7f08047c;

    public static int refresh_layou_listing = 0x7f080487;

    public static int remove_filter_btn = 0x7f080499;

    public static int safe_pic = 0x7f0804ba;

    public static int seller_login_label = 0x7f0804f5;

    public static int timeName = 0x7f0805a3;

    public static int time_layout = 0x7f0805a9;

    public static int title_plot = 0x7f0805b7;

    public static int top_lots_layout = 0x7f0805bf;

    public static int type_offer_label = 0x7f0805d8;

    public static int video_ic = 0x7f0805ff;

    private id() {
    }
  }

  public static final class layout {
    public static int filter_item_listing = 0x7f0b0061;

    public static int fragment_listing = 0x7f0b0068;

    public static int listing_appbar_title = 0x7f0b007e;

    public static int listing_sub_action_item_layout = 0x7f0b0080;

    public static int lot_layout = 0x7f0b0081;

    public static int promo_lots = 0x7f0b00da;

    private layout() {
    }
  }

  public static final class navigation {
    public static int navigation_listing = 0x7f0f0007;

    private navigation() {
    }
  }
}
