/*
 * Holds typed references to every view that bind requires in the activity_user layout, whose root
 * is a CoordinatorLayout, so activity code reads fields instead of searching the tree. Either
 * inflate overload inflates that layout and hands the root to bind, and bind is the only caller of
 * the private constructor. bind checks 28 IDs one after another. Two of them, activity_base and
 * user_deleted, are wrapped in their own binding classes rather than stored as plain views. The
 * first ID that cannot be found stops the walk and is reported by resource name in a
 * NullPointerException, so a binding is never built with some fields unset.
 */
package application.market.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import application.market.base_front.databinding.ActivityBaseBinding;
import application.market.userprofile.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityUserBinding implements ViewBinding {
    /**
     * The same object passed to bind, cast to CoordinatorLayout; outside code reaches it only
     * through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Built by ActivityBaseBinding.bind from the view with ID activity_base. Callers reach that
     * view's children through this nested binding rather than through a raw View.
     */
    @NonNull
    public final ActivityBaseBinding activityBase;

    @NonNull
    public final TextView answerTimeLabel;

    @NonNull
    public final AppBarLayout appBarLayoutReports;

    @NonNull
    public final Button copyUserID;

    @NonNull
    public final TextView feedbackPercent;

    @NonNull
    public final TextView followerCountLabel;

    @NonNull
    public final ImageView freeUserAvatar;

    @NonNull
    public final LinearLayout linearLayout6;

    /**
     * Found by searching below the root, and the search skips the root itself, so this is a
     * CoordinatorLayout nested inside rootView, never rootView even if the root carries the ID
     * main.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final TextView negativeCount;

    @NonNull
    public final TextView positiveCount;

    @NonNull
    public final LinearLayout reportRatingLayout;

    @NonNull
    public final RelativeLayout reportsLayout;

    @NonNull
    public final LinearLayout subLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbarUser;

    /**
     * Wraps the view with ID user_deleted in TemplateUserDeletedBinding, the same way activityBase
     * wraps its view.
     */
    @NonNull
    public final TemplateUserDeletedBinding userDeleted;

    @NonNull
    public final ConstraintLayout userInfoLayout;

    @NonNull
    public final TextView userLastSeen;

    @NonNull
    public final LinearLayout userLastSeenLayout;

    @NonNull
    public final Button userLots;

    @NonNull
    public final TextView userRating;

    @NonNull
    public final ImageView userRatingBadge;

    @NonNull
    public final TextView userRegisterTs;

    @NonNull
    public final TextView userStatusLabel;

    @NonNull
    public final ImageView userVerified;

    @NonNull
    public final ViewPager2 userViewPager;

    @NonNull
    public final TextView usersBlockLabel;

    /**
     * Called only from bind after every lookup has succeeded, so each field is assigned once to a
     * found view and, being final, never changes afterwards.
     */
    private ActivityUserBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ActivityBaseBinding activityBase, @NonNull TextView answerTimeLabel,
            @NonNull AppBarLayout appBarLayoutReports, @NonNull Button copyUserID,
            @NonNull TextView feedbackPercent, @NonNull TextView followerCountLabel,
            @NonNull ImageView freeUserAvatar, @NonNull LinearLayout linearLayout6,
            @NonNull CoordinatorLayout main, @NonNull TextView negativeCount,
            @NonNull TextView positiveCount, @NonNull LinearLayout reportRatingLayout,
            @NonNull RelativeLayout reportsLayout, @NonNull LinearLayout subLayout,
            @NonNull TabLayout tabLayout, @NonNull Toolbar toolbarUser,
            @NonNull TemplateUserDeletedBinding userDeleted,
            @NonNull ConstraintLayout userInfoLayout, @NonNull TextView userLastSeen,
            @NonNull LinearLayout userLastSeenLayout, @NonNull Button userLots,
            @NonNull TextView userRating, @NonNull ImageView userRatingBadge,
            @NonNull TextView userRegisterTs, @NonNull TextView userStatusLabel,
            @NonNull ImageView userVerified, @NonNull ViewPager2 userViewPager,
            @NonNull TextView usersBlockLabel) {
        this.rootView = rootView;
        this.activityBase = activityBase;
        this.answerTimeLabel = answerTimeLabel;
        this.appBarLayoutReports = appBarLayoutReports;
        this.copyUserID = copyUserID;
        this.feedbackPercent = feedbackPercent;
        this.followerCountLabel = followerCountLabel;
        this.freeUserAvatar = freeUserAvatar;
        this.linearLayout6 = linearLayout6;
        this.main = main;
        this.negativeCount = negativeCount;
        this.positiveCount = positiveCount;
        this.reportRatingLayout = reportRatingLayout;
        this.reportsLayout = reportsLayout;
        this.subLayout = subLayout;
        this.tabLayout = tabLayout;
        this.toolbarUser = toolbarUser;
        this.userDeleted = userDeleted;
        this.userInfoLayout = userInfoLayout;
        this.userLastSeen = userLastSeen;
        this.userLastSeenLayout = userLastSeenLayout;
        this.userLots = userLots;
        this.userRating = userRating;
        this.userRatingBadge = userRatingBadge;
        this.userRegisterTs = userRegisterTs;
        this.userStatusLabel = userStatusLabel;
        this.userVerified = userVerified;
        this.userViewPager = userViewPager;
        this.usersBlockLabel = usersBlockLabel;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the view passed to bind, typed as CoordinatorLayout, which is the view a host
        // places on screen.
        return rootView;
    }

    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and stays
        // unattached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater uses parent only to build layout params;
        // attaching happens through addView, which means attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup stores its ID in id before searching, so when a break leaves this block, id
        // holds exactly the ID that was not found. The order is fixed and only the first failure
        // is reported. For example, if tabLayout and user_lots are both missing, the message names
        // tabLayout because it is checked earlier.
        missingId: {
            id = R.id.activity_base;
            // A plain View is enough here because only the nested binding made from it is stored,
            // not the view itself.
            View activityBase = ViewBindings.findChildViewById(rootView, id);
            if (activityBase == null) {
                break missingId;
            }
            // The nested binding is built as soon as activity_base is found, before any later ID
            // in this layout is checked.
            ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

            id = R.id.answer_time_label;
            TextView answerTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (answerTimeLabel == null) {
                break missingId;
            }

            id = R.id.app_bar_layout_reports;
            AppBarLayout appBarLayoutReports = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayoutReports == null) {
                break missingId;
            }

            id = R.id.copy_userID;
            Button copyUserID = ViewBindings.findChildViewById(rootView, id);
            if (copyUserID == null) {
                break missingId;
            }

            id = R.id.feedback_percent;
            TextView feedbackPercent = ViewBindings.findChildViewById(rootView, id);
            if (feedbackPercent == null) {
                break missingId;
            }

            id = R.id.follower_count_label;
            TextView followerCountLabel = ViewBindings.findChildViewById(rootView, id);
            if (followerCountLabel == null) {
                break missingId;
            }

            id = R.id.free_user_avatar;
            ImageView freeUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (freeUserAvatar == null) {
                break missingId;
            }

            id = R.id.linearLayout6;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            // Matches only a descendant with ID main, as the lookup never returns rootView itself.
            id = R.id.main;
            CoordinatorLayout main = ViewBindings.findChildViewById(rootView, id);
            if (main == null) {
                break missingId;
            }

            id = R.id.negative_count;
            TextView negativeCount = ViewBindings.findChildViewById(rootView, id);
            if (negativeCount == null) {
                break missingId;
            }

            id = R.id.positive_count;
            TextView positiveCount = ViewBindings.findChildViewById(rootView, id);
            if (positiveCount == null) {
                break missingId;
            }

            id = R.id.report_rating_layout;
            LinearLayout reportRatingLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportRatingLayout == null) {
                break missingId;
            }

            id = R.id.reports_layout;
            RelativeLayout reportsLayout = ViewBindings.findChildViewById(rootView, id);
            if (reportsLayout == null) {
                break missingId;
            }

            id = R.id.sub_layout;
            LinearLayout subLayout = ViewBindings.findChildViewById(rootView, id);
            if (subLayout == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar_user;
            Toolbar toolbarUser = ViewBindings.findChildViewById(rootView, id);
            if (toolbarUser == null) {
                break missingId;
            }

            id = R.id.user_deleted;
            // As with activity_base, the raw view is only needed to build the nested binding on
            // the next line.
            View userDeleted = ViewBindings.findChildViewById(rootView, id);
            if (userDeleted == null) {
                break missingId;
            }
            // Built immediately, before user_info_layout and the remaining IDs are looked up.
            TemplateUserDeletedBinding binding_userDeleted = TemplateUserDeletedBinding.bind(userDeleted);

            id = R.id.user_info_layout;
            ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (userInfoLayout == null) {
                break missingId;
            }

            id = R.id.user_last_seen;
            TextView userLastSeen = ViewBindings.findChildViewById(rootView, id);
            if (userLastSeen == null) {
                break missingId;
            }

            id = R.id.user_last_seen_layout;
            LinearLayout userLastSeenLayout = ViewBindings.findChildViewById(rootView, id);
            if (userLastSeenLayout == null) {
                break missingId;
            }

            id = R.id.user_lots;
            Button userLots = ViewBindings.findChildViewById(rootView, id);
            if (userLots == null) {
                break missingId;
            }

            id = R.id.user_rating;
            TextView userRating = ViewBindings.findChildViewById(rootView, id);
            if (userRating == null) {
                break missingId;
            }

            id = R.id.user_rating_badge;
            ImageView userRatingBadge = ViewBindings.findChildViewById(rootView, id);
            if (userRatingBadge == null) {
                break missingId;
            }

            id = R.id.user_register_ts;
            TextView userRegisterTs = ViewBindings.findChildViewById(rootView, id);
            if (userRegisterTs == null) {
                break missingId;
            }

            id = R.id.user_status_label;
            TextView userStatusLabel = ViewBindings.findChildViewById(rootView, id);
            if (userStatusLabel == null) {
                break missingId;
            }

            id = R.id.user_verified;
            ImageView userVerified = ViewBindings.findChildViewById(rootView, id);
            if (userVerified == null) {
                break missingId;
            }

            id = R.id.user_view_pager;
            ViewPager2 userViewPager = ViewBindings.findChildViewById(rootView, id);
            if (userViewPager == null) {
                break missingId;
            }

            id = R.id.users_block_label;
            TextView usersBlockLabel = ViewBindings.findChildViewById(rootView, id);
            if (usersBlockLabel == null) {
                break missingId;
            }

            // rootView is cast without a check, so a root that is not a CoordinatorLayout throws
            // ClassCastException after all 28 lookups pass. The argument order must match the
            // constructor's parameter order exactly, because several neighbours share a type and a
            // swap would still compile.
            return new ActivityUserBinding((CoordinatorLayout) rootView, binding_activityBase,
                    answerTimeLabel, appBarLayoutReports, copyUserID, feedbackPercent,
                    followerCountLabel, freeUserAvatar, linearLayout6, main, negativeCount,
                    positiveCount, reportRatingLayout, reportsLayout, subLayout, tabLayout,
                    toolbarUser, binding_userDeleted, userInfoLayout, userLastSeen,
                    userLastSeenLayout, userLots, userRating, userRatingBadge, userRegisterTs,
                    userStatusLabel, userVerified, userViewPager, usersBlockLabel);
        }
        // Turns the numeric ID left in id into its package:type/entry resource name so the
        // exception identifies the missing view by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
