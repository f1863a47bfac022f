/*
 * Base for screens that share one overlay layout: server errors arriving through onError are
 * logged to analytics, then mapped to a no-internet view, an error view, a logout and relaunch, a
 * password reset or an alert. Every show and hide method works on the lateinit fragmentBase
 * binding, so a screen must assign it before calling any of them. The show methods hide the
 * sibling overlays, so usually only one state is visible. A page panel fades in and out, and its
 * first fade-in shows a tooltip once, tracked in SharedPreferences. isHideMainLayout lets a screen
 * decide whether to hide its own content for the same error codes.
 */
package application.market.base_front

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import application.market.base_front.databinding.FragmentBaseBinding
import application.market.core.helpers.ErrorCallback
import application.market.core.viewModels.BaseViewModel
import application.market.data.R
import application.market.data.globalData.ActivityLauncher
import application.market.data.globalData.ServerErrorException
import application.market.data.globalData.StartActivityForResultLauncher
import application.market.data.globalObjects.UserRepository
import application.market.methodModule.GlobalMethods
import application.market.yandexanalytics.AnalyticsHelper
import application.market.yandexanalytics.AnalyticsService
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BaseFragment: Fragment(), ErrorCallback {

    /**
     * Koin resolves this on first access, scoped to this fragment's ViewModelStore.
     */
    val baseViewModel: BaseViewModel by viewModel()
    /**
     * Fetched eagerly when the fragment is constructed, unlike the lazy and injected fields below.
     */
    val analyticsHelper: AnalyticsHelper = AnalyticsService.getInstance()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and every
     * view method below reads it.
     */
    lateinit var fragmentBase: FragmentBaseBinding
    // The Java-style call form the screens use (own JVM name, no clash with the property's setter).
    @JvmName("assignFragmentBase") fun setFragmentBase(binding: FragmentBaseBinding) { fragmentBase = binding }
    val globalMethods: GlobalMethods by lazy { GlobalMethods() }
    /**
     * Both launchers are injected by Koin lazily, on first use.
     */
    val activityLauncher: ActivityLauncher by inject()
    val activityForResultLauncher: StartActivityForResultLauncher by inject()

    /**
     * Only used here to delete the stored user when the token is rejected.
     */
    val userRepository: UserRepository by lazy { UserRepository() }

    /**
     * Each error is reported to analytics first, even cancellations and codes that show nothing,
     * and only then matched to a UI reaction.
     */
    override fun onError(exception: ServerErrorException) {
        val dtName=SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val actualTime= Calendar.getInstance()
        // trimMargin drops everything up to each leading "|", so the continuation lines join the
        // first with plain newlines.
        val list =
            """{"event_time":"${dtName.format(actualTime.time)}",
                    |"exception_code":${exception.errorCode},
                    |"exception_message":"${exception.humanMessage}",
                    |}""".trimMargin()

        analyticsHelper.reportEvent("exceptions_event",list)

        // The first matching branch wins. For example, "failed to connect to host:443" matches the
        // substring checks and shows the no-internet view.
        when {
            exception.errorCode.contains("Unable to resolve host")||
            exception.errorCode.contains("failed to connect to")||
            exception.errorCode.contains("Failed to connect") -> {
                showNoInternetLayout()
            }
            // Ends the session: removes shortcuts, deletes the stored user, relaunches the main
            // activity and finishes this one. requireContext and requireActivity throw if the
            // fragment is detached.
            exception.errorCode == "MISSING_OR_INVALID_TOKEN" -> {
                globalMethods.removeShortcuts(requireContext())
                userRepository.delete()
                activityLauncher.launchMainActivity("",true)
                requireActivity().finish()
            }
            // The spaces on both sides mean only a separate word matches: "connect timeout
            // occurred" does, "timeout" alone does not.
            exception.errorCode.contains(" timeout ") -> {
                showNoInternetLayout()
            }
            // Exact text only; a cancelled request has already been reported above, and nothing is
            // shown.
            exception.errorCode == "[HttpClient] could not ensure Request was active: cancelled=true" -> {
                // Cancelled requests are ignored
            }
            exception.errorCode == "NO_API_KEY" -> {
                showErrLayout(exception.errorCode)
            }
            exception.errorCode == "BAD_API_KEY" -> {
                showErrLayout(exception.errorCode)
            }
            exception.errorCode == "REQUEST_NOT_ALLOWED" -> {
                showErrLayout(exception.errorCode)
            }
            // Requires the host activity to be a BaseActivity; the human message is handed to it
            // unchanged.
            exception.errorCode == "NEEDS_PASSWORD_RESET" -> {
                (activity as BaseActivity).callResetPassword(exception.humanMessage)
            }
            else -> {
                // The main spinner is shown first and only hidden when an alert follows. With
                // humanMessage "" or "null" the spinner stays visible and no alert appears.
                fragmentBase.pbMain.visibility = View.VISIBLE
                if (exception.humanMessage != "" && exception.humanMessage != "null") {
                    fragmentBase.pbMain.visibility = View.GONE
                    globalMethods.alert(requireContext(),exception.errorCode, exception.humanMessage)
                }

            }
        }
    }

    /**
     * Leaves the not-found layout as it is.
     */
    private fun showNoInternetLayout() {
        fragmentBase.noInternetLayout.root.visibility = View.VISIBLE
        fragmentBase.errorLayout.root.visibility = View.GONE
        fragmentBase.pbMain.visibility = View.GONE
    }

    private fun showErrLayout(error:String) {
        fragmentBase.noInternetLayout.root.visibility = View.GONE
        fragmentBase.errorLayout.root.visibility = View.VISIBLE
        // The text is the localized oops string plus the code, e.g. "<oops> -> BAD_API_KEY".
        fragmentBase.errorLayout.textErrOops.text=getString(R.string.oops) + " -> $error"
        fragmentBase.pbMain.visibility = View.GONE
    }

    /**
     * One listener serves both retry buttons, so a screen retries the same way after either
     * failure.
     */
    fun setOnRefreshListeners(listener:View.OnClickListener) {
        fragmentBase.errorLayout.refreshErrorBtn.setOnClickListener(listener)
        fragmentBase.noInternetLayout.refreshBtn.setOnClickListener(listener)
    }

    fun setNotFoundListeners(listener:View.OnClickListener) {
        fragmentBase.notFoundLayout.refreshBtn.setOnClickListener(listener)
    }

    /**
     * A null titleBtnRefresh keeps the button's current text; the progress indicators are left
     * untouched.
     */
    fun showNotFound(title:String, imageRes:Int, titleBtnRefresh: String? = null) {
        val notFoundLayout = fragmentBase.notFoundLayout
        notFoundLayout.root.visibility = View.VISIBLE
        notFoundLayout.notFoundString.text = title
        notFoundLayout.notFoundIcon.setImageResource(imageRes)

        if (titleBtnRefresh!= null)
            notFoundLayout.refreshBtn.text = titleBtnRefresh

        fragmentBase.errorLayout.root.visibility = View.GONE
        fragmentBase.noInternetLayout.root.visibility = View.GONE
    }

    fun showMiniProgress() {
        // Fades the page panel out first (only if it is visible), then clears every overlay for
        // the small loader.
        hidePanel()
        fragmentBase.notFoundLayout.root.visibility = View.GONE
        fragmentBase.miniLoading.visibility = View.VISIBLE
        fragmentBase.noInternetLayout.root.visibility = View.GONE
        fragmentBase.errorLayout.root.visibility = View.GONE
    }

    /**
     * Overlays stay as they are; only the two indicators are hidden.
     */
    fun hideProgress() {
        fragmentBase.miniLoading.visibility = View.GONE
        fragmentBase.pbMain.visibility = View.GONE
    }

    fun showMainPB() {
        fragmentBase.noInternetLayout.root.visibility = View.GONE
        fragmentBase.errorLayout.root.visibility = View.GONE
        fragmentBase.notFoundLayout.root.visibility = View.GONE
        fragmentBase.pbMain.visibility = View.VISIBLE
    }

    /**
     * Does nothing for two pages or fewer, e.g. totalPages 2. The animation starts only when the
     * panel is GONE, and the labels are set only at its end, so calls while the panel is visible
     * do not update the numbers.
     */
    fun showPanel(pgCount:Int,totalPages:Int) {

        if (totalPages > 2) {
            // Fades from the panel's current alpha up to fully opaque.
            val fadeIn: Animation = AlphaAnimation(fragmentBase.pagePanel.alpha, 1F)
            fadeIn.duration = 300
            fadeIn.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // The panel becomes visible at the start, so it is drawn for the whole fade.
                    fragmentBase.pagePanel.visibility = View.VISIBLE
                    fragmentBase.pagePanel.alpha = 0.2F
                }

                override fun onAnimationEnd(animation: Animation?) {



                    val totalPagesLabel = "/ $totalPages"
                    // A page count of 0 is shown as 1: pgCount 0 with totalPages 5 gives "1" and
                    // "/ 5".
                    val pgManage: Int = if (pgCount == 0) 1 else pgCount

                    fragmentBase.totalPagesLabel.text = totalPagesLabel
                    fragmentBase.editPageCount.setText(pgManage.toString())
                    fragmentBase.pagePanel.alpha = 1F

                    // Runs after the animation, so requireContext throws if the fragment has been
                    // detached by then.
                    showTooltipSubItem(fragmentBase.pagePanel,requireContext())

                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })

            if (fragmentBase.pagePanel.visibility == View.GONE)
                fragmentBase.pagePanel.startAnimation(fadeIn)
        }


    }

    /**
     * The analytics event fires on every call until the flag is written, and the flag is only
     * written inside the delayed runnable. With a null anchor nothing is posted, so later calls
     * report again.
     */
    private fun showTooltipSubItem(anchor: View?, context: Context) {

        val sharedPreferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE)
        val isTooltipShownListingPagingButton = sharedPreferences.getBoolean("isTooltipShownListingPagingButton", false)

        if (!isTooltipShownListingPagingButton) {

            val dtName=SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val actualTime= Calendar.getInstance()
            val list =
                """{"event_time":"${dtName.format(actualTime.time)}"}"""

            analyticsHelper.reportEvent("help_notify_paging_button_listing",list)


            // Int.MIN_VALUE lets the balloon wrap its content
            val balloon = Balloon.Builder(context)
                .setText(getString(R.string.help_paginator_string))
                .setTextColorResource(R.color.white)
                .setTextSize(16f)
                .setBackgroundColorResource(R.color.text_A0AE)
                .setArrowSize(16)
                .setHeight(Int.MIN_VALUE)
                .setWidth(Int.MIN_VALUE)
                .setPadding(16)
                .setCornerRadius(4f)
                .setArrowPosition(0.2f)
                .setBalloonAnimation(BalloonAnimation.ELASTIC)
                .setLifecycleOwner(viewLifecycleOwner)
                .build()

            // The 500 ms delay runs on the anchor's handler after the panel's fade-in has
            // finished.
            anchor?.postDelayed({
                balloon.dismiss()
                val editor = sharedPreferences.edit()
                // Saved before the balloon shows so it appears once per install; apply writes to
                // disk asynchronously.
                editor.putBoolean("isTooltipShownListingPagingButton", true)
                editor.apply()
                balloon.showAlignBottom(anchor)
            }, 500)

        }

    }

    /**
     * Puts [listener] on the adapter in place of [old] and gives it back. It is added before the old one is removed: a
     * paging adapter left with no listener delivers no load states to listeners added later.
     */
    protected fun <L : (CombinedLoadStates) -> Unit> PagingDataAdapter<*, *>.swapLoadStateListener(old: L?, listener: L): L {
        addLoadStateListener(listener)
        // With a null old listener this only adds. The returned listener is what the caller keeps
        // and passes as old on the next swap.
        old?.let { removeLoadStateListener(it) }
        return listener
    }

    fun setListenerForPanel(listener: View.OnKeyListener) {
        // The key listener goes on the page-number field, so the screen decides how typed page
        // numbers are applied.
        fragmentBase.editPageCount.setOnKeyListener(listener)
    }

    /**
     * Only a VISIBLE panel is animated. Setting it GONE at the end is what lets showPanel's GONE
     * check run the fade-in again.
     */
    fun hidePanel() {
        val fadeOut: Animation = AlphaAnimation(fragmentBase.pagePanel.alpha, 0f)
        fadeOut.duration = 300
        fadeOut.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { fragmentBase.pagePanel.alpha = 0.5F }
            override fun onAnimationRepeat(animation: Animation?) { }
            override fun onAnimationEnd(animation: Animation?) {
                fragmentBase.pagePanel.alpha = 0F
                fragmentBase.pagePanel.visibility = View.GONE
            }
        })
        if (fragmentBase.pagePanel.visibility == View.VISIBLE)
            fragmentBase.pagePanel.startAnimation(fadeOut)
    }

    /**
     * Returns true for the same network, token, API-key and reset codes that onError handles, plus
     * four auth codes and any empty humanMessage. The cancellation code returns false. A
     * humanMessage of "null" does not count as empty here, unlike in onError.
     */
    fun isHideMainLayout(exception: ServerErrorException): Boolean {
        return when {
            exception.errorCode.contains("Unable to resolve host") -> true
            exception.errorCode.contains("failed to connect to") -> true
            exception.errorCode.contains("Failed to connect") -> true
            exception.errorCode == "MISSING_OR_INVALID_TOKEN" -> true
            exception.errorCode.contains(" timeout ") -> true
            exception.errorCode == "NO_API_KEY" -> true
            exception.errorCode == "BAD_API_KEY" -> true
            exception.errorCode == "REQUEST_NOT_ALLOWED" -> true
            exception.errorCode == "WRONG_CREDENTIALS" -> true
            exception.errorCode == "EMAIL_NOT_CONFIRMED" -> true
            exception.errorCode == "USER_AUTH_BLOCKED" -> true
            exception.errorCode == "CAPTCHA_TEST_FAILED" -> true
            exception.errorCode == "NEEDS_PASSWORD_RESET" -> true
            exception.humanMessage == "" -> true
            else -> false
        }
    }

}
