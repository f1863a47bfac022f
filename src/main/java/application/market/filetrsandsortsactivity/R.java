package application.market.filetrsandsortsactivity;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int base_filters_deals = 2131230887;

    public static int base_filters_dialogs = 2131230888;

    public static int base_filters_mylot = 2131230889;

    public static int cardView2 = 2131230974;

    public static int cat_filter_text = 2131230990;

    public static int clear_history_btn = 2131231021;

    public static int constraintLayout = 2131231046;

    public static int current_price1 = 2131231084;

    public static int current_price2 = 2131231085;

    public static int date_picker_from = 2131231092;

    public static int date_picker_to = 2131231093;

    public static int deal_type_layout = 2131231111;

    public static int deal_type_rg = 2131231112;

    public static int dialogs_type_rg = 2131231165;

    public static int empty_search_messages = 2131231204;

    public static int expandable = 2131231248;

    public static int expandable2 = 2131231249;

    public static int expandable3 = 2131231250;

    public static int expandable_fav = 2131231251;

    public static int fav_type_rg = 2131231265;

    public static int filter_btn_accept = 2131231276;

    public static int filter_buyer_layout = 2131231277;

    public static int filter_dialog_btn_accept = 2131231278;

    public static int filter_mylot_btn_accept = 2131231281;

    public static int filter_seller_layout = 2131231283;

    public static int filters_btn = 2131231284;

    public static int fragment_base = 2131231303;

    public static int frame1 = 2131231305;

    public static int frame2 = 2131231306;

    public static int frame3 = 2131231307;

    public static int history_item_text = 2131231361;

    public static int history_layout = 2131231363;

    public static int ic_search_msg_new = 2131231389;

    public static int input_buyer_login = 2131231429;

    public static int input_id_buyer = 2131231436;

    public static int input_id_interlocutor = 2131231437;

    public static int input_id_lot = 2131231438;

    public static int input_id_object = 2131231439;

    public static int input_id_seller = 2131231440;

    public static int input_login_interlocutor = 2131231442;

    public static int input_login_seller = 2131231443;

    public static int input_msg_search = 2131231444;

    public static int input_name_lot = 2131231446;

    public static int input_order_id_lot = 2131231447;

    public static int input_seller_login = 2131231448;

    public static int layout_state_fav = 2131231471;

    public static int layout_state_mylot = 2131231472;

    public static int linearLayout7 = 2131231496;

    public static int miniLoading = 2131231570;

    public static int mylot_type_rg = 2131231641;

    public static int nestedScrollViewDF = 2131231674;

    public static int nestedScrollViewMLF = 2131231675;

    public static int not_found_search_messages = 2131231697;

    public static int paste_btn = 2131231753;

    public static int popularity1 = 2131231773;

    public static int popularity2 = 2131231774;

    public static int price_et_do = 2131231785;

    public static int price_et_ot = 2131231786;

    public static int price_filter_text = 2131231787;

    public static int rb1 = 2131231841;

    public static int rb2 = 2131231842;

    public static int rb3 = 2131231843;

    public static int rb4 = 2131231844;

    public static int rbfav1 = 2131231852;

    public static int rbfav2 = 2131231853;

    public static int recSearch = 2131231856;

    public static int rec_search_messages = 2131231866;

    public static int refresh_my_search_messages = 2131231884;

    public static int remove_search_user = 2131231899;

    public static int search_cat = 2131231953;

    public static int search_message = 2131231962;

    public static int search_message_user = 2131231963;

    public static int search_message_user_img = 2131231964;

    public static int search_messages_layout = 2131231965;

    public static int search_msg_ts = 2131231966;

    public static int search_user = 2131231969;

    public static int select_type_lots = 2131231980;

    public static int select_type_msg = 2131231981;

    public static int select_type_reports = 2131231982;

    public static int session_start1 = 2131231996;

    public static int session_start2 = 2131231997;

    public static int spinner = 2131232047;

    public static int tab_search_messages_layout = 2131232113;

    public static int time_end1 = 2131232166;

    public static int time_end2 = 2131232167;

    public static int title1 = 2131232172;

    public static int title2 = 2131232173;

    public static int view_pager_search_messages = 2131232259;

    public static int views1 = 2131232265;

    public static int views2 = 2131232266;
  }

  public static final class layout {
    private layout() {}

    public static int activity_dialogs_filters = 2131427361;

    public static int activity_filters_deals = 2131427363;

    public static int activity_listing_filters = 2131427365;

    public static int activity_listing_sort = 2131427366;

    public static int activity_lots_filters = 2131427368;

    public static int activity_search = 2131427378;

    public static int activity_search_messages = 2131427379;

    public static int activity_sort_lots = 2131427381;

    public static int expand_header_deals_filters_layout = 2131427418;

    public static int expand_header_filters_dialogs_layout = 2131427419;

    public static int expand_header_filters_fav_layout = 2131427420;

    public static int fragment_search_messages = 2131427441;

    public static int header_expandble_mylot = 2131427443;

    public static int history_item_layout = 2131427444;

    public static int template_deals_filters = 2131427568;

    public static int template_dialogs_filters = 2131427572;

    public static int template_filter_mylot = 2131427576;

    public static int template_message_search = 2131427583;
  }
}
