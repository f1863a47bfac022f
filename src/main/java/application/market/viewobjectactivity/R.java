package application.market.viewobjectactivity;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int server_icon=0x7f0701a1;
  }

  public static final class id {
    private id() {}

    public static int RBids_rec=0x7f08000c;
    public static int accept_proposal_btn=0x7f080018;
    public static int activity_base=0x7f080062;
    public static int add_to_calendar=0x7f08006e;
    public static int additionalLay=0x7f080071;
    public static int additional_data_layout=0x7f080073;
    public static int all_lots=0x7f08007e;
    public static int answer_time_label=0x7f080087;
    public static int antiSniperLayout=0x7f080089;
    public static int appbar=0x7f08008d;
    public static int auction_price_layout=0x7f080092;
    public static int back_color_layout=0x7f08009c;
    public static int bidTw=0x7f0800b7;
    public static int bid_btn=0x7f0800b8;
    public static int bid_layout=0x7f0800b9;
    public static int bid_price=0x7f0800ba;
    public static int bidsLayout=0x7f0800bc;
    public static int bids_rec=0x7f0800c0;
    public static int bids_txt=0x7f0800c1;
    public static int body_layout=0x7f0800c6;
    public static int body_notify=0x7f0800c8;
    public static int btn_basket=0x7f0800d6;
    public static int buy_now_price_layout=0x7f0800eb;
    public static int buynow_btn=0x7f0800f1;
    public static int cancel_proposal_btn=0x7f0800f8;
    public static int cardView=0x7f0800fd;
    public static int cat_path_layout=0x7f080111;
    public static int comment_counter=0x7f08013d;
    public static int comment_text=0x7f080140;
    public static int content_container=0x7f08014c;
    public static int copy_lotID=0x7f080151;
    public static int countBids=0x7f080156;
    public static int countBidsUsers=0x7f080157;
    public static int count_or_winner=0x7f08015d;
    public static int count_proposal=0x7f08015e;
    public static int deliveryDescriptionLayout=0x7f080193;
    public static int deliveryLayout=0x7f080194;
    public static int delivery_methods_txt=0x7f08019e;
    public static int descriptionLayout=0x7f0801a6;
    public static int discount=0x7f0801c4;
    public static int discount_label=0x7f0801c5;
    public static int endDate=0x7f0801e6;
    public static int end_layout=0x7f0801e8;
    public static int error_comment=0x7f0801ec;
    public static int error_cost=0x7f0801ed;
    public static int error_count=0x7f0801ee;
    public static int free_user_layout=0x7f08024e;
    public static int header_RBids_layout=0x7f08026e;
    public static int header_about_dialog=0x7f08026f;
    public static int header_bids_layout=0x7f080270;
    public static int header_dialog_cost=0x7f080273;
    public static int header_layout=0x7f080275;
    public static int header_notify=0x7f080278;
    public static int header_photo_lot=0x7f08027a;
    public static int highlight_rec=0x7f080280;
    public static int history_label=0x7f080282;
    public static int home_rec=0x7f08028d;
    public static int html_added=0x7f080292;
    public static int html_viewer=0x7f080293;
    public static int image_plot=0x7f0802b8;
    public static int image_slider=0x7f0802b9;
    public static int image_type_notify=0x7f0802ba;
    public static int input_comment=0x7f0802c7;
    public static int input_cost=0x7f0802c8;
    public static int input_count=0x7f0802c9;
    public static int input_count_label=0x7f0802ca;
    public static int input_label=0x7f0802d1;
    public static int label_params=0x7f0802e4;
    public static int left_time=0x7f0802f3;
    public static int letter_layout=0x7f0802f8;
    public static int linearLayout8=0x7f080309;
    public static int listing_rec=0x7f080311;
    public static int login=0x7f080318;
    public static int lot_action_layout=0x7f08031d;
    public static int main=0x7f080328;
    public static int main_scroll=0x7f08032c;
    public static int may_response_to=0x7f080346;
    public static int nested_scroll=0x7f0803bc;
    public static int no_photo_lot_view=0x7f0803c8;
    public static int no_promo=0x7f0803c9;
    public static int offer_rec=0x7f0803de;
    public static int old_price=0x7f0803df;
    public static int ourChoiceLayout=0x7f0803f3;
    public static int ourChoiceRecycler=0x7f0803f4;
    public static int owner_actions_layout=0x7f0803f9;
    public static int par_name=0x7f0803fe;
    public static int par_value=0x7f0803ff;
    public static int parametr_layout=0x7f080401;
    public static int paramsLayout=0x7f080402;
    public static int pay_column=0x7f08040d;
    public static int payment_methods_txt=0x7f080410;
    public static int placeLayout=0x7f080419;
    public static int placeName2=0x7f08041b;
    public static int price=0x7f080426;
    public static int price_buy_now=0x7f080428;
    public static int price_layout=0x7f08042e;
    public static int price_plot=0x7f080430;
    public static int price_time_exp=0x7f080431;
    public static int promoOptions=0x7f08044a;
    public static int promo_exist=0x7f08044b;
    public static int promo_layout=0x7f08044c;
    public static int promo_rec_layout=0x7f080451;
    public static int promo_tag=0x7f080452;
    public static int proposal_label=0x7f080456;
    public static int proposal_layout=0x7f080457;
    public static int rating=0x7f08045a;
    public static int ratingBadge=0x7f08045b;
    public static int rb_accept=0x7f080466;
    public static int rb_cancel=0x7f080467;
    public static int rb_your_proposal=0x7f080468;
    public static int rebid_btn=0x7f08046e;
    public static int recView=0x7f080471;
    public static int refreshLayout=0x7f080480;
    public static int refresh_list=0x7f080488;
    public static int refresh_lotView=0x7f080489;
    public static int regular_options=0x7f080494;
    public static int removed_bids_layout=0x7f08049c;
    public static int rg=0x7f0804af;
    public static int sale_proposal_btn=0x7f0804bb;
    public static int sellerInfoLayout=0x7f0804f2;
    public static int session_end_price=0x7f0804fb;
    public static int statusImage=0x7f080549;
    public static int status_layout=0x7f08054a;
    public static int sub_status_label=0x7f080551;
    public static int sub_user_btn=0x7f080554;
    public static int swipe_btn=0x7f080563;
    public static int systemIcon=0x7f08056c;
    public static int tempPhoto=0x7f08057f;
    public static int template_prof_deal=0x7f080581;
    public static int textView7=0x7f08058f;
    public static int timeBidsLeft=0x7f0805a2;
    public static int timeName3=0x7f0805a4;
    public static int timeStamp=0x7f0805a5;
    public static int time_label=0x7f0805a8;
    public static int timestampLayout=0x7f0805aa;
    public static int title_lot=0x7f0805b5;
    public static int title_plot=0x7f0805b7;
    public static int toolbar=0x7f0805ba;
    public static int top_rec=0x7f0805c0;
    public static int txt_deal_types=0x7f0805d5;
    public static int txt_letter=0x7f0805d6;
    public static int type_label=0x7f0805d7;
    public static int upper_layout=0x7f0805e0;
    public static int userName=0x7f0805e2;
    public static int user_about_me=0x7f0805e3;
    public static int user_avatar=0x7f0805e4;
    public static int user_label=0x7f0805e9;
    public static int user_layout=0x7f0805ec;
    public static int user_status_label=0x7f0805f2;
    public static int users_block_label=0x7f0805f5;
    public static int verifiedIcon=0x7f0805f7;
    public static int video_btn=0x7f0805fe;
    public static int visitedLayout=0x7f08060d;
    public static int visitedLots=0x7f08060e;
    public static int whoPaysForDelivery=0x7f080614;
    public static int your_comment_layout=0x7f080622;
    public static int your_cost_layout=0x7f080623;
    public static int your_count_layout=0x7f080624;
  }

  public static final class layout {
    private layout() {}

    public static int activity_notification=0x7f0b002c;
    public static int activity_offer=0x7f0b002d;
    public static int activity_order=0x7f0b002e;
    public static int activity_proposal=0x7f0b0030;
    public static int bids_item_list_template=0x7f0b0040;
    public static int notification_item_template=0x7f0b00c0;
    public static int promo_lots=0x7f0b00da;
    public static int template_lot_parametr=0x7f0b00fd;
    public static int template_proposal=0x7f0b0102;
  }
}
