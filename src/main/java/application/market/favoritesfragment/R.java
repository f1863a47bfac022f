package application.market.favoritesfragment;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int fragment_favorites = 2131427430;
        public static int fragment_subscription = 2131427442;
        public static int subscription_fragment_tabs = 2131427554;
        public static int template_favorite_lot = 2131427575;
        public static int template_subscription_lot = 2131427591;

        private layout() {
        }
    }

    public static final class navigation {
        public static int navigation_favorites = 2131689478;

        private navigation() {
        }
    }

    public static final class id {
        public static int bids_count = 2131230909;
        public static int bids_icon = 2131230910;
        public static int btn_category = 2131230935;
        public static int btn_filter_fav = 2131230941;
        public static int btn_new_sub = 2131230944;
        public static int btn_sort = 2131230946;
        public static int btn_sort_fav = 2131230949;
        public static int buyer_layout = 2131230959;
        public static int cardView = 2131230973;
        public static int category_label = 2131230995;
        public static int checkBox = 2131231006;
        public static int deal_count = 2131231096;
        public static int deal_icon = 2131231097;
        public static int drawer_layout = 2131231184;
        public static int eye_txt = 2131231253;
        public static int fav_count = 2131231256;
        public static int fav_count_icon = 2131231257;
        public static int fav_imageView = 2131231258;
        public static int fav_lotName = 2131231259;
        public static int fav_priceText = 2131231260;
        public static int fav_refresh = 2131231261;
        public static int fav_seller_login = 2131231262;
        public static int fav_time_span = 2131231263;
        public static int fav_toolbar2 = 2131231264;
        public static int fav_winner = 2131231266;
        public static int fav_winner_icon = 2131231267;
        public static int favoritesFragment = 2131231268;
        public static int fragment_base = 2131231303;
        public static int ic_clock_fav = 2131231383;
        public static int ic_sub_fav = 2131231390;
        public static int ic_subscribers = 2131231391;
        public static int ic_views_fav = 2131231394;
        public static int id_lot = 2131231401;
        public static int linearLayout5 = 2131231494;
        public static int linearLayout_subscribers = 2131231498;
        public static int location_label = 2131231510;
        public static int navigation_favorites = 2131231664;
        public static int nestedScrollView = 2131231673;
        public static int price_label = 2131231789;
        public static int rec_favorites = 2131231859;
        public static int rec_subscription = 2131231867;
        public static int refresh_list = 2131231880;
        public static int sale_type_label = 2131231934;
        public static int search_label = 2131231960;
        public static int search_user_img = 2131231970;
        public static int status_switch = 2131232075;
        public static int sub_title = 2131232082;
        public static int sub_toolbar = 2131232083;
        public static int subscribers_count = 2131232089;
        public static int switch_sub_active = 2131232103;
        public static int tab_layout = 2131232112;
        public static int time_layout = 2131232169;
        public static int title = 2131232171;
        public static int view_pager = 2131232258;

        private id() {
        }
    }
}
