/*
 * Shows a market user's public profile. The user id and an "about me" flag come from the launching
 * intent, and `userOperations.getUsers` fetches the user on the IO dispatcher, then the header,
 * feedback figures, vacation status and copy actions are filled on the main thread. A five-tab
 * `TabLayout` is tied to a `ViewPager2` through `UserProfAdapter`, which builds one
 * `FragmentReportUser` per page. After a successful load, `checkBlackList` walks the viewer's own
 * user lists one request at a time to decide whether to show a block label. A toolbar menu item
 * subscribes the viewer to this user in two requests: the first fetches the subscription form's
 * fields, the second posts the filled fields. Progress and errors travel through
 * `baseViewModel.isShowProgress` and `errorMessage`, which `onCreate` observes before the first
 * `userInfo` call.
 */
package application.market.userprofile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import application.market.base_front.BaseActivity
import application.market.data.R as dataR
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.listingData
import application.market.data.globalObjects.searchData
import application.market.userprofile.databinding.ActivityUserBinding
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Keeps no data of its own beyond the view binding. Everything shown is rebuilt by `userInfo`,
 * which runs once from `onCreate` and again on every refresh.
 */
class UserActivity : BaseActivity() {
    /**
     * Assigned in `onCreate` before any other code reads it, so reading `binding` earlier would
     * throw an uninitialized-property exception.
     */
    private lateinit var _binding: ActivityUserBinding
    internal val binding get() = _binding

    /**
     * The theme is set before inflation so the inflated views resolve the attributes of
     * `AppTheme_NoAB`. The observers are registered before `userInfo()` so they see its first
     * progress and error values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(dataR.style.AppTheme_NoAB)
        _binding = ActivityUserBinding.inflate(layoutInflater)
        val view = binding.root
        enableEdgeToEdge()
        setContentView(view)
        // With edge-to-edge on, content draws behind the system bars. This pads the root by the
        // bar insets, and it returns the insets unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) {
                v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        val activity = this
        // Hands the base layout to `BaseActivity`, which supplies `showProgress`, `hideProgress`,
        // `onError` and the refresh hook used below.
        setActivityBase(binding.activityBase)
        // The expand item may not be in the inflated menu, so its tint and click handler are set
        // only when it is found.
        val sub_btn = binding.toolbarUser.menu?.findItem(dataR.id.expand_item)
        if (sub_btn != null) {
            sub_btn.icon?.setColorFilter(
                ContextCompat.getColor(
                    this,
                    dataR.color.black
                ),
                PorterDuff.Mode.SRC_ATOP
            )
            sub_btn.setOnMenuItemClickListener {
                // When the bar's bottom equals its height, the bar sits fully expanded and a tap
                // collapses it. Any other value expands it. For example, a height of 600 and a
                // bottom of 600 gives 0, so the bar collapses; a bottom of 250 gives 350, so it
                // expands.
                if (binding.appBarLayoutReports.height - binding.appBarLayoutReports.bottom == 0)
                    binding.appBarLayoutReports.setExpanded(false, true)
                else
                    binding.appBarLayoutReports.setExpanded(true, true)
                // Returning `true` marks the tap as handled.
                true
            }
        }
        binding.toolbarUser.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // `verticalOffset` runs from 0 when expanded to minus `totalScrollRange` when collapsed.
        // Within 200 px of fully collapsed the icon becomes a down arrow. With a range of 500, an
        // offset of -400 gives -100 (down arrow) and an offset of -100 gives -400 (up arrow).
        binding.appBarLayoutReports.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (abs(verticalOffset) - appBarLayout.totalScrollRange > -200) {
                    val sub_btn = binding.toolbarUser.menu.findItem(dataR.id.expand_item)
                    sub_btn.setIcon(dataR.drawable.ic_arrow_down)
                    sub_btn.icon?.setColorFilter(
                        ContextCompat.getColor(
                            activity,
                            dataR.color.black
                        ),
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    val sub_btn = binding.toolbarUser.menu.findItem(dataR.id.expand_item)
                    sub_btn.setIcon(dataR.drawable.ic_arrow_up)
                }
        })
        // While loading, the main content is hidden behind the base progress view, and it is shown
        // again when loading ends.
        baseViewModel.isShowProgress.observe(this) {
            if (it) {
                binding.main.visibility = View.GONE
                showProgress()
            }
            else {
                hideProgress()
                binding.main.visibility = View.VISIBLE
            }
        }

        // A refresh reruns the whole load, including rebuilding the tabs, adapter and listeners.
        setOnRefreshListeners {
            activity.userInfo()
        }

        // Any error first clears the progress flag. Whether the main content is hidden is decided
        // by `isHideMain` for that message, and display of the error is left to `onError`.
        baseViewModel.errorMessage.observe(this) {
            baseViewModel.isShowProgress.value = false
            if(isHideMain(it)) {
                binding.main.visibility = View.GONE
            }
            onError(it)
        }
        userInfo()
    }

    /**
     * Builds the tabs, wires the subscribe menu item and starts the user fetch. Only that fetch's
     * callback fills the page, so every view it sets stays as it was until a successful response
     * arrives.
     */
    private fun userInfo() {
        baseViewModel.isShowProgress.postValue(true)
        val activity = this
        // Without a `userId` extra the profile of user 1 is loaded. A missing `about_me` extra
        // means the first tab opens.
        val userIdstring: Long = intent.getLongExtra("userId", 1)
        val aboutMe: Boolean = intent.getBooleanExtra("about_me", false)
        // Filled from the response and handed to the adapter for the ABOUT_ME page.
        var aboutMeText: String = ""
        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
        val viewPager2: ViewPager2 = findViewById(R.id.user_view_pager)

        // Clearing first stops tabs from piling up when a refresh reruns this method. These five
        // tabs matter because `tabCount` is read later to size the adapter, after which
        // `TabLayoutMediator` repopulates the tabs from the pager.
        tabLayout.removeAllTabs()
        tabLayout.addTab(tabLayout.newTab().setText(getString(dataR.string.ALL_FEEDBACKS_TO_USER)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(dataR.string.FROM_BUYERS)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(dataR.string.FROM_SELLERS)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(dataR.string.GIVEN_BY_USER_ABOUT_FEEDBACKS)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(dataR.string.ABOUT_ME_PAGE)))
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        val userId = userIdstring.toLong()

        // The subscription item is optional in the menu. Its listener captures this call's
        // `userId`, so a refresh replaces it with an identical handler.
        if(binding.toolbarUser.menu?.findItem(dataR.id.sub_btn_menu_item) != null) {
            val sub_btn = binding.toolbarUser.menu?.findItem(dataR.id.sub_btn_menu_item)
            sub_btn?.setOnMenuItemClickListener {
                // The token is refreshed first, and the request chain starts only when
                // `UserData.token` is non-empty. Otherwise the tap is consumed with no feedback.
                userRepository.updateToken()
                if(UserData.token != "") {
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            val login = UserData.login
                            // The first request returns the server's subscription form. Its
                            // `fields` decide which keys the second request sends.
                            val HTTPresult = userOperations.getUserOperationsCreateSubscription(login)
                            val subscriptionResult = HTTPresult.success
                            val subscriptionsErr = HTTPresult.error
                            withContext(Dispatchers.Main) {
                                if(subscriptionResult != null) {
                                    // Only keys that the form lists are sent: `offer_scope` is
                                    // fixed at 1 and `seller` is this profile's id, and any other
                                    // field is left out. For example, fields `offer_scope`,
                                    // `seller` and `note` produce `{offer_scope: 1, seller:
                                    // userId}`.
                                    val params = HashMap<String, JsonElement>()
                                    for (item in subscriptionResult.fields) {
                                        if(item.key == "offer_scope") {
                                            params[item.key] = JsonPrimitive(1)
                                        }
                                        else if(item.key == "seller") {
                                            params[item.key] = JsonPrimitive(userId)
                                        }
                                    }
                                    withContext(Dispatchers.IO) {
                                        val login = UserData.login
                                        // The second request posts the filled form under the
                                        // viewer's login, and its result is read back on the main
                                        // thread.
                                        val HTTPresult = userOperations.postUserOperationsCreateSubscription(login, params)
                                        val subscribeResult = HTTPresult.success
                                        val subscribeErr = HTTPresult.error
                                        withContext(Dispatchers.Main) {
                                            if(subscribeResult != null) {
                                                // On success an analytics event is reported, stamped
                                                // with the device's local time in `yyyy-MM-dd
                                                // HH:mm:ss`, and a success toast is shown.
                                                if(subscribeResult.success) {
                                                    val date = Calendar.getInstance().time
                                                    val SDFdb = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                                    val stringDate = SDFdb.format(date)
                                                    // The JSON is built by string interpolation, so the
                                                    // login and id go into the payload exactly as they
                                                    // are, with no escaping.
                                                    val analyticsData = """{"event_time":"$stringDate", "subscribe_source" : "profile", "buyer_id" : "${UserData.login}", "seller_id" : "$userId"}"""
                                                    analyticsHelper.reportEvent("click_subscribe_seller", analyticsData)
                                                    android.widget.Toast.makeText(activity, getString(dataR.string.success_operation), android.widget.Toast.LENGTH_SHORT).show()
                                                }
                                                else {
                                                    // An existing subscription is recognised by
                                                    // comparing the server's message with the localized
                                                    // string. The dialog then offers to open the main
                                                    // activity on its subscription screen. Any other
                                                    // failure message is shown as a toast.
                                                    if(subscribeResult.humanMessage == getString(dataR.string.you_have_this_subscription)) {
                                                        val oAlert = AlertDialog.Builder(activity).setTitle(getString(dataR.string.message_about_error)).setMessage(subscribeResult.humanMessage).setPositiveButton(
                                                            "OK"
                                                        ) { dialog, _ ->
                                                            dialog.dismiss()
                                                        }.setNegativeButton(getString(dataR.string.edit)) { dialog, _ ->
                                                            activityLauncher.launchMainActivity("subscription")
                                                            dialog.dismiss()
                                                        }.create()
                                                        globalMethods.showAlertDialog(oAlert, activity)
                                                    }
                                                    else
                                                        android.widget.Toast.makeText(activity, subscribeResult.humanMessage, android.widget.Toast.LENGTH_SHORT).show()
                                                }
                                            }
                                            else {
                                                // A missing result is handed to the error observer,
                                                // which clears progress and shows the message.
                                                baseViewModel.errorMessage.postValue(subscribeErr)
                                            }
                                        }
                                    }
                                }
                                else {
                                    baseViewModel.errorMessage.postValue(subscriptionsErr)
                                }
                            }
                        }
                    }
                }
                // Every tap on this item reports itself handled, whether or not a request was
                // started.
                return@setOnMenuItemClickListener true
            }
        }
        // The user fetch runs on the IO dispatcher, and all view updates are switched back to
        // Main.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val HTTPresult = userOperations.getUsers(userId)
                val userInfoResult = HTTPresult.success
                val userInfoErr = HTTPresult.error
                withContext(Dispatchers.Main) {
                    // Progress is cleared before the result is inspected, so it ends on both
                    // success and failure.
                    baseViewModel.isShowProgress.value = false
                    if (userInfoResult != null) {
                        binding.main.visibility = View.VISIBLE
                        // Only the first user in the response is used. An empty list leaves the
                        // page visible but unfilled, with no error posted.
                        val userInfo = userInfoResult.firstOrNull()
                        if (userInfo != null) {
                            // For a deleted account the bar collapses and only the deleted
                            // placeholder is shown. None of the fields below are set, and the list
                            // check is not started.
                            if(userInfo.markedAsDeleted) {
                                binding.appBarLayoutReports.setExpanded(false, true)
                                binding.main.visibility = View.GONE
                                binding.userDeleted.root.visibility = View.VISIBLE
                            }
                            else {
                                // The avatar is loaded only when it differs from the server's
                                // default no-avatar SVG. Picasso shows `no_avatar` while loading
                                // and if loading fails.
                                if (userInfo.avatar?.origin?.content != SAPI.SERVER_BASE + "images/no_avatar.svg")
                                    Picasso.get().load(userInfo.avatar?.origin?.content).fit().centerCrop()
                                        .placeholder(dataR.drawable.no_avatar).error(dataR.drawable.no_avatar)
                                        .into(binding.freeUserAvatar)
                                binding.toolbarUser.title = userInfo.login
                                // `rating` is shown through `toString()`, exactly as the response
                                // holds it.
                                binding.userRating.text = userInfo.rating.toString()

                                if (!userInfo.isVerified)
                                    binding.userVerified.visibility = View.GONE
                                else
                                    binding.userVerified.visibility = View.VISIBLE
                                // Rating badges are SVG images, so Coil needs the SVG decoder
                                userInfo.ratingBadge?.imageUrl?.let { url ->
                                        val context = activity as Context
                                        // A new Coil loader is built for each call, with the SVG
                                        // decoder registered. The request targets the badge view
                                        // directly and allows disk caching.
                                        val imageLoader = ImageLoader.Builder(context)
                                            .components {
                                                add(SvgDecoder.Factory())
                                            }
                                            .build()

                                        val request = ImageRequest.Builder(context)
                                            .data(Uri.parse(url))
                                            .target(binding.userRatingBadge)
                                            .diskCachePolicy(CachePolicy.ENABLED)
                                            .build()

                                        imageLoader.enqueue(request)
                                    }
                                // A null `aboutMe` turns into the text "null" through
                                // `toString()`, so that text is mapped to an empty string. A user
                                // whose text is literally "null" also ends up with an empty
                                // string.
                                aboutMeText = userInfo.aboutMe.toString()
                                if (aboutMeText == "null")
                                    aboutMeText = ""

                                // `tabCount` is 5 here because of the tabs added above, so the
                                // pager gets five pages.
                                val adapter = UserProfAdapter(
                                    supportFragmentManager, lifecycle, tabLayout.tabCount, userId,
                                    aboutMeText
                                )
                                viewPager2.adapter = adapter
                                // With five pages, a limit of 5 keeps every page within range of
                                // any position, so all five fragments are created and kept.
                                viewPager2.offscreenPageLimit = 5

                                // Tapping a tab moves the pager to the same position.
                                tabLayout.addOnTabSelectedListener(object :
                                    TabLayout.OnTabSelectedListener {
                                    override fun onTabSelected(tab: TabLayout.Tab) {
                                        viewPager2.currentItem = tab.position
                                    }

                                    override fun onTabUnselected(tab: TabLayout.Tab) {}
                                    override fun onTabReselected(tab: TabLayout.Tab) {}
                                })
                                // Titles are assigned by position in the same order the adapter
                                // creates its fragments, so tab 4 is the ABOUT_ME page.
                                TabLayoutMediator(
                                    tabLayout,
                                    viewPager2
                                ) { tab, position ->
                                    when (position) {
                                        0 -> {
                                            tab.text = getString(dataR.string.ALL_FEEDBACKS_TO_USER)
                                        }

                                        1 -> {
                                            tab.text = getString(dataR.string.FROM_BUYERS)
                                        }

                                        2 -> {
                                            tab.text = getString(dataR.string.FROM_SELLERS)
                                        }

                                        3 -> {
                                            tab.text = getString(dataR.string.GIVEN_BY_USER_ABOUT_FEEDBACKS)
                                        }

                                        4 -> {
                                            tab.text = getString(dataR.string.ABOUT_ME_PAGE)
                                        }
                                    }
                                }.attach()

                                val mainHandler = Handler(Looper.getMainLooper())
                                if (aboutMe) {
                                    // Open the "about me" tab once the mediator has laid out the tabs
                                    val runnable = Runnable {
                                        // Index 4 is the ABOUT_ME tab. The safe call does nothing
                                        // if the tab is not there.
                                        tabLayout.getTabAt(4)?.select()
                                    }
                                    // The 50 ms delay lets the tab selection run after the current
                                    // layout work. The bar is collapsed at once, without
                                    // animation, so the selected page has the space.
                                    mainHandler.postDelayed(runnable, 50)
                                    binding.appBarLayoutReports.setExpanded(false, false)
                                }
                                // Reads the color resource's text form and parses it into a color
                                // int for the title.
                                binding.toolbarUser.setTitleTextColor(
                                    Color.parseColor(
                                        ContextCompat.getString(
                                            activity,
                                            dataR.color.rating_blue
                                        )
                                    )
                                )
                                // Timestamps arrive in seconds and are multiplied by 1000 into the
                                // milliseconds that `SimpleDateFormat` expects. For example,
                                // 1,700,000 seconds becomes 1,700,000,000 ms.
                                val SDF = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                                var createNodeTime =
                                    getString(dataR.string.REGISTERED_ABOUT_USER) + " " + SDF.format(userInfo.createdTs * 1000)
                                var lastAct =
                                    getString(dataR.string.LAST_ACTIVITY) + " " + SDF.format(userInfo.lastActiveTs * 1000)
                                binding.userRegisterTs.text = createNodeTime
                                binding.userLastSeen.text = lastAct

                                // There are three cases. On the viewer's own profile, a vacation
                                // shows a short label that opens the vacation settings. On anyone
                                // else's profile, and when no user is signed in, it shows the full
                                // vacation period and message. `createNodeTime` is reused here as
                                // scratch text.
                                if(UserData.userInfo != null) {
                                    if (userInfo.id == UserData.userInfo!!.id) {
                                        if(userInfo.vacationEnabled) {
                                            binding.userStatusLabel.visibility = View.VISIBLE
                                            createNodeTime = getString(dataR.string.public_vacation_my_label)
                                            binding.userStatusLabel.text = createNodeTime
                                            binding.userStatusLabel.setOnClickListener {
                                                activityLauncher.launchDynamicSettingsActivity(null, null,"set_vacation")
                                            }
                                        }
                                        else
                                            binding.userStatusLabel.visibility = View.GONE
                                    }
                                    else {
                                        // The label reads header, the "from" date, the "to" date,
                                        // the closing header, the comment prefix and then the
                                        // user's vacation message.
                                        if(userInfo.vacationEnabled) {
                                            binding.userStatusLabel.visibility = View.VISIBLE
                                            createNodeTime = getString(dataR.string.public_vacation_header) + " " + getString(dataR.string.from_) + " " + SDF.format(userInfo.vacationStart * 1000) + " " + getString(dataR.string.to_) + " " +
                                                    SDF.format(userInfo.vacationEnd * 1000) + ". " + getString(dataR.string.public_vacation_header_end) + " " + getString(dataR.string.public_vacation_comment) + " " + userInfo.vacationMessage
                                            binding.userStatusLabel.text = createNodeTime
                                        }
                                        else
                                            binding.userStatusLabel.visibility = View.GONE
                                    }
                                }
                                else {
                                    if(userInfo.vacationEnabled) {
                                        binding.userStatusLabel.visibility = View.VISIBLE
                                        createNodeTime = getString(dataR.string.public_vacation_header) + " " + getString(dataR.string.from_) + " " + SDF.format(userInfo.vacationStart * 1000) + " " + getString(dataR.string.to_) + " " +
                                                SDF.format(userInfo.vacationEnd * 1000) + ". " + getString(dataR.string.public_vacation_header_end) + " " + getString(dataR.string.public_vacation_comment) + " "+ userInfo.vacationMessage
                                        binding.userStatusLabel.text = createNodeTime
                                    }
                                    else
                                        binding.userStatusLabel.visibility = View.GONE
                                }
                                // Starts the list chain with the sellers blacklist.
                                // `checkBlackList` moves on to the later lists by itself.
                                checkBlackList(userInfo.id, "blacklist_sellers")
                                // An empty response time leaves the label with whatever visibility
                                // the layout gave it.
                                if (userInfo.averageResponseTime != "") {
                                    binding.answerTimeLabel.visibility = View.VISIBLE
                                    binding.answerTimeLabel.text = userInfo.averageResponseTime
                                }

                                if(userInfo.feedbackTotal != null) {
                                    binding.reportRatingLayout.visibility = View.VISIBLE
                                    // Show decimals only when the percentage has a fractional part
                                    val remainder = userInfo.feedbackTotal?.percentOfPositiveFeedbacks?.mod(1.0) ?: 0.0
                                    if (remainder > 0.0)
                                        binding.feedbackPercent.text = "${userInfo.feedbackTotal?.percentOfPositiveFeedbacks} %"
                                    else
                                        binding.feedbackPercent.text =
                                            "${userInfo.feedbackTotal?.percentOfPositiveFeedbacks?.roundToInt()} %"
                                    binding.positiveCount.text =
                                        (userInfo.feedbackTotal?.positiveFeedbacksCount ?: 0).toString()
                                    // The negative count is `totalPercentage` minus the positive
                                    // count, rounded. For example, 120.0 and 100 give 20, and a
                                    // null total gives 0.
                                    binding.negativeCount.text = (userInfo.feedbackTotal?.totalPercentage?.minus(userInfo.feedbackTotal?.positiveFeedbacksCount ?: 0)?.roundToInt() ?: 0).toString()
                                }
                                else
                                    binding.reportRatingLayout.visibility = View.GONE

                                // A null follower count is shown as 0.
                                binding.followerCountLabel.text =
                                    (userInfo.followersCount ?: 0).toString()
                                binding.userLots.setOnClickListener {
                                    // The shared search and listing state are cleared before the
                                    // user-search fields are set, so no earlier query leaks into
                                    // the listing opened next.
                                    searchData.clear()
                                    searchData.searchUsersLots = userInfo.login
                                    searchData.searchCategoryID = 1
                                    searchData.searchCategoryName = getString(dataR.string.ALL_CATEGORIES)
                                    searchData.searchChoice = "user_search"
                                    searchData.userID = userInfo.id
                                    listingData.clear()
                                    activityLauncher.launchMainActivity("userListing")
                                }
                                // Each toast is built once and reused. Calling `cancel` before
                                // `show` restarts it on repeated taps instead of queuing copies.
                                val copyUserId = Toast.makeText(
                                    activity,
                                    getString(dataR.string.user_id_copied),
                                    Toast.LENGTH_SHORT
                                )
                                TooltipCompat.setTooltipText(binding.copyUserID, getString(dataR.string.copy_user_id))
                                val copyUserName = Toast.makeText(
                                    activity,
                                    getString(dataR.string.user_login_copied),
                                    Toast.LENGTH_SHORT
                                )
                                binding.copyUserID.setOnClickListener {
                                    val clipManager =
                                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    val clip = ClipData.newPlainText(
                                        "text",
                                        userInfo.id.toString()
                                    )
                                    // The clip is written only when the clipboard's first item
                                    // differs from the id. The toast is shown either way.
                                    if (clipManager.primaryClip?.getItemAt(0)?.text != userInfo.id.toString())
                                        clipManager.setPrimaryClip(clip)
                                    copyUserId.cancel()
                                    copyUserId.show()
                                }
                                // Tapping the toolbar copies the login the same way the id button
                                // copies the id.
                                binding.toolbarUser.setOnClickListener {
                                    val clipManager =
                                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    val clip = ClipData.newPlainText(
                                        "text",
                                        userInfo.login.toString()
                                    )
                                    if (clipManager.primaryClip?.getItemAt(0)?.text != userInfo.login.toString())
                                        clipManager.setPrimaryClip(clip)
                                    copyUserName.cancel()
                                    copyUserName.show()
                                }
                            }
                        }
                    }
                    else {
                        // A failed fetch is handed to the error observer. The error observer hides
                        // the page only if `isHideMain` accepts the message.
                        baseViewModel.errorMessage.postValue(userInfoErr)
                    }
                }
            }
        }
    }

    // Checks the lists in turn: sellers blacklist, then buyers blacklist, then buyers whitelist
    internal fun checkBlackList(userId: Long, list: String) {
        // Checks whether `userId` is on the viewer's list named `list`, which is sent as
        // `list_type`. If the user is found, the block label is set and shown. If not, the method
        // calls itself with the next list, so each step is a separate coroutine and request.
        lifecycleScope.launch {
            val params = HashMap<String, String>()
            params["list_type"] = list
            // This request runs on the Default dispatcher, and its result is handled on Main.
            withContext(Dispatchers.Default) {
                val login = UserData.login
                val HTTPresult = userOperations.getUsersOperationsGetUserList(login, params)
                withContext(Dispatchers.Main) {
                    val result = HTTPresult.success
                    // A failed request has a null `success`, which ends the chain here without a
                    // label or an error message.
                    if (result != null) {
                        val chatStatus = result.body?.data
                        if (chatStatus != null && chatStatus.isNotEmpty()) {
                            // A user is on the list when any returned entry has the same id.
                            val userIdInBlackList = chatStatus.firstOrNull { it.id == userId }
                            if (userIdInBlackList != null) {
                                when (list) {
                                    "blacklist_sellers" -> {
                                        // The label joins plain text with the list name, coloured
                                        // by `getSpanColor`, and `Html.fromHtml` renders the
                                        // markup.
                                        val label =
                                            getString(dataR.string.public_block_user_label) +
                                                    " " + globalMethods.getSpanColor(
                                                getString(dataR.string.blacklist_sellers),
                                                getColor(dataR.color.action_text_color)
                                            )
                                        binding.usersBlockLabel.text = Html.fromHtml(label)
                                        // `list` is `blacklist_sellers` in this branch, so the tap
                                        // opens the seller blacklist settings.
                                        binding.usersBlockLabel.setOnClickListener {
                                            if (list == "blacklist_sellers")
                                                activityLauncher.launchDynamicSettingsActivity(
                                                    null,
                                                    null,
                                                    "add_to_seller_blacklist"
                                                )
                                            else if (list == "blacklist_buyers")
                                                activityLauncher.launchDynamicSettingsActivity(
                                                    null,
                                                    null,
                                                    "add_to_buyer_blacklist"
                                                )
                                        }
                                    }
                                    "blacklist_buyers" -> {
                                        val label =
                                            getString(dataR.string.public_block_user_label) +
                                                    " " + globalMethods.getSpanColor(
                                                getString(dataR.string.settings_blacklist_buyer),
                                                getColor(dataR.color.action_text_color)
                                            )
                                        binding.usersBlockLabel.text = Html.fromHtml(label)
                                        // `list` is `blacklist_buyers` in this branch, so the tap
                                        // opens the buyer blacklist settings.
                                        binding.usersBlockLabel.setOnClickListener {
                                            if (list == "blacklist_sellers")
                                                activityLauncher.launchDynamicSettingsActivity(
                                                    null,
                                                    null,
                                                    "add_to_seller_blacklist"
                                                )
                                            else if (list == "blacklist_buyers")
                                                activityLauncher.launchDynamicSettingsActivity(
                                                    null,
                                                    null,
                                                    "add_to_buyer_blacklist"
                                                )
                                        }
                                    }
                                    "whitelist_buyers" -> {
                                        val label =
                                            getString(dataR.string.public_block_user_label) +
                                                    " " + globalMethods.getSpanColor(
                                                getString(dataR.string.whitelist_buyers),
                                                getColor(dataR.color.action_text_color)
                                            )
                                        binding.usersBlockLabel.text = Html.fromHtml(label)
                                        // The whitelist tap opens the whitelist settings.
                                        binding.usersBlockLabel.setOnClickListener {
                                            activityLauncher.launchDynamicSettingsActivity(
                                                null,
                                                null,
                                                "add_to_whitelist"
                                            )
                                        }
                                    }
                                }
                                // The label is made visible only after a match. If no list
                                // matches, it keeps the visibility the layout gave it.
                                binding.usersBlockLabel.visibility = View.VISIBLE
                            }
                            else {
                                // The order is sellers blacklist, then buyers blacklist, then
                                // buyers whitelist. A miss on `whitelist_buyers` ends the chain.
                                if (list == "blacklist_sellers")
                                    checkBlackList(userId, "blacklist_buyers")
                                else if (list == "blacklist_buyers")
                                    checkBlackList(userId, "whitelist_buyers")
                            }
                        }
                        else {
                            // An empty or missing list counts as a miss and moves the chain on in
                            // the same order.
                            if (list == "blacklist_sellers")
                                checkBlackList(userId, "blacklist_buyers")
                            else if (list == "blacklist_buyers")
                                checkBlackList(userId, "whitelist_buyers")
                        }
                    }
                }
            }
        }
    }

    /**
     * Supplies the profile pager's pages. `FragmentStateAdapter` asks for a fragment per position
     * as needed and keeps fragment state tied to the given manager and lifecycle.
     */
    class UserProfAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
        totalTabs: Int,
        userId: Long,
        aboutMe: String
    ) : FragmentStateAdapter(fm, lifecycle) {
        /**
         * Returned by `getItemCount`, so the page count is fixed by the tab count passed in.
         */
        private var totalTabs: Int = totalTabs
        private val userId: Long = userId
        private val aboutMe: String = aboutMe

        /**
         * Positions 0 to 3 create feedback pages for the user's id. Each call returns a new
         * fragment instance.
         */
        override fun createFragment(position: Int): Fragment {
            when (position) {
                0 -> {
                    val fragment =
                        application.market.userprofile.FragmentReportUser.newInstance(
                            application.market.data.types.ReportPageType.ALL_REPORTS, userId
                        )
                    return fragment
                }
                1 -> {
                    val fragment =
                        application.market.userprofile.FragmentReportUser.newInstance(
                            application.market.data.types.ReportPageType.FROM_BUYERS, userId
                        )
                    return fragment
                }
                2 -> {
                    val fragment =
                        application.market.userprofile.FragmentReportUser.newInstance(
                            application.market.data.types.ReportPageType.FROM_SELLERS, userId
                        )
                    return fragment
                }
                3 -> {
                    val fragment =
                        application.market.userprofile.FragmentReportUser.newInstance(
                            application.market.data.types.ReportPageType.FROM_USER, userId
                        )
                    return fragment
                }
                else -> {
                    // Any position from 4 up creates the ABOUT_ME page, which is the only one that
                    // also receives the `aboutMe` text.
                    val fragment =
                        application.market.userprofile.FragmentReportUser.newInstance(
                            application.market.data.types.ReportPageType.ABOUT_ME, userId, aboutMe
                        )
                    return fragment
                }
            }
        }

        /**
         * ViewPager2 asks only for positions below this count, so with five tabs `createFragment`
         * sees positions 0 to 4.
         */
        override fun getItemCount(): Int {
            return totalTabs
        }
    }
}
