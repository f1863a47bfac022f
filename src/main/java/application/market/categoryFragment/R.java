package application.market.categoryFragment;

public final class R {
    private R() {}

    public static final class id {
        private id() {}
        public static int action_navigation_category_self = 2131230801;
        public static int action_navigation_category_to_listingFragment = 2131230802;
        public static int actionbarTitle = 2131230816;
        public static int activity_base = 2131230818;
        public static int ads_category_layout = 2131230839;
        public static int btn_open_category = 2131230945;
        public static int clear_category_btn = 2131231019;
        public static int fragmentCategory = 2131231301;
        public static int fragment_base = 2131231303;
        public static int head_category_layout = 2131231341;
        public static int nameCat = 2131231643;
        public static int navigation_category = 2131231662;
        public static int options_layout = 2131231729;
        public static int recCategory = 2131231855;
        public static int refresh_category = 2131231874;
        public static int topLots = 2131232189;
    }

    public static final class layout {
        private layout() {}
        public static int activity_subcategory = 2131427382;
        public static int fragment_category = 2131427428;
        public static int title_bar_layout = 2131427597;
    }

    public static final class navigation {
        private navigation() {}
        public static int navigation_category = 2131689476;
    }
}
