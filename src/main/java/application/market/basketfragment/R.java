package application.market.basketfragment;

public final class R {
    private R() {}

    public static final class layout {
        public static int basket_lot = 0x7f0b003f;
        public static int fragment_basket = 0x7f0b0063;
        public static int template_basket_lot = 0x7f0b00e8;

        private layout() {}
    }

    public static final class navigation {
        public static int navigation_basket = 0x7f0f0002;

        private navigation() {}
    }

    public static final class id {
        public static int add_btn = 0x7f080065;
        public static int basket_avatar = 0x7f0800ac;
        public static int basket_count_available = 0x7f0800ad;
        public static int basket_fav_btn = 0x7f0800ae;
        public static int basket_location = 0x7f0800af;
        public static int basket_rec = 0x7f0800b0;
        public static int basket_refresh = 0x7f0800b1;
        public static int basket_select_lot = 0x7f0800b2;
        public static int basket_select_seller = 0x7f0800b3;
        public static int basketFragment = 0x7f0800ab;
        public static int body_basket_lot = 0x7f0800c4;
        public static int button_buy = 0x7f0800e9;
        public static int cardView7 = 0x7f080102;
        public static int count_basket_img = 0x7f080159;
        public static int count_items = 0x7f08015b;
        public static int delete_lot = 0x7f080190;
        public static int delete_select = 0x7f080192;
        public static int expand_basket = 0x7f08020c;
        public static int fragment_base = 0x7f080247;
        public static int image_basket = 0x7f0802b5;
        public static int location_img = 0x7f080315;
        public static int minus_btn = 0x7f080354;
        public static int navigation_basket = 0x7f0803ac;
        public static int offer_layout = 0x7f0803dd;
        public static int price_for_1 = 0x7f08042c;
        public static int seller = 0x7f0804f1;
        public static int seller_layout = 0x7f0804f4;
        public static int seller_tv = 0x7f0804f7;
        public static int sum_price = 0x7f08055f;
        public static int sum_price_for_position = 0x7f080560;
        public static int textView17 = 0x7f08058a;
        public static int textView52 = 0x7f08058d;
        public static int title_basket = 0x7f0805b2;

        private id() {}
    }
}
