package application.market.profiledealsfragment;

public final class R {
    private R() {
    }

    public static final class id {
        public static int profileDealsFragment = 2131231811;
        public static int action_profileDealsFragment_to_navigation_profile = 2131230810;
        public static int navigation_deals = 2131231663;
        public static int fragment_base = 2131231303;
        public static int rec_deal_list = 2131231858;
        public static int nestedScrollView = 2131231673;
        public static int refresh_deal_listing = 2131231875;
        public static int btn_filter_deals = 2131230939;
        public static int btn_sort_deals = 2131230947;
        public static int options_layout = 2131231729;
        public static int btn_category = 2131230935;

        private id() {
        }
    }
      public static final class layout {
        public static int fragment_deal_listing = 2131427429;

        private layout() {
        }
    }
      public static final class navigation {
        public static int navigation_deals = 2131689477;

        private navigation() {
        }
    }
}
