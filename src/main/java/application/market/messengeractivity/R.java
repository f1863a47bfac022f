package application.market.messengeractivity;

public final class R {
  private R() {}

  public static final class id {
    public static int activity_base = 2131230818;

    public static int bottomLayout = 2131230922;

    public static int cardView6 = 2131230977;

    public static int close_image_btn = 2131231029;

    public static int editTextMessage = 2131231193;

    public static int guidelineIncomingMessage = 2131231339;

    public static int guidelineOutgoingMessage = 2131231340;

    public static int header_about_dialog = 2131231343;

    public static int header_dialog_cost = 2131231347;

    public static int header_layout_messenger = 2131231350;

    public static int header_outmsg_layout = 2131231353;

    public static int header_photo_lot = 2131231354;

    public static int ic_user_msg_header = 2131231393;

    public static int image_pin_msg = 2131231415;

    public static int imgBtnAdd = 2131231420;

    public static int incoming_images = 2131231425;

    public static int layoutIncomingMessage = 2131231469;

    public static int layoutOutgoingMessage = 2131231470;

    public static int linearLayout17 = 2131231490;

    public static int loadingPanel = 2131231506;

    public static int main = 2131231528;

    public static int miniLoadingDialog = 2131231571;

    public static int msg_date = 2131231582;

    public static int msg_date_layout = 2131231583;

    public static int name_user_msg_header = 2131231647;

    public static int outcoming_images = 2131231733;

    public static int pin_wablon_layout = 2131231768;

    public static int rating_badge_msg_header = 2131231836;

    public static int rating_user_msg_header = 2131231839;

    public static int recyclerViewChat = 2131231870;

    public static int send_msg_icon = 2131231992;

    public static int textViewIncomingMessage = 2131232145;

    public static int textViewIncomingMessageInfo = 2131232146;

    public static int textViewOutgoingMessage = 2131232147;

    public static int textViewOutgoingMessageInfo = 2131232148;

    public static int unread_msg_label = 2131232221;

    public static int verified_msg_header = 2131232249;

    public static int wablon_scroll = 2131232272;

    private id() {}
  }

  public static final class layout {
    public static int activity_messanger = 2131427370;

    public static int msg_header = 2131427480;

    public static int template_load_image_mes = 2131427580;

    public static int template_message = 2131427582;

    private layout() {}
  }
}
