package application.market.profileproposalsfragment;

public final class R {
  private R() {}

  public static final class id {
    public static int action_profileProposalFragment_to_navigation_profile = 0x7f08005d;
    public static int auto_bind_label = 0x7f080097;
    public static int auto_bind_layout = 0x7f080098;
    public static int btn_category = 0x7f0800d7;
    public static int btn_filter = 0x7f0800da;
    public static int btn_sort = 0x7f0800e2;
    public static int checkBox = 0x7f08011e;
    public static int count_item_label = 0x7f08015a;
    public static int delivery_label = 0x7f08019d;
    public static int eye_txt = 0x7f080215;
    public static int filter_layout_listing = 0x7f080230;
    public static int fragment_base = 0x7f080247;
    public static int ic_auto_bind = 0x7f080294;
    public static int ic_delivery = 0x7f080299;
    public static int ic_location = 0x7f08029a;
    public static int ic_time = 0x7f0802a0;
    public static int imageView = 0x7f0802b0;
    public static int item_count = 0x7f0802de;
    public static int label_message = 0x7f0802e3;
    public static int linearLayout5 = 0x7f080306;
    public static int location_label = 0x7f080316;
    public static int lot_tb = 0x7f080323;
    public static int lot_type = 0x7f080324;
    public static int message_seller = 0x7f08034e;
    public static int my_sub_ic = 0x7f080394;
    public static int my_watch_ic = 0x7f080395;
    public static int name = 0x7f08039a;
    public static int navigation_proposals = 0x7f0803b6;
    public static int nestedScrollView = 0x7f0803b9;
    public static int options_layout = 0x7f0803f1;
    public static int price_lot = 0x7f08042f;
    public static int profileProposalFragment = 0x7f080446;
    public static int proposal_btn = 0x7f080454;
    public static int rec_proposal = 0x7f080479;
    public static int refresh_list = 0x7f080488;
    public static int subscribers_count = 0x7f080559;
    public static int time_label = 0x7f0805a8;

    private id() {}
  }

  public static final class layout {
    public static int fragment_listing_proposal = 0x7f0b006a;
    public static int template_proposal_lot = 0x7f0b0103;

    private layout() {}
  }

  public static final class navigation {
    public static int navigation_proposals = 0x7f0f000b;

    private navigation() {}
  }
}
