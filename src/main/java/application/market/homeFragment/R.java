package application.market.homeFragment;

public final class R {
  private R() {
  }

  public static final class id {
    public static int action_home_navigation_to_navigation_basket = 2131230791;

    public static int action_home_navigation_to_navigation_category = 2131230792;

    public static int action_home_navigation_to_navigation_favorites = 2131230793;

    public static int all_promo1 = 2131230847;

    public static int all_promo2 = 2131230848;

    public static int avatar_item = 2131230875;

    public static int categories = 2131230994;

    public static int content = 2131231050;

    public static int createOfferBtn = 2131231074;

    public static int drawer_layout_home = 2131231185;

    public static int emoji_icon_home = 2131231203;

    public static int fragment_base = 2131231303;

    public static int go_to_appliances = 2131231320;

    public static int go_to_banknotes = 2131231321;

    public static int go_to_books = 2131231322;

    public static int go_to_farfor = 2131231323;

    public static int go_to_marki = 2131231325;

    public static int go_to_medal = 2131231326;

    public static int go_to_monety = 2131231327;

    public static int go_to_notebooks = 2131231328;

    public static int go_to_phone = 2131231329;

    public static int homeFragment = 2131231366;

    public static int home_navigation = 2131231372;

    public static int image_plot = 2131231416;

    public static int main_layout = 2131231531;

    public static int main_scroll = 2131231532;

    public static int name_category_home = 2131231644;

    public static int navSet_home = 2131231649;

    public static int nextContentLayout = 2131231684;

    public static int no_promo = 2131231689;

    public static int price_plot = 2131231792;

    public static int promo_exist = 2131231819;

    public static int promo_layout = 2131231820;

    public static int promo_rec1 = 2131231823;

    public static int promo_rec2 = 2131231824;

    public static int refresh_home_layout = 2131231878;

    public static int srcView = 2131232054;

    public static int tabCategoryLayout = 2131232109;

    public static int textView6 = 2131232142;

    public static int title_plot = 2131232183;

    public static int tw_toplots_1 = 2131232211;

    public static int tw_toplots_2 = 2131232212;

    private id() {
    }
  }

  public static final class layout {
    public static int avatar_item = 2131427389;

    public static int fragment_home = 2131427431;

    public static int main_category_btn = 2131427463;

    public static int template_grid_lot = 2131427577;

    private layout() {
    }
  }

  public static final class navigation {
    public static int home_navigation = 2131689472;

    private navigation() {
    }
  }
}
