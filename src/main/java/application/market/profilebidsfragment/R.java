package application.market.profilebidsfragment;

public final class R {
  private R() {
  }

  public static final class id {
    private id() {
    }

    public static int action_profileBidsFragment_to_navigation_profile = 2131230809;

    public static int bidsBox = 2131230907;

    public static int bids_lot_type = 2131230911;

    public static int btn_category = 2131230935;

    public static int btn_filter_my_bids = 2131230942;

    public static int btn_sort_my_bids = 2131230950;

    public static int eye_txt = 2131231253;

    public static int filter_layout_listing = 2131231280;

    public static int fragment_base = 2131231303;

    public static int ic_bid_delivery = 2131231381;

    public static int ic_bid_location = 2131231382;

    public static int linearLayout5 = 2131231494;

    public static int lot_tb = 2131231523;

    public static int message_seller = 2131231566;

    public static int my_bid_item = 2131231608;

    public static int my_bidsName = 2131231611;

    public static int my_bids_bid_count = 2131231612;

    public static int my_bids_bid_price = 2131231613;

    public static int my_bids_cur_price = 2131231614;

    public static int my_bids_delivery = 2131231615;

    public static int my_bids_item_count = 2131231616;

    public static int my_bids_location = 2131231617;

    public static int my_bids_price_type = 2131231618;

    public static int my_bids_time_span = 2131231619;

    public static int my_bids_win_type = 2131231620;

    public static int my_bids_winner = 2131231621;

    public static int my_sub_ic = 2131231636;

    public static int my_watch_ic = 2131231637;

    public static int mybids_imageView = 2131231639;

    public static int navigation_bids = 2131231661;

    public static int nestedScrollView = 2131231673;

    public static int options_layout = 2131231729;

    public static int order_bids = 2131231730;

    public static int profileBidsFragment = 2131231810;

    public static int rec_myBids = 2131231861;

    public static int refresh_list = 2131231880;

    public static int seller_info = 2131231987;

    public static int subscribers_count = 2131232089;
  }

  public static final class layout {
    private layout() {
    }

    public static int fragment_listing_bids = 2131427433;

    public static int template_bids_lot = 2131427562;
  }

  public static final class navigation {
    private navigation() {
    }

    public static int navigation_bids = 2131689475;
  }
}
