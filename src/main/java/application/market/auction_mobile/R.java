package application.market.auction_mobile;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int InactiveBottomNavIconColor=0x7f050002;
    public static int action_text_color=0x7f050020;
    public static int auction_with_buy_now=0x7f050025;
    public static int black=0x7f05002a;
    public static int buy_now_color=0x7f05003a;
    public static int colorAccent=0x7f050041;
    public static int colorPrimary=0x7f050042;
    public static int colorPrimaryDark=0x7f050043;
    public static int outgoing_bubble=0x7f05031b;
    public static int promo_highlight=0x7f050326;
    public static int rating_blue=0x7f050327;
    public static int titleTextColor=0x7f05033b;
  }

  public static final class dimen {
    private dimen() {}

    public static int activity_horizontal_margin=0x7f060051;
    public static int activity_vertical_margin=0x7f060052;
    public static int appbar_padding=0x7f060053;
    public static int appbar_padding_top=0x7f060054;
    public static int border_padding=0x7f060056;
    public static int bottom_layout_btn_size=0x7f060057;
    public static int bottom_layout_height=0x7f060058;
    public static int bubble_chat_radius=0x7f06005b;
    public static int chat_info_text_size=0x7f06005f;
    public static int edit_text_message_padding=0x7f06009c;
    public static int emoticon_text_size=0x7f06009d;
    public static int emoticons_radius=0x7f06009e;
    public static int fab_margin=0x7f06009f;
    public static int incoming_chat_end_padding=0x7f0600aa;
    public static int normal_margin=0x7f06031d;
    public static int normal_padding=0x7f06031e;
    public static int outgoing_chat_start_padding=0x7f06032e;
    public static int rounded_shape_radius=0x7f060336;
    public static int small_elevation=0x7f060338;
    public static int small_margin=0x7f060339;
    public static int small_padding=0x7f06033a;
    public static int toolbar_height=0x7f06033b;
    public static int very_small_margin=0x7f060344;
  }

  public static final class drawable {
    private drawable() {}

    public static int ad_rec=0x7f070077;
    public static int add_to_cart=0x7f070078;
    public static int anti_sniper_icon=0x7f070079;
    public static int art=0x7f07007b;
    public static int auction_one_rub=0x7f07007c;
    public static int badge_background=0x7f07007f;
    public static int banner2=0x7f070080;
    public static int banner3=0x7f070081;
    public static int basket_icon=0x7f070082;
    public static int beauty=0x7f070083;
    public static int bids_icon=0x7f070084;
    public static int bids_icon_max_size=0x7f070085;
    public static int bin_icon=0x7f070086;
    public static int book=0x7f070087;
    public static int border_layout_category=0x7f070088;
    public static int bottom_nav_icon_color_selector=0x7f070089;
    public static int button=0x7f070092;
    public static int button_style=0x7f070093;
    public static int button_style_ripple=0x7f070094;
    public static int cancel_icon_v2=0x7f070095;
    public static int card=0x7f070096;
    public static int card_send=0x7f070097;
    public static int card_send_max_size=0x7f070098;
    public static int ch_box_selector=0x7f070099;
    public static int checkbox_active=0x7f07009a;
    public static int checkbox_default=0x7f07009b;
    public static int checkbox_disabled=0x7f07009c;
    public static int collection=0x7f07009f;
    public static int common_google_signin_btn_icon_light_normal=0x7f0700a8;
    public static int count_icon_listing=0x7f0700b3;
    public static int create_offer_normal=0x7f0700b4;
    public static int cursor_drawable=0x7f0700b5;
    public static int deal_icon=0x7f0700b6;
    public static int delivery=0x7f0700b9;
    public static int divider=0x7f0700bf;
    public static int divider_drawable=0x7f0700c0;
    public static int doc_pic=0x7f0700c1;
    public static int edit_text_border=0x7f0700c2;
    public static int edit_text_border_green=0x7f0700c3;
    public static int electronic=0x7f0700c4;
    public static int empty=0x7f0700c5;
    public static int empty_favorites_icon=0x7f0700c6;
    public static int eye_icon=0x7f0700c9;
    public static int fav_selector=0x7f0700ca;
    public static int favorite_icon_nav_menu=0x7f0700cb;
    public static int favourite_icon=0x7f0700cc;
    public static int favourite_icon_checked=0x7f0700cd;
    public static int filter_btn_icon=0x7f0700ce;
    public static int gear=0x7f0700cf;
    public static int green_border=0x7f0700d3;
    public static int group12255=0x7f0700d4;
    public static int group12366=0x7f0700d5;
    public static int group12477=0x7f0700d6;
    public static int group12588=0x7f0700d7;
    public static int group12699=0x7f0700d8;
    public static int group128111=0x7f0700d9;
    public static int group_icon=0x7f0700da;
    public static int grup_icon_lot=0x7f0700db;
    public static int hand_shake=0x7f0700dc;
    public static int hand_shake_max=0x7f0700dd;
    public static int home_icon_new=0x7f0700de;
    public static int home_rec=0x7f0700df;
    public static int ic_about_us_22=0x7f0700e0;
    public static int ic_arrow_down=0x7f0700e2;
    public static int ic_arrow_up=0x7f0700e4;
    public static int ic_baseline_arrow_back_24=0x7f0700e5;
    public static int ic_baseline_arrow_forward=0x7f0700e6;
    public static int ic_baseline_auto_graph_24=0x7f0700e7;
    public static int ic_baseline_calendar_month_24=0x7f0700e8;
    public static int ic_baseline_check_24=0x7f0700e9;
    public static int ic_baseline_clear_24=0x7f0700ea;
    public static int ic_baseline_close_24=0x7f0700eb;
    public static int ic_baseline_create_24=0x7f0700ec;
    public static int ic_baseline_filter_none_24=0x7f0700ed;
    public static int ic_baseline_keyboard_arrow_down_24=0x7f0700ee;
    public static int ic_baseline_login_24=0x7f0700ef;
    public static int ic_baseline_logout_24=0x7f0700f0;
    public static int ic_baseline_mode_night_24=0x7f0700f1;
    public static int ic_baseline_photo_camera_50=0x7f0700f2;
    public static int ic_baseline_rotate_right_24=0x7f0700f3;
    public static int ic_baseline_search_33=0x7f0700f4;
    public static int ic_baseline_share_24=0x7f0700f5;
    public static int ic_baseline_wb_sunny_24=0x7f0700f6;
    public static int ic_box_remove=0x7f0700f7;
    public static int ic_clip=0x7f0700ff;
    public static int ic_close_light=0x7f070101;
    public static int ic_close_night=0x7f070102;
    public static int ic_dashboard_black_24dp=0x7f070103;
    public static int ic_dislike=0x7f070104;
    public static int ic_drawer=0x7f070105;
    public static int ic_email=0x7f070106;
    public static int ic_empty_messanger=0x7f070107;
    public static int ic_group_121666=0x7f070108;
    public static int ic_group_129343=0x7f070109;
    public static int ic_group_1316767=0x7f07010a;
    public static int ic_group_1324545=0x7f07010b;
    public static int ic_group_133334=0x7f07010c;
    public static int ic_helpbutton_85772=0x7f07010d;
    public static int ic_home_black_24dp=0x7f07010e;
    public static int ic_korzina=0x7f070110;
    public static int ic_label_deals=0x7f070111;
    public static int ic_launcher_background=0x7f070112;
    public static int ic_launcher_foreground=0x7f070113;
    public static int ic_like=0x7f070114;
    public static int ic_message_question=0x7f070118;
    public static int ic_mini_dislike=0x7f070119;
    public static int ic_mini_like=0x7f07011a;
    public static int ic_msg_new=0x7f07011b;
    public static int ic_no_internet=0x7f070120;
    public static int ic_notifications_black_24dp=0x7f070121;
    public static int ic_search_black_24dp=0x7f070126;
    public static int ic_send_msg=0x7f070127;
    public static int ic_track=0x7f070128;
    public static int idea_rec=0x7f070129;
    public static int incoming_chat_bubble_shape=0x7f07012b;
    public static int kapcha=0x7f07012d;
    public static int letter_simple=0x7f07012e;
    public static int load_icon=0x7f070130;
    public static int location=0x7f070132;
    public static int location_mid=0x7f070133;
    public static int logo_main=0x7f070134;
    public static int logout_icon=0x7f070135;
    public static int megaphone_svgrepo_com=0x7f07014d;
    public static int menu_dots_circle_svgrepo_com=0x7f07014e;
    public static int message2=0x7f07014f;
    public static int mini_load_icon=0x7f070151;
    public static int minus_basket_icon=0x7f070152;
    public static int moneta_logo=0x7f070153;
    public static int music=0x7f070179;
    public static int new_lot_icon=0x7f07017b;
    public static int next_arrow=0x7f07017c;
    public static int no_avatar=0x7f07017d;
    public static int no_image_promo=0x7f07017e;
    public static int notification_icon=0x7f070186;
    public static int notify_backgraund=0x7f07018c;
    public static int oops_icon=0x7f07018f;
    public static int other=0x7f070190;
    public static int outgoing_chat_bubble_shape=0x7f070191;
    public static int paymaster_logo=0x7f070192;
    public static int phone=0x7f070193;
    public static int plus_basket_icon=0x7f070195;
    public static int plus_in_circle_icon=0x7f070196;
    public static int promo_settings_icon=0x7f070198;
    public static int recycle_icon=0x7f070199;
    public static int refresh_icon=0x7f07019a;
    public static int ruble_icon_lot=0x7f07019b;
    public static int safe_deal_icon=0x7f07019c;
    public static int search_flat_icon_1=0x7f07019d;
    public static int searchbar_border=0x7f07019e;
    public static int selected_border=0x7f07019f;
    public static int sellerdata_background=0x7f0701a0;
    public static int setting_icon=0x7f0701a2;
    public static int sort_btn_icon=0x7f0701a4;
    public static int splash_screen=0x7f0701a5;
    public static int sport=0x7f0701a6;
    public static int star_1=0x7f0701a7;
    public static int status_icon=0x7f0701a8;
    public static int tab_indicator=0x7f0701aa;
    public static int tag_2=0x7f0701ab;
    public static int truck_tick=0x7f0701af;
    public static int truck_tick_max_size=0x7f0701b0;
    public static int tttrttrtrtr=0x7f0701b1;
    public static int tycyc=0x7f0701b2;
    public static int tycyc2=0x7f0701b3;
    public static int tycyc3=0x7f0701b4;
    public static int user_icon_profile=0x7f0701b5;
    public static int vector_man=0x7f0701b6;
    public static int verified_sign=0x7f0701b7;
    public static int vintage=0x7f0701b8;
    public static int wall_clock=0x7f0701c5;
    public static int wall_clock_mid=0x7f0701c6;
    public static int youtube_icon=0x7f0701c7;
    public static int youtube_icon_small=0x7f0701c8;
  }

  public static final class id {
    private id() {}

    public static int activity_base=0x7f080062;
    public static int captcha_img_login=0x7f0800fa;
    public static int captcha_login_lay=0x7f0800fc;
    public static int container=0x7f080149;
    public static int error_txt_captcha=0x7f080205;
    public static int forgot_password_btn=0x7f080244;
    public static int googleAuth=0x7f080263;
    public static int home_navigation=0x7f08028c;
    public static int imageView9=0x7f0802b4;
    public static int input_captcha=0x7f0802c6;
    public static int linearLayout=0x7f0802fd;
    public static int linearLayout2=0x7f080303;
    public static int login=0x7f080318;
    public static int login_auth=0x7f080319;
    public static int main_container=0x7f08032a;
    public static int mobile_navigation=0x7f080355;
    public static int nav_host_fragment=0x7f0803a3;
    public static int nav_view=0x7f0803a5;
    public static int nestedScrollView=0x7f0803b9;
    public static int password=0x7f080407;
    public static int reg_btn=0x7f08048e;
    public static int vk_id_btn=0x7f08060f;
    public static int yandexAuth=0x7f080620;
  }

  public static final class layout {
    private layout() {}

    public static int activity_login=0x7f0b0027;
    public static int activity_main=0x7f0b0029;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f0e0000;
    public static int ic_launcher_round=0x7f0e0001;
  }

  public static final class navigation {
    private navigation() {}

    public static int mobile_navigation=0x7f0f0001;
  }

  public static final class string {
    private string() {}

    public static int SITE_MARKETING_NAME=0x7f1200bd;
    public static int app_name=0x7f120134;
    public static int base_url=0x7f120142;
    public static int default_web_client_id=0x7f1201b0;
    public static int domain_main=0x7f1201bf;
    public static int gcm_defaultSenderId=0x7f1201f5;
    public static int google_api_key=0x7f1201f8;
    public static int google_app_id=0x7f1201f9;
    public static int google_crash_reporting_api_key=0x7f1201fa;
    public static int google_storage_bucket=0x7f1201fb;
    public static int pocket_name_for_shortcut=0x7f120316;
    public static int project_id=0x7f120327;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules=0x7f150000;
    public static int data_extraction_rules=0x7f150001;
    public static int shortcut=0x7f150003;
  }
}
