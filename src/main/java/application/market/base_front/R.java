package application.market.base_front;

public final class R {
    private R() {}

    public static final class layout {
        public static int activity_base = 0x7f0b001d;
        public static int cat_item_layout = 0x7f0b0041;
        public static int error_layout = 0x7f0b0055;
        public static int fragment_base = 0x7f0b0062;
        public static int no_internet_layout = 0x7f0b00bc;
        public static int not_found_layout = 0x7f0b00bd;

        private layout() {}
    }

    public static final class id {
        public static int badge_cat = 0x7f08009d;
        public static int cat_icon = 0x7f08010f;
        public static int cat_name = 0x7f080110;
        public static int editPageCount = 0x7f0801d8;
        public static int error_layout = 0x7f0801ef;
        public static int miniLoading = 0x7f080352;
        public static int no_internet_layout = 0x7f0803c6;
        public static int notFoundLayout = 0x7f0803cc;
        public static int not_found_icon = 0x7f0803cd;
        public static int not_found_layout = 0x7f0803ce;
        public static int not_found_string = 0x7f0803d2;
        public static int pagePanel = 0x7f0803fb;
        public static int pbMain = 0x7f080411;
        public static int refresh_btn = 0x7f080481;
        public static int refresh_error_btn = 0x7f080485;
        public static int text_err_oops = 0x7f080596;
        public static int totalPagesLabel = 0x7f0805c2;

        private id() {}
    }
}
