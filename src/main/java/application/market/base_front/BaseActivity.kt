/*
 * Base activity that screens extend to share one layout binding, navigation controller and set of
 * badge views. It turns server errors received through ErrorCallback into one of several outcomes:
 * the no-internet, error or not-found overlay, an alert, a password-reset dialog, or a logout that
 * relaunches the main screen. It refreshes the bottom-navigation badges, the avatar item and the
 * profile drawer header from the global UserData. At startup it applies the stored theme, reports
 * the first launch, checks remote config for an update, and can obtain a Play Integrity token
 * before calling loginAuth. The three overlays and the pbMain progress bar live in activityBase,
 * so a subclass must assign activityBase, navController and the badge views before any of these
 * methods run.
 */
package application.market.base_front

import android.app.Activity
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import application.market.auction_mobile.BuildConfig
import application.market.base_front.databinding.ActivityBaseBinding
import application.market.core.helpers.ErrorCallback
import application.market.core.network.functions.CategoryOperations
import application.market.core.network.functions.UserOperations
import application.market.core.viewModels.BaseViewModel
import application.market.data.R
import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity
import application.market.data.databinding.AvatarItemBinding
import application.market.data.globalData.ActivityLauncher
import application.market.data.globalData.ServerErrorException
import application.market.data.globalData.StartActivityForResultLauncher
import application.market.data.globalObjects.SAPIRepository
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.UserRepository
import application.market.data.types.ProfilePage
import application.market.methodModule.GlobalMethods
import application.market.yandexanalytics.AnalyticsHelper
import application.market.yandexanalytics.AnalyticsService
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.StandardIntegrityManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import application.market.base_front.R as BaseFrontR

// Google Cloud project number used for Play Integrity
private const val CLOUD_PROJECT_NUMBER = 0L

/**
 * Suppresses deprecation warnings for the whole class, which covers the single-argument
 * Html.fromHtml calls used to build the coloured titles below.
 */
@Suppress("DEPRECATION")
abstract class BaseActivity : AppCompatActivity(), ErrorCallback {
    /**
     * Every overlay method and onError reads errorLayout, noInternetLayout, notFoundLayout and
     * pbMain from this binding. Accessing it before assignment, for example through
     * setActivityBase, throws UninitializedPropertyAccessException.
     */
    lateinit var activityBase: ActivityBaseBinding
    /**
     * Starts false and becomes true only when checkUpdateApp receives a "type_update" value of 2.
     * After that, later checkUpdateApp calls skip the remote config fetch.
     */
    internal var isShowUpdateApp: Boolean = false
    /**
     * Read only by navigateToDestination in this class, so it must be set before that method is
     * called.
     */
    lateinit var navController: NavController
    lateinit var mainActivity: Activity
    lateinit var toggle: ActionBarDrawerToggle
    lateinit var drawer: DrawerLayout
    var profileUpdated: Boolean = false
    /**
     * Profile tab code that goToProfile and the call* methods write before the profile item is
     * selected. The values used are 4 (messages), 6, 7, 8, 9, 10, 11, 12, 13 and 14 (proposals).
     * Ids with no mapping leave the previous value in place.
     */
    var requestedTabProfile: Int = 0
    /**
     * Written only by callMessagesForPasteInDialog, together with tab code 4. It may hold null.
     */
    var extraTextPasteInDialog: String? = null
    /**
     * When the call* methods set selectedItemId to R.id.navigation_profile here, that is how they
     * open the profile screen. updateBadges also reads its first child and its badges.
     */
    var navView: BottomNavigationView? = null
    /**
     * Each of these three badge views may stay null, in which case the setup*Badge methods do
     * nothing through their safe calls.
     */
    var messageBadge: TextView? = null
    var notifyBadge: TextView? = null
    var proposalBadge: TextView? = null
    var dialogID: Long = 1
    var needClass: String? = null
    var needHamburger: Boolean = true
    /**
     * Sent as the "start_version" profile attribute on the first launch, so it must be assigned
     * before startMainActivity runs.
     */
    var projectVersion:String = ""
    // The Java-style call forms the screens use for the properties above (own JVM names, no clash).
    @JvmName("assignActivityBase") fun setActivityBase(binding: ActivityBaseBinding) { activityBase = binding }
    @JvmName("navViewOrNull") fun getNavView() = navView
    @JvmName("assignRequestedTabProfile") fun setRequestedTabProfile(tab: Int) { requestedTabProfile = tab }
    @JvmName("assignNeedHamburger") fun setNeedHamburger(need: Boolean) { needHamburger = need }
    @JvmName("assignMainActivity") fun setMainActivity(activity: Activity) { mainActivity = activity }
    @JvmName("assignNeedClass") fun setNeedClass(name: String?) { needClass = name }
    @JvmName("assignProjectVersion") fun setProjectVersion(version: String) { projectVersion = version }
    @JvmName("assignMessageBadge") fun setMessageBadge(badge: TextView?) { messageBadge = badge }
    @JvmName("assignProposalBadge") fun setProposalBadge(badge: TextView?) { proposalBadge = badge }
    @JvmName("assignNotifyBadge") fun setNotifyBadge(badge: TextView?) { notifyBadge = badge }


    /**
     * Resolved from Koin on first access rather than at construction, as are activityLauncher,
     * categoryOperations and activityForResultLauncher below.
     */
    val userOperations: UserOperations by inject()

    val userRepository: UserRepository by lazy { UserRepository() }

    val sapiRepository: SAPIRepository by lazy { SAPIRepository() }

    val globalMethods: GlobalMethods by lazy { GlobalMethods() }

    /**
     * Koin view model scoped to this activity, so it survives configuration changes along with the
     * activity's ViewModelStore.
     */
    val baseViewModel: BaseViewModel by viewModel()

    /**
     * Taken once when the activity object is built. Every exception report in this class goes
     * through its reportEvent method under the name "exceptions_event".
     */
    val analyticsHelper: AnalyticsHelper = AnalyticsService.getInstance()

    val activityLauncher: ActivityLauncher by inject()

    val categoryOperations: CategoryOperations by inject()

    val activityForResultLauncher: StartActivityForResultLauncher by inject()

    /**
     * Runs in two asynchronous stages: it first prepares a token provider, and on success it
     * requests a token in a coroutine and passes the token, the build flavor and the version name
     * to loginAuth. A failure at either stage is only reported with the code
     * "exception_integrity_token". Nothing is retried and nothing is returned to the caller.
     */
    fun requestIntegrityTokenAuth() {
        val integrityManager = IntegrityManagerFactory.createStandard(applicationContext)
        var integrityTokenResponse: StandardIntegrityManager.StandardIntegrityToken

        integrityManager.prepareIntegrityToken(
            StandardIntegrityManager.PrepareIntegrityTokenRequest.builder()
                .setCloudProjectNumber(CLOUD_PROJECT_NUMBER).build()
        ).addOnSuccessListener { value: StandardIntegrityManager.StandardIntegrityTokenProvider ->
            GlobalScope.launch {
                // The token request and loginAuth share one try block, so an exception from either
                // one is reported in the same way.
                try {
                    // await suspends the coroutine until the Play task completes, and throws when
                    // the task fails, which sends control to the catch block.
                    integrityTokenResponse = value.request(
                        StandardIntegrityManager.StandardIntegrityTokenRequest.builder()
                            .build()
                    ).await()

                    loginAuth(
                        BuildConfig.FLAVOR,
                        BuildConfig.VERSION_NAME,
                        integrityTokenResponse.token()
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    // The error message may be null. The map's value type is Any?, so it is passed
                    // through unchanged.
                    val params: Map<String?, Any?> = mapOf(
                        "exception_code" to "exception_integrity_token",
                        "exception_message" to e.message
                    )
                    analyticsHelper.reportEvent(
                        eventName = "exceptions_event",
                        params = params
                    )
                }
            } // CoroutineScope
        }.addOnFailureListener { exception ->
            val params: Map<String?, Any?> = mapOf(
                "exception_code" to "exception_integrity_token",
                "exception_message" to exception.message
            )
            analyticsHelper.reportEvent(
                eventName = "exceptions_event",
                params = params
            )
        }
    }


    /**
     * Navigates only when there is no current destination or when its id differs from resDest, and
     * then returns true. If the screen is already at resDest it returns false and leaves the back
     * stack as it is, so repeated taps do not stack copies of the same destination.
     */
    fun navigateToDestination(resDest: Int): Boolean {
        return if (navController.currentDestination == null || navController.currentDestination!!.id != resDest) {
            navController.navigate(resDest)
            true
        } else {
            false
        }
    }

    /**
     * The error overlay and the no-internet overlay share one refresh handler. The not-found
     * overlay gets its own handler through setNotFoundListeners.
     */
    fun setOnRefreshListeners(refreshListener: View.OnClickListener) {
        activityBase.errorLayout.refreshErrorBtn.setOnClickListener(refreshListener)
        activityBase.noInternetLayout.refreshBtn.setOnClickListener(refreshListener)
    }

    fun setNotFoundListeners(refreshListener: View.OnClickListener) {
        activityBase.notFoundLayout.refreshBtn.setOnClickListener(refreshListener)
    }

    /**
     * Shows the not-found overlay with the given text and icon and hides the other two overlays.
     * The visibility of pbMain is left unchanged.
     */
    fun showNotFound(titleText: String, resIcon: Int) {
        activityBase.notFoundLayout.root.visibility = View.VISIBLE
        activityBase.notFoundLayout.apply {
            notFoundString.text = titleText
            notFoundIcon.setImageResource(resIcon)
        }
        activityBase.errorLayout.root.visibility = View.GONE
        activityBase.noInternetLayout.root.visibility = View.GONE
    }


    /**
     * Returns true for the same error codes that onError treats specially: connection failures,
     * the token error, timeouts, the API key and request errors, the login errors and the password
     * reset. For any other code it returns true only when humanMessage is exactly empty. For
     * example, "Failed to connect to host" contains "Failed to connect" and gives true, and the
     * cancelled-request code falls through to the humanMessage test.
     */
    fun isHideMain(exception: ServerErrorException): Boolean {
        // contains is case-sensitive, so both "failed to connect to" and "Failed to connect" are
        // checked.
        val noServerLocalError =
            exception.errorCode.contains("Unable to resolve host")
                    || exception.errorCode.contains("failed to connect to")
                    || exception.errorCode.contains("Failed to connect")

        if (noServerLocalError) return true

        val notAuthLocalErrorForRole = (exception.errorCode == "MISSING_OR_INVALID_TOKEN")

        if (notAuthLocalErrorForRole) return true
        // The spaces around "timeout" are part of the pattern, so "Read timeout" at the very end
        // of a message does not match, while "socket timeout after" does.
        val timeOutErrorForRole = exception.errorCode.contains(" timeout ")

        if (timeOutErrorForRole) return true
        val apiKeyErrorForRole = (exception.errorCode == "NO_API_KEY")

        if (apiKeyErrorForRole) return true
        val badApiKeyErrorForRole = (exception.errorCode == "BAD_API_KEY")
        if (badApiKeyErrorForRole) return true
        val reqNotAllowedRole = (exception.errorCode == "REQUEST_NOT_ALLOWED")

        if (reqNotAllowedRole) return true
        val wrongCredentials = (exception.errorCode == "WRONG_CREDENTIALS")

        if (wrongCredentials) return true
        val emailNotConfirmed = (exception.errorCode == "EMAIL_NOT_CONFIRMED")

        if (emailNotConfirmed) return true
        val userBlockedForRole = (exception.errorCode == "USER_AUTH_BLOCKED")

        if (userBlockedForRole) return true
        val captchaTestForRole = (exception.errorCode == "CAPTCHA_TEST_FAILED")

        if (captchaTestForRole) return true
        val needPasswordReset = (exception.errorCode == "NEEDS_PASSWORD_RESET")

        if (needPasswordReset) return true
        // Only an empty string counts here. The text "null" is an ordinary message for this check.
        return exception.humanMessage == ""

    }

    /**
     * Every error is reported to analytics first, before any UI change. The when branches are then
     * tested in order and the first match wins, which is why the substring checks for connection
     * errors come before the exact code comparisons.
     */
    override fun onError(exception: ServerErrorException) {
        val params: Map<String?, Any?> = mapOf(
            "exception_code" to exception.errorCode,
            "exception_message" to exception.humanMessage
        )
        analyticsHelper.reportEvent(
            eventName = "exceptions_event",
            params = params
        )
        val errorCode = exception.errorCode
        when {
            errorCode.contains("Unable to resolve host") -> showNoInternet()
            errorCode.contains("failed to connect to") -> showNoInternet()
            errorCode.contains("Failed to connect") -> showNoInternet()
            // For an invalid token it removes the shortcuts, deletes the stored user, launches the
            // main activity and finishes this one. No overlay is shown in this case.
            errorCode == "MISSING_OR_INVALID_TOKEN" -> {
                globalMethods.removeShortcuts(this)
                userRepository.delete()
                activityLauncher.launchMainActivity("", true)
                finish()
            }

            errorCode.contains(" timeout ") -> showNoInternet()
            // cancelled requests are ignored
            errorCode == "[HttpClient] could not ensure Request was active: cancelled=true" -> {}
            // The three API key and request-permission codes show the error overlay with the raw
            // code appended to the message.
            errorCode == "NO_API_KEY" -> showError(errorCode)

            errorCode == "BAD_API_KEY" -> showError(errorCode)

            errorCode == "REQUEST_NOT_ALLOWED" -> showError(errorCode)

            // Each login-related code shows the server's humanMessage in an alert, after
            // showLoginError hides both overlays and the progress bar.
            errorCode == "WRONG_CREDENTIALS" -> showLoginError(exception)

            errorCode == "EMAIL_NOT_CONFIRMED" -> showLoginError(exception)

            errorCode == "USER_AUTH_BLOCKED" -> showLoginError(exception)

            errorCode == "CAPTCHA_TEST_FAILED" -> showLoginError(exception)

            // A password reset shows a dialog whose OK button opens the reset screen, handled by
            // callResetPassword.
            errorCode == "NEEDS_PASSWORD_RESET" -> callResetPassword(exception.humanMessage)

            else -> {
                // Fallback path: the progress bar is made visible first and is hidden again only
                // when an alert is shown. If the message is "" or "null", pbMain stays visible and
                // no alert appears.
                var humanMessage = exception.humanMessage
                activityBase.pbMain.visibility = View.VISIBLE
                // "error_proposal" is shown as a readable "operation not allowed" message
                if (humanMessage == "error_proposal") {
                    humanMessage = getString(R.string.operation_not_allowed)
                }
                if (humanMessage != "" && humanMessage != "null") {
                    activityBase.pbMain.visibility = View.GONE
                    globalMethods.alert(this, "", humanMessage)
                }
            }// end default
        }// end when
    }// end fun


    /**
     * Show Some Error
     *
     */
    private fun showError(codeError: String) {
        activityBase.noInternetLayout.root.visibility = View.GONE
        activityBase.errorLayout.root.visibility = View.VISIBLE
        val oops = getString(R.string.oops) + " -> " + codeError
        activityBase.errorLayout.root.findViewById<TextView>(BaseFrontR.id.text_err_oops).text = oops
        activityBase.pbMain.visibility = View.GONE
    }

    /**
     * Show No Internet Connection
     *
     */
    private fun showNoInternet() {
        activityBase.noInternetLayout.root.visibility = View.VISIBLE
        activityBase.errorLayout.root.visibility = View.GONE
        activityBase.pbMain.visibility = View.GONE
    }

    /**
     * If Error Login Screen
     *
     */
    private fun showLoginError(exception: ServerErrorException) {
        activityBase.noInternetLayout.root.visibility = View.GONE
        activityBase.errorLayout.root.visibility = View.GONE
        activityBase.pbMain.visibility = View.GONE
        globalMethods.alert(this, "", exception.humanMessage)
    }

    /**
     * Call To Server For Obtaining User Information
     *
     */
    fun updateUserInfo() {
        if (UserData.token != "") {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    this@BaseActivity.refreshUserInfo()
                }
            }
        }
    }

    /**
     * Hides all three overlays and shows only the progress bar.
     */
    fun showProgress() {
        activityBase.notFoundLayout.root.visibility = View.GONE
        activityBase.noInternetLayout.root.visibility = View.GONE
        activityBase.errorLayout.root.visibility = View.GONE
        activityBase.pbMain.visibility = View.VISIBLE
    }

    /**
     * Hides the three overlays but leaves pbMain as it is. Use hideProgress for the progress bar.
     */
    fun hideError() {
        activityBase.notFoundLayout.root.visibility = View.GONE
        activityBase.noInternetLayout.root.visibility = View.GONE
        activityBase.errorLayout.root.visibility = View.GONE
    }

    fun hideProgress() {
        activityBase.pbMain.visibility = View.GONE
    }

    /**
     * Update Bottom Menu Badges
     *
     */
    fun updateBadges() {
        userRepository.updateToken()
        // The avatar is used only when the thumb's file name is not "no_avatar.svg". For example,
        // ".../img/no_avatar.svg" becomes "no_avatar.svg", which fails the test. A null thumb
        // yields null, which passes, and Picasso is then given a null path.
        if (UserData.token != "" && UserData.userInfo != null && UserData.userInfo?.avatar?.thumb?.content?.substringAfterLast(
                '/'
            ) != "no_avatar.svg"
        ) {
            // Depends on the material view hierarchy, in which child 0 of BottomNavigationView is
            // the menu view and index 4 is the fifth menu item.
            val bottomNavigationView = navView?.getChildAt(0) as BottomNavigationMenuView
            val itemViewTestNew = bottomNavigationView.getChildAt(4) as BottomNavigationItemView
            // Every child of the item is hidden, and only views tagged "avatar" are shown again.
            // If no tagged view exists yet, noAddNew stays true and one is inflated below, so the
            // avatar view is added once and then reused on later calls.
            var noAddNew = true
            (0 until itemViewTestNew.childCount).forEach {
                itemViewTestNew.getChildAt(it).visibility = View.GONE
                if (itemViewTestNew.getChildAt(it).tag == "avatar") {
                    Picasso.get().load(UserData.userInfo?.avatar?.thumb?.content)
                        .into(itemViewTestNew.getChildAt(it).findViewById<ImageView>(R.id.avatar_item))
                    itemViewTestNew.getChildAt(it).visibility = View.VISIBLE
                    noAddNew = false
                }
            }
            if (noAddNew) {
                val avatarBinding: AvatarItemBinding = AvatarItemBinding.inflate(layoutInflater)
                // The tag is what lets later calls find and reuse this view instead of adding a
                // second avatar.
                avatarBinding.root.tag = "avatar"
                Picasso.get().load(UserData.userInfo?.avatar?.thumb?.content)
                    .into(avatarBinding.avatarItem)

                // attach the view to the parent
                itemViewTestNew.addView(avatarBinding.root)
            }
        } else {
            // Without a token, without user info, or with the default avatar, the item's own views
            // are shown again and any avatar view is hidden. The avatar view is not removed.
            val bottomNavigationView = navView?.getChildAt(0) as BottomNavigationMenuView
            val itemViewTestNew = bottomNavigationView.getChildAt(4) as BottomNavigationItemView
            for (it in 0 until itemViewTestNew.childCount) {
                itemViewTestNew.getChildAt(it).visibility = View.VISIBLE
                if (itemViewTestNew.getChildAt(it).tag == "avatar") {
                    itemViewTestNew.getChildAt(it).visibility = View.GONE
                }
            }
        }//end
        // With a token and user info, a count of 0 or less hides its badge and a positive count
        // shows it. The red background and white text are set on every call either way. With a
        // token but null userInfo, both badges keep their current state.
        if (UserData.token != "") {
            if (UserData.userInfo != null) {
                val badge = navView?.getOrCreateBadge(R.id.navigation_basket)
                val notifyCount = UserData.userInfo?.countOffersInCart ?: 0
                if (notifyCount > 0) {
                    badge?.isVisible = true
                    badge?.number = notifyCount
                } else {
                    badge?.isVisible = false
                }
                badge?.backgroundColor = Color.RED
                badge?.badgeTextColor = ContextCompat.getColor(this, R.color.always_white)
                val favoritesBadge = navView?.getOrCreateBadge(R.id.navigation_favorites)
                val favoritesCount = UserData.userInfo?.countWatchedOffers ?: 0
                if (favoritesCount > 0) {
                    favoritesBadge?.isVisible = true
                    favoritesBadge?.number = favoritesCount
                } else {
                    favoritesBadge?.isVisible = false
                }
                favoritesBadge?.backgroundColor = Color.RED
                favoritesBadge?.badgeTextColor = ContextCompat.getColor(this, R.color.always_white)
            }//end if
        } else {
            // Without a token both count badges are hidden. getOrCreateBadge creates a badge if
            // none exists yet.
            var badge = navView?.getOrCreateBadge(R.id.navigation_basket)
            badge?.isVisible = false
            badge = navView?.getOrCreateBadge(R.id.navigation_favorites)
            badge?.isVisible = false
        }
    }

    /**
     * Update Titles Operations With Balance In Account Screen
     *
     */
    fun updateBalance(profBalanceTitle: TextView?) {
        if (UserData.token != "" && UserData.userInfo != null) {
            val balance = UserData.userInfo!!.balance
            if (balance < 0) {
                profBalanceTitle?.text = Html.fromHtml(
                    this.getString(
                        R.string.YOUR_BALANCE
                    ) + " (<font color='" + ContextCompat.getColor(
                        this,
                        R.color.InactiveBottomNavIconColor
                    ) + "'>" + balance + "</font> " + this.getString(R.string.CURRENCY_CODE) + ")"
                )
            } else {
                profBalanceTitle?.text = Html.fromHtml(
                    this.getString(
                        R.string.YOUR_BALANCE
                    ) + " (<font color='" + ContextCompat.getColor(
                        this,
                        R.color.positiveGreen
                    ) + "'>" + balance + "</font> " + this.getString(R.string.CURRENCY_CODE) + ")"
                )
            }
        }//end if
    }

    /**
     * Update Titles Operations With Messages
     *
     */
    fun updateMessages(profMenuMsgTitle: TextView) {
        profMenuMsgTitle.text = Html.fromHtml(this.getString(R.string.MESSAGES))
        if (UserData.token != "" && UserData.userInfo != null) {
            if (UserData.userInfo!!.countUnreadMessages > 0) {
                val color = ContextCompat.getColor(
                    this,
                    R.color.titleTextColor
                )
                profMenuMsgTitle.text = Html.fromHtml(
                    this.getString(R.string.MESSAGES) + " (<span style='color: " + color + "'>" + UserData.userInfo?.countUnreadMessages + "</span>)"
                )
            } //end if
        } //end if
    }


    /**
     * Update Titles Operations With Proposal
     *
     */
    fun updateProposals(profMenuProposalTitle: TextView) {
        profMenuProposalTitle.text = Html.fromHtml(this.getString(R.string.proposal_price_title))
        if (UserData.token != "" && UserData.userInfo != null) {
            if (UserData.userInfo!!.countUnreadPriceProposals > 0) {
                val color = ContextCompat.getColor(
                    this,
                    R.color.titleTextColor
                )
                profMenuProposalTitle.text = Html.fromHtml(
                    this.getString(R.string.proposal_price_title) + " (<span style='color: " + color + "'>" + UserData.userInfo?.countUnreadPriceProposals + "</span>)"
                )
            } //end if
        } //end if
    }


    /**
     * Update All User Information In Account Screen
     *
     */
    fun updateUserBadgeProfile(
        navSet: NavigationView,
        profileNavigationOnMenuItemClickListener: View.OnClickListener
    ) {
        if (UserData.token != "" && UserData.userInfo != null) {
            val profMenuMsgTitle: TextView =
                navSet.getHeaderView(0)
                    .findViewById(R.id.prof_menu_msg_title)
            updateMessages(profMenuMsgTitle)
            val profMenuProposalTitle: TextView =
                navSet.getHeaderView(0)
                    .findViewById(R.id.prof_menu_proposal_title)
            updateProposals(profMenuProposalTitle)
            navSet.getHeaderView(0)?.findViewById<TextView>(R.id.user_login)?.text =
                UserData.userInfo?.login
            // If loading the avatar fails, Picasso shows R.drawable.no_avatar in its place.
            Picasso.get().load(UserData.userInfo?.avatar?.thumb?.content)
                .error(R.drawable.no_avatar)
                .into(navSet.getHeaderView(0)?.findViewById<ImageView>(R.id.user_avatar))
            (navSet.getHeaderView(0) as ConstraintLayout).findViewById<LinearLayout>(R.id.prof_menu_createlot).setOnClickListener(
                profileNavigationOnMenuItemClickListener
            )
            (navSet.getHeaderView(0) as ConstraintLayout).findViewById<LinearLayout>(R.id.prof_menu_exit).setOnClickListener(
                profileNavigationOnMenuItemClickListener
            )
            (navSet.getHeaderView(0) as ConstraintLayout).findViewById<LinearLayout>(R.id.prof_menu_messages).setOnClickListener(
                profileNavigationOnMenuItemClickListener
            )
            (navSet.getHeaderView(0) as ConstraintLayout).findViewById<LinearLayout>(R.id.prof_menu_mybids).setOnClickListener(
                profileNavigationOnMenuItemClickListener
            )
            (navSet.getHeaderView(0) as ConstraintLayout).findViewById<LinearLayout>(R.id.prof_menu_mybuys).setOnClickListener(
                profileNavigationOnMenuItemClickListener
            )
            (navSet.getHeaderView(0) as ConstraintLayout).findViewById<LinearLayout>(R.id.prof_menu_mylots).setOnClickListener(
                profileNavigationOnMenuItemClickListener
            )
            (navSet.getHeaderView(0) as ConstraintLayout).findViewById<LinearLayout>(R.id.prof_menu_reports).setOnClickListener(
                profileNavigationOnMenuItemClickListener
            )
            (navSet.getHeaderView(0) as ConstraintLayout).findViewById<LinearLayout>(R.id.prof_menu_settings).setOnClickListener(
                profileNavigationOnMenuItemClickListener
            )
            (navSet.getHeaderView(0) as ConstraintLayout).findViewById<LinearLayout>(R.id.prof_menu_mysells).setOnClickListener(
                profileNavigationOnMenuItemClickListener
            )
            (navSet.getHeaderView(0) as ConstraintLayout).findViewById<LinearLayout>(R.id.prof_menu_proposal).setOnClickListener(
                profileNavigationOnMenuItemClickListener
            )
            navSet.getHeaderView(0)?.findViewById<TextView>(R.id.rating_tv)?.text =
                UserData.userInfo?.rating.toString()
            navSet.getHeaderView(0)?.findViewById<TextView>(R.id.user_id)?.text =
                UserData.userInfo?.owner.toString()
            // The icon is hidden first and shown only for verified users, so a header that is
            // reused does not keep a stale mark.
            navSet.getHeaderView(0)?.findViewById<ImageView>(R.id.verified_icon)?.visibility =
                View.GONE
            if (UserData.userInfo!!.isVerified) {
                navSet.getHeaderView(0)?.findViewById<ImageView>(R.id.verified_icon)?.visibility =
                    View.VISIBLE
            }
            // A new ImageLoader with an SVG decoder is built on every call, so SVG badge URLs can
            // be decoded, and disk caching is enabled on the request. The rating icon is made
            // visible here but is never hidden by this method.
            if (UserData.userInfo?.ratingBadge?.imageUrl != null) {
                val imageViewRating =
                    navSet.getHeaderView(0).findViewById<ImageView>(R.id.rating_icon)
                val imageLoader = ImageLoader.Builder(this)
                    .components {
                        add(SvgDecoder.Factory())
                    }
                    .build()

                val request = ImageRequest.Builder(this)
                    .data(Uri.parse(UserData.userInfo?.ratingBadge?.imageUrl))
                    .target(imageViewRating) // Set the ImageView as the target
                    .diskCachePolicy(CachePolicy.ENABLED)
                    .build()

                imageLoader.enqueue(request)
                imageViewRating.visibility = View.VISIBLE
            }
        }//end if
    }// end fun

    /**
     * Go To Profile
     *
     */
    fun goToProfile(id: Int) {
        when (id) {
            R.id.prof_menu_mylots -> {
                requestedTabProfile = 8
            }

            R.id.prof_menu_settings -> {
                requestedTabProfile = 11
            }

            R.id.prof_menu_mybids -> {
                requestedTabProfile = 10
            }

            R.id.prof_menu_exit -> {
                requestedTabProfile = 12
            }

            R.id.prof_menu_createlot -> {
                requestedTabProfile = 13
            }

            R.id.prof_menu_proposal -> {
                requestedTabProfile = 14
            }

            R.id.prof_menu_messages -> {
                requestedTabProfile = 4
            }

            R.id.prof_menu_mybuys -> {
                requestedTabProfile = 6
            }

            R.id.prof_menu_mysells -> {
                requestedTabProfile = 7
            }

            R.id.prof_menu_reports -> {
                requestedTabProfile = 9
            }
        }
    }


    /**
     * registerForActivityResult must run before this activity reaches STARTED, otherwise AndroidX
     * throws IllegalStateException, so call this from onCreate or earlier. The remote config fetch
     * runs only while isShowUpdateApp is false. A "type_update" value of 2 sets the flag, so later
     * calls skip the fetch, and starts the Play update check (CheckUpdateAppCallback, which hands
     * the update flow's result to returnLauncher). Other values, or a failed fetch, leave the flag false.
     */
    fun checkUpdateApp() {
        val returnLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult()
            ) { result ->
                result.resultCode
            }
        if (!isShowUpdateApp) {
            val mRemoteConfig = FirebaseRemoteConfig.getInstance()
            mRemoteConfig.fetchAndActivate()
                .addOnSuccessListener {
                    // Remote config returns 0 for a missing key, so a missing "type_update"
                    // matches no branch and the flag stays false.
                    val updateValue: Long = mRemoteConfig.getLong("type_update")
                    when (updateValue.toInt()) {
                        2 -> {
                            isShowUpdateApp = true
                            CheckUpdateAppCallback(mRemoteConfig, this, returnLauncher)(it)
                        }
                    }
                }
        }
    }


    /**
     * Select Item In Account Screen
     *
     */
    fun selectItem(navSet: NavigationView, curFragment: ProfilePage) {
        val color: Int = ContextCompat.getColor(this, R.color.white)
        for (item in 0 until 8) {
            when (item) {
                0 -> navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_balance)
                    .setBackgroundColor(color)
                1 -> navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_messages)
                    .setBackgroundColor(color)
                2 -> navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_mybids)
                    .setBackgroundColor(color)
                3 -> navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_mybuys)
                    .setBackgroundColor(color)
                4 -> navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_mylots)
                    .setBackgroundColor(color)
                5 -> navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_settings)
                    .setBackgroundColor(color)
                6 -> navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_mysells)
                    .setBackgroundColor(color)
                7 -> navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_proposal)
                    .setBackgroundColor(color)
            }
        }
        when (curFragment) {
            ProfilePage.MESSAGES -> {
                navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_messages)
                    .setBackgroundColor(
                        ContextCompat.getColor(this, R.color.graylayout)
                    )
            }

            ProfilePage.PROPOSAL -> {
                navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_proposal)
                    .setBackgroundColor(
                        ContextCompat.getColor(this, R.color.graylayout)
                    )
            }

            ProfilePage.SETTINGS -> {
                navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_settings)
                    .setBackgroundColor(
                        ContextCompat.getColor(this, R.color.graylayout)
                    )
            }

            ProfilePage.MY_BIDS -> {
                navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_mybids)
                    .setBackgroundColor(
                        ContextCompat.getColor(this, R.color.graylayout)
                    )
            }

            ProfilePage.MY_LOTS -> {
                navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_mylots)
                    .setBackgroundColor(
                        ContextCompat.getColor(this, R.color.graylayout)
                    )
            }

            ProfilePage.MY_PURCHASES -> {
                navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_mybuys)
                    .setBackgroundColor(
                        ContextCompat.getColor(this, R.color.graylayout)
                    )
            }

            ProfilePage.MY_SELLS -> {
                navSet.getHeaderView(0).findViewById<LinearLayout>(R.id.prof_menu_mysells)
                    .setBackgroundColor(
                        ContextCompat.getColor(this, R.color.graylayout)
                    )
            }

            else -> {}
        }
    }

    /**
     * Call Messages
     *
     */
    fun callMessages() {
        userRepository.updateToken()
        if (UserData.token != "") {
            requestedTabProfile = 4
            navView?.selectedItemId = R.id.navigation_profile
        } else {
            activityLauncher.launchLoginActivity()
        }
    }

    /**
     * Call Notifications
     *
     */
    fun goToNotifications() {
        userRepository.updateToken()
        if (UserData.token != "") {
            activityLauncher.launchNotificationActivity()
        } else {
            activityLauncher.launchLoginActivity()
        }
    }

    /**
     * Open Messages And Keep Text To Paste In The Dialog
     *
     */
    fun callMessagesForPasteInDialog(textLetter: String?) {
        userRepository.updateToken()
        if (UserData.token != "") {
            requestedTabProfile = 4
            extraTextPasteInDialog = textLetter
            navView?.selectedItemId = R.id.navigation_profile
        } else {
            activityLauncher.launchLoginActivity()
        }
    }

    /**
     * Call Proposals
     *
     */
    fun callProposals() {
        userRepository.updateToken()
        if (UserData.token != "") {
            requestedTabProfile = 14
            navView?.selectedItemId = R.id.navigation_profile
        } else {
            activityLauncher.launchLoginActivity()
        }
    }

    /**
     * Call My Purchases
     *
     */
    fun callMyOrderBuy() {
        userRepository.updateToken()
        if (UserData.token != "") {
            requestedTabProfile = 6
            navView?.selectedItemId = R.id.navigation_profile
        } else {
            activityLauncher.launchLoginActivity()
        }
    }

    /**
     * Call Reset Password Screen
     *
     */
    fun callResetPassword(humanMessage: String?) {
        val builderReset = AlertDialog.Builder(this)
        with(builderReset)
        {
            setMessage(humanMessage)
            setTitle("")
            setPositiveButton("OK") { _, _ ->
                activityLauncher.launchDynamicSettingsActivity(
                    null,
                    null,
                    "reset_password"
                )
            }
        }
        val alertDialogReset = builderReset.create()
        globalMethods.showAlertDialog(alertDialogReset, this)
    }

    /**
     * Set Messages Number
     *
     */
    fun setupMessageBadge(messagesNumber: Int) {

        if (messagesNumber > 0) {
            messageBadge?.visibility = View.VISIBLE
            messageBadge?.text = messagesNumber.toString()
        } else {
            messageBadge?.text = messagesNumber.toString()
            messageBadge?.visibility = View.GONE
        }
    }

    /**
     * Set Notifications Number
     *
     */
    fun setupNotifyBadge() {
        val iRepo: GenericRepository<NotificationEntity> =
            GenericRepository<NotificationEntity>(NotificationEntity::class)
        val mFldRooms: HashMap<String, Any> = HashMap()
        mFldRooms["isRead"] = false
        mFldRooms["idOwner"] = UserData.login
        val ntList = iRepo.getByFields(mFldRooms).size
        val notifyCount = ntList
        if (notifyCount > 0) {
            notifyBadge?.visibility = View.VISIBLE
            notifyBadge?.text = notifyCount.toString()
        } else {
            notifyBadge?.visibility = View.GONE
        }
    }

    /**
     * Set Proposals Price Number
     *
     */
    fun setupProposalBadge(proposalNumber: Int) {

        if (proposalNumber > 0) {
            proposalBadge?.visibility = View.VISIBLE
            proposalBadge?.text = proposalNumber.toString()
        } else {
            proposalBadge?.text = proposalNumber.toString()
            proposalBadge?.visibility = View.GONE
        }
    }

    /**
     * Update Option Menu
     *
     */
    fun updateOptionMenu() {
        invalidateOptionsMenu()
    }

    /**
     * This Method Defines The Theme
     *
     */
    fun startMainActivity() {
        val sharedPref = getSharedPreferences("PrefsFile", MODE_PRIVATE)
        val themeMode = sharedPref.getString("theme", "")
        when (themeMode) {
            "day" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    this.splashScreen.setSplashScreenTheme(R.style.ThemeSplashScreen)
                }
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            "night" -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    this.splashScreen.setSplashScreenTheme(R.style.ThemeSplashScreenNight)
                }
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

            "" -> {
                // UI_MODE_NIGHT_UNDEFINED matches neither branch, so no mode is set and the
                // preference stays empty.
                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            this.splashScreen.setSplashScreenTheme(R.style.ThemeSplashScreen)
                        }
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        val editor: SharedPreferences.Editor = sharedPref.edit()
                        editor.putString("theme", "day")
                        editor.apply()
                    }
                    Configuration.UI_MODE_NIGHT_YES -> {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            this.splashScreen.setSplashScreenTheme(R.style.ThemeSplashScreenNight)
                        }
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        val editor: SharedPreferences.Editor = sharedPref.edit()
                        editor.putString("theme", "night")
                        editor.apply()
                    }
                }
            }
        }
        // A missing key defaults to true, so the first run reports launch_first_time. The flag is
        // written false before the report, and later runs skip it.
        val isFirstTime: Boolean = sharedPref.getBoolean("launch_first_time", true)
        if (isFirstTime) {
            with(sharedPref.edit()) {
                putBoolean("launch_first_time", false)
                apply()
            }
            // The timestamp uses the pattern year-month-day hour:minute:second in the default
            // locale and the device's local time zone.
            val currentDate = java.text.SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                java.util.Locale.getDefault()
            ).format(java.util.Calendar.getInstance().time)
            // The JSON is built by hand. This holds because the formatted date contains only
            // digits, dashes, colons and a space, and none of these needs escaping.
            val params = "{\"event_time\":\"$currentDate\", \"traffic_source\":\"direct\"}"
            val profileParams = mapOf("start_version" to projectVersion)
            analyticsHelper.reportEvent(
                eventName = "launch_first_time",
                eventParameters = params
            )

            analyticsHelper.updateUserProfile(
                attributes = profileParams
            )

        }


        // Applies the night mode chosen above to this activity right away, instead of waiting for
        // its next configuration change.
        delegate.applyDayNight()
    }
}//end class
