/*
 * Turns the login layout into typed view references. inflate builds the tree from
 * R.layout.activity_login and hands its root to bind. bind looks up each required view by id,
 * wraps the included activity_base part in its own ActivityBaseBinding, and packs everything into
 * one object with only final fields. LoginActivity calls inflate once in onCreate and keeps the
 * result, so views are looked up only at bind time. A missing id stops binding with a
 * NullPointerException naming that id, so a half-filled binding is never returned.
 */
package application.market.auction_mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import application.market.auction_mobile.R;
import application.market.base_front.databinding.ActivityBaseBinding;

/**
 * Holds the views of R.layout.activity_login: login and password, the captcha block the server may
 * ask for, and the buttons.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * The root, cast to CoordinatorLayout in bind; getRoot returns it, and LoginActivity passes it
     * to setContentView and to the window insets listener.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The included overlay, already bound; LoginActivity hands it to setActivityBase so the shared
     * progress and error parts work on this screen.
     */
    @NonNull
    public final ActivityBaseBinding activityBase;

    /**
     * Besides the picture, LoginActivity keeps the captcha key in this view's tag between showing
     * the captcha and sending the next attempt.
     */
    @NonNull
    public final ImageView captchaImgLogin;

    /**
     * Its visibility is the switch that decides whether sendLogin adds captcha_key and
     * captcha_response to the request body.
     */
    @NonNull
    public final LinearLayout captchaLoginLay;

    @NonNull
    public final TextView errorTxtCaptcha;

    @NonNull
    public final Button forgotPasswordBtn;

    @NonNull
    public final EditText inputCaptcha;

    @NonNull
    public final EditText login;

    @NonNull
    public final Button loginAuth;

    /**
     * Hidden while progress is shown and shown again when progress ends, so the form and the
     * spinner never appear together.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final EditText password;

    @NonNull
    public final Button regBtn;

    private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ActivityBaseBinding activityBase,
            @NonNull ImageView captchaImgLogin,
            @NonNull LinearLayout captchaLoginLay,
            @NonNull TextView errorTxtCaptcha,
            @NonNull Button forgotPasswordBtn,
            @NonNull EditText inputCaptcha,
            @NonNull EditText login,
            @NonNull Button loginAuth,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull EditText password,
            @NonNull Button regBtn) {
        this.rootView = rootView;
        this.activityBase = activityBase;
        this.captchaImgLogin = captchaImgLogin;
        this.captchaLoginLay = captchaLoginLay;
        this.errorTxtCaptcha = errorTxtCaptcha;
        this.forgotPasswordBtn = forgotPasswordBtn;
        this.inputCaptcha = inputCaptcha;
        this.login = login;
        this.loginAuth = loginAuth;
        this.nestedScrollView = nestedScrollView;
        this.password = password;
        this.regBtn = regBtn;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while not attaching gives the root layout params from that parent;
        // attaching happens through addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so when a lookup fails and breaks out of this
        // block, id still names the view that was missing.
        missingId: {
            id = R.id.activity_base;
            View activityBase = ViewBindings.findChildViewById(rootView, id);
            if (activityBase == null) {
                break missingId;
            }
            // Binding the include checks its own children; if one is missing,
            // ActivityBaseBinding.bind throws with that inner id before the later views here are
            // checked.
            ActivityBaseBinding binding_activityBase = ActivityBaseBinding.bind(activityBase);

            id = R.id.captcha_img_login;
            ImageView captchaImgLogin = ViewBindings.findChildViewById(rootView, id);
            if (captchaImgLogin == null) {
                break missingId;
            }

            id = R.id.captcha_login_lay;
            LinearLayout captchaLoginLay = ViewBindings.findChildViewById(rootView, id);
            if (captchaLoginLay == null) {
                break missingId;
            }

            id = R.id.error_txt_captcha;
            TextView errorTxtCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (errorTxtCaptcha == null) {
                break missingId;
            }

            id = R.id.forgot_password_btn;
            Button forgotPasswordBtn = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordBtn == null) {
                break missingId;
            }

            id = R.id.input_captcha;
            EditText inputCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (inputCaptcha == null) {
                break missingId;
            }

            id = R.id.login;
            EditText login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            id = R.id.login_auth;
            Button loginAuth = ViewBindings.findChildViewById(rootView, id);
            if (loginAuth == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.password;
            EditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.reg_btn;
            Button regBtn = ViewBindings.findChildViewById(rootView, id);
            if (regBtn == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
            return new ActivityLoginBinding((CoordinatorLayout) rootView, binding_activityBase,
                    captchaImgLogin, captchaLoginLay, errorTxtCaptcha, forgotPasswordBtn, inputCaptcha,
                    login, loginAuth, nestedScrollView, password, regBtn);
        }
        // getResourceName gives the full package:type/name form of the stored id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
