package application.market.profilefragment;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int fragment_profile = 2131427436;

        private layout() {
        }
    }

    public static final class id {
        public static int navigation_profile = 2131231669;
        public static int action_navigation_profile_to_profileSettingsFragment = 2131230808;
        public static int action_navigation_profile_to_profileDealsFragment = 2131230804;
        public static int action_navigation_profile_to_profileBidsFragment = 2131230803;
        public static int fragmentProfile = 2131231302;
        public static int fragment_base = 2131231303;
        public static int first_menu_layout = 2131231287;
        public static int action_navigation_profile_to_profileMessagesFragment = 2131230805;
        public static int action_navigation_profile_to_profileMyLotsFragment = 2131230806;
        public static int action_navigation_profile_to_profileProposalFragment = 2131230807;
        public static int drawer_layout = 2131231184;

        private id() {
        }
    }
    public static final class navigation {
        public static int navigation_profile = 2131689482;

        private navigation() {
        }
    }
}
