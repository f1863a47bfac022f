package application.market.profilemessagesfragment;

public final class R {
    private R() {
    }

    public static final class id {
        public static int navigation_messages = 2131231667;
        public static int profileMessagesFragment = 2131231812;
        public static int action_profileMessagesFragment_to_navigation_profile = 2131230811;
        public static int fragment_base = 2131231303;
        public static int rec_myMessages = 2131231863;
        public static int refresh_my_messages = 2131231883;
        public static int nestedScrollView = 2131231673;
        public static int cardView2 = 2131230974;
        public static int cardView5 = 2131230976;
        public static int dialog_img = 2131231158;
        public static int dialog_message = 2131231159;
        public static int dialog_msg_ts = 2131231160;
        public static int dialog_user_img = 2131231163;
        public static int ic_msg_new = 2131231388;
        public static int linearLayout7 = 2131231496;
        public static int message_item_cb = 2131231565;
        public static int message_user = 2131231567;
        public static int unread_dialog_count = 2131232220;
        public static int view7 = 2131232256;
        public static int navSet = 2131231648;
        public static int drawer_layout = 2131231184;
        public static int options_layout = 2131231729;
        public static int btn_sort_dialogs = 2131230948;
        public static int btn_category = 2131230935;
        public static int btn_filter_dialogs = 2131230940;

        private id() {
        }
    }

    public static final class layout {
        public static int template_listing_dialog = 2131427579;
        public static int fragment_profile_messages = 2131427437;

        private layout() {
        }
    }
    public static final class navigation {
        public static int navigation_messages = 2131689480;

        private navigation() {
        }
    }
}
