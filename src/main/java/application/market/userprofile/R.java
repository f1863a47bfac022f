package application.market.userprofile;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static int about_me_html = 2131230741;
        public static int about_me_scroll = 2131230742;
        public static int activity_base = 2131230818;
        public static int answer_text = 2131230854;
        public static int answer_time_label = 2131230855;
        public static int app_bar_layout_reports = 2131230860;
        public static int cardView4 = 2131230975;
        public static int copy_userID = 2131231059;
        public static int feedback_percent = 2131231269;
        public static int follower_count_label = 2131231298;
        public static int fragment_base = 2131231303;
        public static int free_user_avatar = 2131231309;
        public static int linearLayout10 = 2131231486;
        public static int linearLayout6 = 2131231495;
        public static int lot_report_title = 2131231522;
        public static int main = 2131231528;
        public static int negative_count = 2131231672;
        public static int not_found_reps = 2131231696;
        public static int offer_id = 2131231708;
        public static int positive_count = 2131231776;
        public static int rep_type_img = 2131231901;
        public static int reportLayout = 2131231902;
        public static int report_date = 2131231903;
        public static int report_rating_layout = 2131231905;
        public static int report_rec = 2131231906;
        public static int report_text = 2131231907;
        public static int reporter_avatar = 2131231910;
        public static int reporter_layout = 2131231911;
        public static int reporter_name = 2131231912;
        public static int reporter_status = 2131231913;
        public static int reports_layout = 2131231914;
        public static int show_answer = 2131232023;
        public static int sub_layout = 2131232080;
        public static int tabLayout = 2131232110;
        public static int toolbar = 2131232186;
        public static int toolbar_user = 2131232187;
        public static int user_deleted = 2131232229;
        public static int user_info_layout = 2131232232;
        public static int user_last_seen = 2131232234;
        public static int user_last_seen_layout = 2131232235;
        public static int user_lots = 2131232238;
        public static int user_rating = 2131232239;
        public static int user_rating_badge = 2131232240;
        public static int user_register_ts = 2131232241;
        public static int user_status_label = 2131232242;
        public static int user_verified = 2131232243;
        public static int user_view_pager = 2131232244;
        public static int users_block_label = 2131232245;
    }

    public static final class layout {
        private layout() {}

        public static int activity_user = 2131427385;
        public static int fragment_report_user = 2131427440;
        public static int no_found_report_user = 2131427515;
        public static int template_report = 2131427588;
        public static int template_user_deleted = 2131427593;
    }
}
