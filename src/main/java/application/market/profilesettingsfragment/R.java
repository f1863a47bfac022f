package application.market.profilesettingsfragment;

public final class R {
    private R() {}

    public static final class drawable {
        public static int clipboard_check = 2131165341;
        public static int clipboard_remove = 2131165342;
        public static int exceeded_time = 2131165384;
        public static int incognito = 2131165482;
        public static int list = 2131165487;
        public static int meditation = 2131165515;
        public static int shield_cross = 2131165603;
        public static int sticker_smile = 2131165609;

        private drawable() {}
    }

    public static final class id {
        public static int action_profileSettingsFragment_to_navigation_profile = 2131230814;
        public static int add_to_buyer_blacklist = 2131230829;
        public static int add_to_seller_blacklist = 2131230831;
        public static int add_to_whitelist = 2131230832;
        public static int avatar_btn = 2131230873;
        public static int avatar_img = 2131230874;
        public static int drawer_layout = 2131231184;
        public static int edit_about_me = 2131231194;
        public static int edit_phone = 2131231197;
        public static int fragment_base = 2131231303;
        public static int gender_text = 2131231313;
        public static int main_scroll = 2131231532;
        public static int navSet = 2131231648;
        public static int navigation_settings = 2131231671;
        public static int profileSettingsFragment = 2131231815;
        public static int save_gender_btn = 2131231939;
        public static int set_address_cards = 2131231998;
        public static int set_auto_feedback = 2131231999;
        public static int set_bidding_step = 2131232000;
        public static int set_block_rating = 2131232001;
        public static int set_email = 2131232002;
        public static int set_email_edit = 2131232003;
        public static int set_gender_edit = 2131232004;
        public static int set_login = 2131232005;
        public static int set_login_edit = 2131232006;
        public static int set_message_to_buyers = 2131232007;
        public static int set_outgoing_address = 2131232008;
        public static int set_pass_edit = 2131232009;
        public static int set_phone = 2131232010;
        public static int set_vacation = 2131232011;
        public static int set_watermark = 2131232012;
        public static int sex_layout = 2131232014;
        public static int sex_spinner = 2131232015;
        public static int verifyIc = 2131232250;

        private id() {}
    }

    public static final class layout {
        public static int fragment_profile_settings = 2131427438;
        public static int profile_settings_additional = 2131427544;
        public static int profile_settings_seller = 2131427545;

        private layout() {}
    }

    public static final class navigation {
        public static int navigation_settings = 2131689484;

        private navigation() {}
    }
}
