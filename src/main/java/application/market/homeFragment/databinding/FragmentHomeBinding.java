/*
 * Gives the home screen typed access to the fragment_home layout. It is a DrawerLayout root
 * holding promo lists, category entries, a search view, a refresh layout, a navigation view, an
 * action button and an embedded base layout. Both inflate overloads end in bind, which resolves
 * each child by id in field order and builds a nested FragmentBaseBinding for the embedded layout.
 * It constructs the object only after every lookup succeeds. The root object fills two fields,
 * rootView and drawerLayoutHome, and a missing child stops bind with an exception that names its
 * resource.
 */
package application.market.homeFragment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.base_front.databinding.FragmentBaseBinding;
import application.market.homeFragment.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a DrawerLayout. It is the same object that
   * drawerLayoutHome holds.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView allPromo1;

  @NonNull
  public final TextView allPromo2;

  @NonNull
  public final LinearLayout categories;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FloatingActionButton createOfferBtn;

  /**
   * Filled from the root itself in bind rather than by a child lookup, so it is the object getRoot
   * returns.
   */
  @NonNull
  public final DrawerLayout drawerLayoutHome;

  /**
   * Unlike the other fields, this holds a binding, not a view, so the embedded layout's views are
   * reached through that binding's own fields.
   */
  @NonNull
  public final FragmentBaseBinding fragmentBase;

  @NonNull
  public final LinearLayout goToAppliances;

  @NonNull
  public final LinearLayout goToBanknotes;

  @NonNull
  public final LinearLayout goToBooks;

  @NonNull
  public final LinearLayout goToFarfor;

  @NonNull
  public final LinearLayout goToMarki;

  @NonNull
  public final LinearLayout goToMedal;

  @NonNull
  public final LinearLayout goToMonety;

  @NonNull
  public final LinearLayout goToNotebooks;

  @NonNull
  public final LinearLayout goToPhone;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final NestedScrollView mainScroll;

  @NonNull
  public final NavigationView navSetHome;

  @NonNull
  public final LinearLayout nextContentLayout;

  @NonNull
  public final RecyclerView promoRec1;

  @NonNull
  public final RecyclerView promoRec2;

  @NonNull
  public final SwipeRefreshLayout refreshHomeLayout;

  @NonNull
  public final SearchView srcView;

  @NonNull
  public final TableLayout tabCategoryLayout;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView twToplots1;

  @NonNull
  public final TextView twToplots2;

  /**
   * Takes the views in the order bind resolves them. The first parameter and drawerLayoutHome
   * receive the same root object.
   */
  private FragmentHomeBinding(@NonNull DrawerLayout rootView, @NonNull TextView allPromo1,
      @NonNull TextView allPromo2, @NonNull LinearLayout categories, @NonNull LinearLayout content,
      @NonNull FloatingActionButton createOfferBtn, @NonNull DrawerLayout drawerLayoutHome,
      @NonNull FragmentBaseBinding fragmentBase, @NonNull LinearLayout goToAppliances,
      @NonNull LinearLayout goToBanknotes, @NonNull LinearLayout goToBooks,
      @NonNull LinearLayout goToFarfor, @NonNull LinearLayout goToMarki,
      @NonNull LinearLayout goToMedal, @NonNull LinearLayout goToMonety,
      @NonNull LinearLayout goToNotebooks, @NonNull LinearLayout goToPhone,
      @NonNull ConstraintLayout mainLayout, @NonNull NestedScrollView mainScroll,
      @NonNull NavigationView navSetHome, @NonNull LinearLayout nextContentLayout,
      @NonNull RecyclerView promoRec1, @NonNull RecyclerView promoRec2,
      @NonNull SwipeRefreshLayout refreshHomeLayout, @NonNull SearchView srcView,
      @NonNull TableLayout tabCategoryLayout, @NonNull TextView textView6,
      @NonNull TextView twToplots1, @NonNull TextView twToplots2) {
    this.rootView = rootView;
    this.allPromo1 = allPromo1;
    this.allPromo2 = allPromo2;
    this.categories = categories;
    this.content = content;
    this.createOfferBtn = createOfferBtn;
    this.drawerLayoutHome = drawerLayoutHome;
    this.fragmentBase = fragmentBase;
    this.goToAppliances = goToAppliances;
    this.goToBanknotes = goToBanknotes;
    this.goToBooks = goToBooks;
    this.goToFarfor = goToFarfor;
    this.goToMarki = goToMarki;
    this.goToMedal = goToMedal;
    this.goToMonety = goToMonety;
    this.goToNotebooks = goToNotebooks;
    this.goToPhone = goToPhone;
    this.mainLayout = mainLayout;
    this.mainScroll = mainScroll;
    this.navSetHome = navSetHome;
    this.nextContentLayout = nextContentLayout;
    this.promoRec1 = promoRec1;
    this.promoRec2 = promoRec2;
    this.refreshHomeLayout = refreshHomeLayout;
    this.srcView = srcView;
    this.tabCategoryLayout = tabCategoryLayout;
    this.textView6 = textView6;
    this.twToplots1 = twToplots1;
    this.twToplots2 = twToplots2;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater, and attaching happens below on
    // request. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow the field order, and the first missing view ends the search. For example,
      // if all_promo2 and tw_toplots_2 are both absent, id holds all_promo2 at the break, and that
      // is the only name reported.
      id = R.id.all_promo1;
      TextView allPromo1 = ViewBindings.findChildViewById(rootView, id);
      if (allPromo1 == null) {
        break missingId;
      }

      id = R.id.all_promo2;
      TextView allPromo2 = ViewBindings.findChildViewById(rootView, id);
      if (allPromo2 == null) {
        break missingId;
      }

      id = R.id.categories;
      LinearLayout categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.createOfferBtn;
      FloatingActionButton createOfferBtn = ViewBindings.findChildViewById(rootView, id);
      if (createOfferBtn == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, and no id is searched for this field.
      // So a root that is not a DrawerLayout throws ClassCastException even if later children are
      // missing too, and the missing-view message is never built.
      DrawerLayout drawerLayoutHome = (DrawerLayout) rootView;

      id = R.id.fragment_base;
      // Found as a plain View because only its presence is checked here. Its typed children come
      // from the FragmentBaseBinding built on the next step.
      View fragmentBase = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBase == null) {
        break missingId;
      }
      // This runs midway through the sequence, so the nested binding's lookups happen before
      // go_to_appliances and the later ids are checked. Any exception it throws leaves this bind
      // directly, without reaching the message below.
      FragmentBaseBinding binding_fragmentBase = FragmentBaseBinding.bind(fragmentBase);

      id = R.id.go_to_appliances;
      LinearLayout goToAppliances = ViewBindings.findChildViewById(rootView, id);
      if (goToAppliances == null) {
        break missingId;
      }

      id = R.id.go_to_banknotes;
      LinearLayout goToBanknotes = ViewBindings.findChildViewById(rootView, id);
      if (goToBanknotes == null) {
        break missingId;
      }

      id = R.id.go_to_books;
      LinearLayout goToBooks = ViewBindings.findChildViewById(rootView, id);
      if (goToBooks == null) {
        break missingId;
      }

      id = R.id.go_to_farfor;
      LinearLayout goToFarfor = ViewBindings.findChildViewById(rootView, id);
      if (goToFarfor == null) {
        break missingId;
      }

      id = R.id.go_to_marki;
      LinearLayout goToMarki = ViewBindings.findChildViewById(rootView, id);
      if (goToMarki == null) {
        break missingId;
      }

      id = R.id.go_to_medal;
      LinearLayout goToMedal = ViewBindings.findChildViewById(rootView, id);
      if (goToMedal == null) {
        break missingId;
      }

      id = R.id.go_to_monety;
      LinearLayout goToMonety = ViewBindings.findChildViewById(rootView, id);
      if (goToMonety == null) {
        break missingId;
      }

      id = R.id.go_to_notebooks;
      LinearLayout goToNotebooks = ViewBindings.findChildViewById(rootView, id);
      if (goToNotebooks == null) {
        break missingId;
      }

      id = R.id.go_to_phone;
      LinearLayout goToPhone = ViewBindings.findChildViewById(rootView, id);
      if (goToPhone == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.main_scroll;
      NestedScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = R.id.navSet_home;
      NavigationView navSetHome = ViewBindings.findChildViewById(rootView, id);
      if (navSetHome == null) {
        break missingId;
      }

      id = R.id.nextContentLayout;
      LinearLayout nextContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextContentLayout == null) {
        break missingId;
      }

      id = R.id.promo_rec1;
      RecyclerView promoRec1 = ViewBindings.findChildViewById(rootView, id);
      if (promoRec1 == null) {
        break missingId;
      }

      id = R.id.promo_rec2;
      RecyclerView promoRec2 = ViewBindings.findChildViewById(rootView, id);
      if (promoRec2 == null) {
        break missingId;
      }

      id = R.id.refresh_home_layout;
      SwipeRefreshLayout refreshHomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshHomeLayout == null) {
        break missingId;
      }

      id = R.id.srcView;
      SearchView srcView = ViewBindings.findChildViewById(rootView, id);
      if (srcView == null) {
        break missingId;
      }

      id = R.id.tabCategoryLayout;
      TableLayout tabCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabCategoryLayout == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tw_toplots_1;
      TextView twToplots1 = ViewBindings.findChildViewById(rootView, id);
      if (twToplots1 == null) {
        break missingId;
      }

      id = R.id.tw_toplots_2;
      TextView twToplots2 = ViewBindings.findChildViewById(rootView, id);
      if (twToplots2 == null) {
        break missingId;
      }

      // The root is cast again for rootView and also passed as drawerLayoutHome. The nested
      // binding is stored in place of the fragmentBase view.
      return new FragmentHomeBinding((DrawerLayout) rootView, allPromo1, allPromo2, categories,
          content, createOfferBtn, drawerLayoutHome, binding_fragmentBase, goToAppliances,
          goToBanknotes, goToBooks, goToFarfor, goToMarki, goToMedal, goToMonety, goToNotebooks,
          goToPhone, mainLayout, mainScroll, navSetHome, nextContentLayout, promoRec1, promoRec2,
          refreshHomeLayout, srcView, tabCategoryLayout, textView6, twToplots1, twToplots2);
    }
    // getResourceName gives the package:type/entry name of the id that caused the break, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
