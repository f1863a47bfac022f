/*
 * Shows the user's profile menu and sends each menu item to a profile sub-screen or to another
 * activity. onCreate sets up the activity's action bar and keeps it in ab, and onCreateView
 * inflates the outer layout. onViewCreated builds the menu binding once, gives every item one
 * shared click listener and replays a tab the activity asked for. onResume fills the menu from
 * UserData.userInfo and attaches it to firstMenuLayout. The companion's currentPage records the
 * sub-screen last opened, so the listener does not navigate to it again.
 */
package application.market.profilefragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.data.R
import application.market.data.databinding.ProfileMainMenuBinding
import application.market.data.globalObjects.UserData
import application.market.data.types.ProfilePage
import application.market.profilefragment.databinding.FragmentProfileBinding
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ProfileFragment : BaseFragment() {

    /**
     * bindingMain reads the lateinit binding, so any access before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    private val bindingMain get() = _binding
    private lateinit var _binding: FragmentProfileBinding
    companion object {
        /**
         * currentPage lives in the companion, so every instance shares it and it outlives a
         * fragment view; onViewCreated resets it to MAIN_MENU, and the listener's branches set it
         * after a click.
         */
        var currentPage : ProfilePage = ProfilePage.MAIN_MENU

        /**
         * Packs the two strings into the arguments Bundle that onCreate reads back into user and
         * token.
         */
        fun newInstance(param1: String, param2: String): ProfileFragment {
            val fragment = ProfileFragment()
            val args = Bundle()

            args.putString(fragment.login, param1)
            args.putString(fragment.password, param2)
            fragment.setArguments(args)

            return fragment
        }
    }

    private val login = ""
    private val password = ""
    /**
     * firstMenu is held by the fragment, not by its view, so it is inflated once and outlives
     * onDestroyView; onResume therefore has to detach its root from any earlier parent before
     * adding it again.
     */
    private var firstMenu: application.market.data.databinding.ProfileMainMenuBinding? = null
    /**
     * ab is assigned in onCreate only when the activity is a BaseActivity with a support action
     * bar; the listener and onResume use it without a check, so both rely on that assignment.
     */
    private lateinit var ab : ActionBar


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        userRepository.updateToken() //перед отрисовкой обновим токен чтобы увидеть что юзер залогинен
        // The menu container is hidden while the refreshed token is empty; onResume then redirects
        // to the login activity.
        if (UserData.token =="") {
            bindingMain.firstMenuLayout.visibility = View.GONE
        }
        else {
            bindingMain.firstMenuLayout.visibility = View.VISIBLE
        }
        // Inflated without a parent, the root has no layout params, so they are set here to fill
        // the width and wrap the height inside firstMenuLayout.
        if (firstMenu == null) {
            firstMenu = ProfileMainMenuBinding.inflate(layoutInflater).apply {
                root.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )

            }
        }
        val b = firstMenu!!

        (activity as BaseActivity).updateBalance(b.profBalanceTitle)
        // Resetting to MAIN_MENU makes sure the replayed tab below, or the first tap, is not
        // skipped by the listener's "already on this page" check left over from an earlier visit.
        currentPage = ProfilePage.MAIN_MENU
        (activity as BaseActivity).updateMessages(b.profMenuMsgTitle)
        (activity as BaseActivity).updateProposals(b.profMenuProposalTitle)



        // All ten items share one listener, which picks its branch by view id.
        b.profMenuCreatelot.setOnClickListener(profileNavigationOnMenuItemClickListener)
        b.profMenuExit.setOnClickListener(profileNavigationOnMenuItemClickListener)
        b.profMenuMessages.setOnClickListener(profileNavigationOnMenuItemClickListener)
        b.profMenuMybids.setOnClickListener(profileNavigationOnMenuItemClickListener)
        b.profMenuMybuys.setOnClickListener(profileNavigationOnMenuItemClickListener)
        b.profMenuMylots.setOnClickListener(profileNavigationOnMenuItemClickListener)
        b.profMenuReports.setOnClickListener(profileNavigationOnMenuItemClickListener)
        b.profMenuSettings.setOnClickListener(profileNavigationOnMenuItemClickListener)
        b.profMenuMysells.setOnClickListener(profileNavigationOnMenuItemClickListener)
        b.profMenuProposal.setOnClickListener(profileNavigationOnMenuItemClickListener)

                //активируем кнопку вкладки, запрошенной активити
                if ((activity as BaseActivity).requestedTabProfile == 4) {
                    // requestedTabProfile is a one-shot request from the activity: the matching
                    // item is clicked through callOnClick, which runs the same listener, and the
                    // value is reset to 0 so the tab is not reopened on the next view creation.
                    // After the first match the value is 0, so at most one item fires; for example
                    // 7 opens My sells, while a value with no branch, such as 5, is left as it is.
                    b.profMenuMessages.callOnClick()
                    (activity as BaseActivity).requestedTabProfile = 0
                }
                if ((activity as BaseActivity).requestedTabProfile == 6) {
                    b.profMenuMybuys.callOnClick()
                    (activity as BaseActivity).requestedTabProfile = 0
                }
                if ((activity as BaseActivity).requestedTabProfile == 7) {
                    b.profMenuMysells.callOnClick()
                    (activity as BaseActivity).requestedTabProfile = 0
                }
                if ((activity as BaseActivity).requestedTabProfile == 8) {
                    b.profMenuMylots.callOnClick()
                    (activity as BaseActivity).requestedTabProfile = 0
                }
                if ((activity as BaseActivity).requestedTabProfile == 9) {
                    b.profMenuReports.callOnClick()
                    (activity as BaseActivity).requestedTabProfile = 0
                }
                if ((activity as BaseActivity).requestedTabProfile == 10) {
                    b.profMenuMybids.callOnClick()
                    (activity as BaseActivity).requestedTabProfile = 0
                }
                if ((activity as BaseActivity).requestedTabProfile == 11) {
                    b.profMenuSettings.callOnClick()
                    (activity as BaseActivity).requestedTabProfile = 0
                }
                if ((activity as BaseActivity).requestedTabProfile == 12) {
                    // Code 12 runs the whole logout branch, including deleting the stored user
                    // data.
                    b.profMenuExit.callOnClick()
                    (activity as BaseActivity).requestedTabProfile = 0
                }
                if ((activity as BaseActivity).requestedTabProfile == 13) {
                    b.profMenuCreatelot.callOnClick()
                    (activity as BaseActivity).requestedTabProfile = 0
                }
                if ((activity as BaseActivity).requestedTabProfile == 14) {
                    b.profMenuProposal.callOnClick()
                    (activity as BaseActivity).requestedTabProfile = 0
                }


        // The base implementation runs last, after a replayed click may already have navigated
        // away.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Acts only while the fragment is attached, because the branches call findNavController,
     * getString and requireContext. It first resets the title to the profile title; branches that
     * open a profile sub-screen overwrite it, and branches that launch an activity leave it.
     */
    private val profileNavigationOnMenuItemClickListener = View.OnClickListener {
        if(isAdded){
            ab.setTitle(context?.getString(R.string.YOURE_PROFILE))


            when (it.id) {
                R.id.prof_menu_mylots -> {
                    try {
                        // Navigating only when currentPage differs keeps repeated taps from
                        // pushing the same destination twice; the page and title are still
                        // updated.
                        if (currentPage != ProfilePage.MY_LOTS) {
                            findNavController().navigate(
                                ProfileFragmentDirections.actionNavigationProfileToProfileMyLotsFragment()
                            )

                        }

                        currentPage = ProfilePage.MY_LOTS

                        ab.setTitle(context?.getString(R.string.MY_OFFERS))
                    } catch (e: Exception) {
                        analyticsHelper.reportEvent(
                            "exceptions_event",
                            mapOf(
                                "exception_code" to "profile_navigation_mylots",
                                "exception_message" to e.message
                            )
                        )
                    }
                }
            R.id.prof_menu_settings -> {
                if (currentPage != ProfilePage.SETTINGS) {
                    findNavController().navigate(
                        ProfileFragmentDirections.actionNavigationProfileToProfileSettingsFragment()
                    )
                }
                    ab.setTitle(getString(R.string.my_data))
                currentPage = ProfilePage.SETTINGS
            }
            R.id.prof_menu_mybids -> {
                if (currentPage != ProfilePage.MY_BIDS) {
                    findNavController().navigate(
                        ProfileFragmentDirections.actionNavigationProfileToProfileBidsFragment()
                    )
                }
                    ab.setTitle(context?.getString(R.string.MY_BIDS))
                currentPage = ProfilePage.MY_BIDS
                }
                R.id.prof_menu_proposal -> {
                    if (currentPage != ProfilePage.PROPOSAL) {
                        findNavController().navigate(
                            ProfileFragmentDirections.actionNavigationProfileToProfileProposalFragment()
                        )
                    }
                    ab.setTitle(context?.getString(R.string.proposal_price_title))
                    currentPage = ProfilePage.PROPOSAL
                }
            R.id.prof_menu_exit -> {

                // Logout order: shortcuts are removed while a context is still available, and the
                // stored user data is deleted before the login activity starts.
                globalMethods.removeShortcuts(requireContext())

                userRepository.delete() //удаляем данные пользователя
                activityLauncher.launchLoginActivity() // вызываем активити авторизации

                // отправляем событие выхода в аналитику
                val eventTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val currentTime = Calendar.getInstance().time
                val formattedTime = eventTimeFormat.format(currentTime)

                val jsonOData = """{"event_time":"$formattedTime","login_type":"email"}"""
                analyticsHelper.reportEvent("logout_success", jsonOData)

            }
            R.id.prof_menu_createlot -> {
                // Create-lot opens the category picker in another activity and leaves currentPage
                // unchanged, so the next profile item still compares against the last sub-screen.
                val title  = getString(R.string.select_category)
                activityLauncher.launchSubcategoryActivity(true, title)

            }
            R.id.prof_menu_messages -> {
                // view_messages_list is reported only when navigation really happens, so repeated
                // taps while on Messages send nothing.
                if (currentPage != ProfilePage.MESSAGES) {
                    findNavController().navigate(
                        ProfileFragmentDirections.actionNavigationProfileToProfileMessagesFragment()
                    )
                    // отправляем событие view_messages_list в аналитику
                    val eventTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    val currentTime = Calendar.getInstance().time
                    val formattedTime = eventTimeFormat.format(currentTime)
                    val jsonOData = """{"event_time":"$formattedTime"}"""
                    analyticsHelper.reportEvent("view_messages_list", jsonOData)

                }
                currentPage = ProfilePage.MESSAGES
                ab.setTitle(context?.getString(R.string.MESSAGES))
            }
            R.id.prof_menu_mybuys -> {
                // Purchases and sales share one deals destination, told apart by "BUY" or "SELL",
                // but currentPage keeps them separate, so switching between them navigates again.
                if (currentPage != ProfilePage.MY_PURCHASES) {
                    findNavController().navigate(
                        ProfileFragmentDirections.actionNavigationProfileToProfileDealsFragment(
                            "BUY"
                        )
                    )
                }
                currentPage = ProfilePage.MY_PURCHASES

                ab.setTitle(context?.getString(R.string.MY_PURCHASES))
            }
            R.id.prof_menu_mysells -> {
                if (currentPage != ProfilePage.MY_SELLS) {
                    findNavController().navigate(
                        ProfileFragmentDirections.actionNavigationProfileToProfileDealsFragment(
                            "SELL"
                        )
                    )
                }
                currentPage = ProfilePage.MY_SELLS

                ab.setTitle(context?.getString(R.string.MY_SALES))
            }
            R.id.prof_menu_reports -> {
                // Opens the user activity for the logged-in user's own login; like create-lot, it
                // does not change currentPage.
                activityLauncher.launchUserActivity(UserData.login)
            }
        }

        }

    }

    /**
     * The action bar setup and title are applied on every resume, so a title the listener set for
     * a sub-screen is replaced by the profile title when this screen shows again.
     */
    override fun onResume() {
        super.onResume()
        (activity as BaseActivity).updateOptionMenu() //Просим переобновить меню потому-что мы переоткрыли эту вкладку
        ab.setDisplayShowTitleEnabled(true)
        ab.setDisplayShowCustomEnabled(false)
        ab.setDisplayHomeAsUpEnabled(true)
        ab.setTitle(context?.getString(R.string.YOURE_PROFILE))
        // The token is refreshed again so the redirect at the end reflects the current state.
        userRepository.updateToken()
        with(firstMenu) {
            if (this != null) {
                // The fields are filled only when userInfo is non-null; otherwise the menu keeps
                // what it showed last.
                val data = UserData.userInfo
                if (data != null) {
                    userLogin.text = data.login
                    Picasso.get().load(data.avatar?.thumb?.content).into(userAvatar)
                    ratingTv.text = data.rating.toString()
                    userId.text = data.owner.toString()
                    // Hidden first and shown only on isVerified == true, so a null value counts as
                    // not verified.
                    verifiedIcon.visibility = View.GONE
                    if (data.isVerified == true) {
                        verifiedIcon.visibility = View.VISIBLE
                    }
                    // The badge is loaded with Coil using an ImageLoader built on each resume with
                    // the SVG decoder added; the icon is made visible once the request is queued,
                    // before the image arrives.
                    if (data.ratingBadge != null && data.ratingBadge?.imageUrl != null) {
                        val imageLoader = ImageLoader.Builder(requireContext())
                            .components { add(SvgDecoder.Factory()) }.build()
                        val request = ImageRequest.Builder(requireContext())
                            .data(Uri.parse(data.ratingBadge?.imageUrl))
                            .target(ratingIcon)
                            .diskCachePolicy(CachePolicy.ENABLED)
                            .build()
                        imageLoader.enqueue(request)
                        ratingIcon.visibility = View.VISIBLE
                    }
                    if (data.vacationEnabled) {
                        vacationLabel.visibility = View.VISIBLE
                        // The vacation label opens dynamic settings on the "set_vacation" entry.
                        vacationLabel.setOnClickListener {
                            activityLauncher.launchDynamicSettingsActivity(
                                null,
                                null,
                                "set_vacation"
                            )
                        }
                    } else {
                        vacationLabel.visibility = View.GONE
                    }
                }
                // A view can have only one parent, and the kept root may still sit in an earlier
                // firstMenuLayout, where addView would throw IllegalStateException; when parent is
                // null the safe cast gives null and nothing is removed.
                root.parent.let {
                    val viewGroup = it as? ViewGroup

                    viewGroup?.removeView(root)
                }
                // Clearing the container first leaves exactly one copy of the menu in it.
                bindingMain.firstMenuLayout.removeAllViews()
                bindingMain.firstMenuLayout.addView(this.root)
            }
        }


        // если пользователь не авторизован - перебрасываем сразу в авторизацию
        if (UserData.token == ""){
            // The redirect comes after the menu has been filled and attached.
            activityLauncher.launchLoginActivity()
        }

    }


    /**
     * The binding is inflated without a parent and stored before bindingMain is read for the
     * returned root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentProfileBinding.inflate(layoutInflater)
        return bindingMain.root
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? BaseActivity)?.apply {
            // The activity title is changed only when the bottom navigation has the profile tab
            // selected.
            if (this.navView?.selectedItemId == R.id.navigation_profile) this.setTitle(this.getString(R.string.your_profile))
            this.supportActionBar?.setDisplayShowCustomEnabled(false)
            this.supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.subtitle = ""
            // ab is set only when the activity has a support action bar.
            this.supportActionBar?.let { ab = it }
            this.updateOptionMenu() //Просим переобновить меню потому-что мы только открыли эту вкладку

        }


        // Both user and token stay null when the fragment was created without arguments.
        arguments?.let {
            user = it.getString(login)
            token = it.getString(password)
        }
    }

    private var user: String? = null
    private var token: String? = null

}
