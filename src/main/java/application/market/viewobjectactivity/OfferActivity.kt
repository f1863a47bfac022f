/*
 * Shows one marketplace offer. It reads the offer id and a snapshot flag from the launching
 * intent, asks OfferViewModel for either the live offer or its snapshot, and LiveData observers
 * render the reply into ActivityOfferBinding. A live offer goes through setUpOffer and then
 * updateOfferInfoState, which picks the active, future or inactive layout; an active auction keeps
 * refreshing its leader and price through CountDownTimers and postGetLeaderAndPrice.
 * setUpOfferSnapshots and setUpPrototypeOffer each draw their own reduced layout. State shared
 * between these paths: data is the last rendered Offer and is read later by click listeners,
 * isLoading blocks reloads while a request runs, setInactiveOffer sets isClosedLot before
 * setUserProfile reads it, and the timers are cancelled before new ones start and again in
 * onDestroy.
 */
package application.market.viewobjectactivity

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.CalendarContract
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.TooltipCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import application.market.base_front.BaseActivity
import application.market.core.helpers.ImageGetter
import application.market.core.network.functions.OfferOperations
import application.market.core.viewModels.OfferViewModel
import application.market.data.R
import application.market.data.database.GenericRepository
import application.market.data.database.LotHistory
import application.market.data.databinding.AmountPickerBinding
import application.market.data.filtersObjects.EmptyFilters
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.listingData
import application.market.data.globalObjects.searchData
import application.market.data.networkObjects.Offer
import application.market.data.networkObjects.RemoveBid
import application.market.data.networkObjects.StandardDescriptions
import application.market.methodModule.OfferMethods
import application.market.viewobjectactivity.adapters.BidsListAdapter
import application.market.viewobjectactivity.adapters.PromoAdapter
import application.market.viewobjectactivity.databinding.ActivityOfferBinding
import application.market.viewobjectactivity.databinding.BidsItemListTemplateBinding
import application.market.viewobjectactivity.databinding.TemplateLotParametrBinding
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.interfaces.ItemClickListener
import com.denzcoskun.imageslider.models.SlideModel
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Screen for a single offer. Every setUp* method overwrites data and re-binds the click listeners,
 * so each listener acts on the most recently loaded offer rather than on the one that was showing
 * when the screen opened.
 */
class OfferActivity : BaseActivity() {
    private lateinit var _binding: ActivityOfferBinding
    /**
     * History store for viewed lots. It is created lazily on first use, which happens inside
     * setPastLots on an IO coroutine.
     */
    private val realmRepository: GenericRepository<LotHistory> by lazy { GenericRepository(LotHistory::class) }
    internal val offerOperations: OfferOperations by inject()
    internal val offerViewModel: OfferViewModel by viewModel()
    private val offerMethods by lazy { OfferMethods() }
    /**
     * Holds the offer that was rendered last. It is lateinit, so listeners that read it, such as
     * the favourite checkbox or share, depend on one of the setUp* methods having run first.
     */
    lateinit var data: Offer
    /**
     * Toolbar title and the label handed to PromoAdapter. It starts as the default offer header
     * and is replaced by the "Category" intent extra when that extra is present.
     */
    private lateinit var title: String
    val binding: ActivityOfferBinding
        get() = _binding
    /**
     * Mirrors the view model's isShowProgress. The activity-result callback checks it so that a
     * returning screen does not start a second load while one is still running.
     */
    private var isLoading = false
    /**
     * Checked before the owner options menu opens. No line in the code shown here sets it to true.
     */
    private var isClickOperation = false
    /**
     * Id of the offer being shown, taken from the "offerId" extra (1 when the extra is missing).
     * It is used for loading the offer, the featured-offers request and the viewing-history entry.
     */
    var offerId: Long = 1
    /**
     * When true, updateOffer loads the snapshot endpoint and share sends publicSnapshotUrl instead
     * of publicUrl.
     */
    private var isSnapshot = false
    var serverNow: Long = 1
    /**
     * Kept in step with the favourite checkbox by its change listener, and returned to the caller
     * as the "isFavorite" extra when the screen closes.
     */
    private var isFavorite = false
    /**
     * Countdown built by startTimer. It fires updateBidsInfo on every tick and reloads the offer
     * when it finishes.
     */
    var timer: CountDownTimer? = null
    /**
     * Countdown built by setCurrentTimeOffer from CurrentTimeOfferTimer. It is cancelled at the
     * start of setActiveOffer and in onDestroy.
     */
    var timerTime: CountDownTimer? = null
    /**
     * Set by setInactiveOffer. setUserProfile reads it to hide the proposal column on finished
     * lots.
     */
    private var isClosedLot = false
    private lateinit var startActivityForResult: ActivityResultLauncher<Intent>

    /**
     * System back does the same as the toolbar navigation button: it writes the current favourite
     * state into the launching intent and returns that intent with RESULT_OK, so the caller can
     * update its list without reloading.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            intent.putExtra("isFavorite", isFavorite)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Startup order matters here. The binding is inflated before setContentView, and the result
     * launcher is registered during onCreate because Activity Result APIs must be registered
     * before the activity reaches STARTED. Intent extras are read before any request that uses
     * offerId. Loading the offer itself is left to onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityOfferBinding.inflate(layoutInflater)
        setTheme(R.style.AppTheme_NoAB)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Screens opened from the owner options menu report back through this launcher. A
        // RESULT_OK reply triggers a reload, unless a load is already in progress.
        startActivityForResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK && !isLoading) {
                    updateOffer()
                }
            }
        // enableEdgeToEdge lets content draw behind the system bars. Padding the root by the bar
        // insets keeps the toolbar and bottom controls clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Each inset side is applied as padding on the matching side. Returning the insets
            // unchanged lets child views still see them.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        title = getString(R.string.default_offer_header)
        // A snapshot is a frozen copy of the offer. This flag switches loading, sharing and
        // rendering over to the snapshot path for the whole life of the screen.
        isSnapshot = intent.getBooleanExtra("isSnapshot", false)
        offerId = intent.getLongExtra("offerId", 1L)
        // The category name passed in by the caller, when present, replaces the default header in
        // the toolbar and in the promo adapter.
        intent.getStringExtra("Category")?.let {
            title = it
        }
        userRepository.updateToken()
        // For a push-opened screen, offerMethods.isFromPush is called once with the offer id. The
        // flag is then reset on this intent; the same intent is later returned to the caller
        // through setResult, so the caller sees false.
        if (intent.getBooleanExtra("isPush", false)) {
            offerMethods.isFromPush(lifecycleScope, offerId)
            intent.putExtra("isPush", false)
        }
        // Registered with this activity as owner, so the callback is removed automatically when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        setActivityBase(binding.activityBase)
        binding.refreshLotView.setColorSchemeColors(ContextCompat.getColor(this, R.color.titleTextColor))
        binding.refreshLotView.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.white))
        // The spinner is switched off right away because loading progress is shown through the
        // isShowProgress observer instead. A pull only starts updateOffer.
        binding.refreshLotView.setOnRefreshListener {
            updateOffer()
            binding.refreshLotView.isRefreshing = false
        }
        // Live-offer replies go to OfferDataHandler, which gets the binding and this activity.
        // Snapshot replies go straight to setUpOfferSnapshots.
        offerViewModel.getResponseOffer.observe(this, OfferDataHandler(binding, this))
        offerViewModel.getResponseOfferSnapshots.observe(this) { offer ->
            setUpOfferSnapshots(offer)
        }
        // Asks for the featured offers for this offer id. The reply is handled further down by the
        // getResponseOurChoice observer, which either fills the horizontal list or hides its
        // section.
        offerViewModel.getOurChoice("${SAPI.API_BASE}offers/get_featured_in_offers?offer_id=$offerId")
        binding.txtLetter.setOnClickListener {
            sendMsg()
        }
        binding.toolbar.setNavigationOnClickListener {
            intent.putExtra("isFavorite", isFavorite)
            setResult(RESULT_OK, intent)
            finish()
        }
        // The favourite control is a CheckBox inside the action view of the goToFavorites menu
        // item. Both lookups are null-safe, so a menu without that view just leaves favourites
        // without a handler.
        val goToFavConstraint =
            binding.toolbar.menu.findItem(R.id.goToFavorites).actionView ?: null
        val goToFavCeckBox = goToFavConstraint?.findViewById<CheckBox>(R.id.fav_cb)
        // A click has already toggled the checkbox, so isChecked is the state the user wants.
        // Adding or removing is only allowed for a logged-in user who is not the seller; in every
        // other case the box is unchecked again.
        goToFavCeckBox?.setOnClickListener {
            if (UserData.token != "") {
                // Compares logins. The seller cannot watch their own offer, so the toggle is
                // undone and a toast explains why.
                if (UserData.userInfo?.login != data.sellerData?.login) {
                    if (goToFavCeckBox.isChecked) {
                        offerMethods.addToFavorite(
                            this,
                            lifecycleScope,
                            data,
                            offerViewModel,
                            goToFavCeckBox
                        )
                    } else {
                        // Unchecking sends a removal request. The checkbox and view model are
                        // passed along so OfferMethods can update the view from the result.
                        offerMethods.removeFromFavorite(
                            this,
                            lifecycleScope,
                            data,
                            offerViewModel,
                            goToFavCeckBox
                        )
                    }
                } else {
                    goToFavCeckBox.isChecked = false
                    Toast.makeText(
                        this@OfferActivity,
                        getString(R.string.operation_add_to_fav_can_not_be_preformed_by_owner),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // A guest cannot hold favourites, so the toggle is undone before the login screen
                // opens.
                goToFavCeckBox?.isChecked = false
                goToLogin()
            }
        }
        // Fires on user clicks and also when setUp* sets isChecked from offer.isWatchedByMe. That
        // keeps isFavorite equal to what the box shows. Setting isChecked to its current value
        // causes no further change event.
        goToFavCeckBox?.setOnCheckedChangeListener { _, isChecked ->
            isFavorite = isChecked
            goToFavCeckBox.isChecked = isChecked
        }
        // The basket icon refreshes the token first, so a login made elsewhere is seen, then opens
        // the main activity's basket tab or the login screen.
        binding.toolbar.menu.findItem(R.id.goToBasket).actionView?.setOnClickListener {
            userRepository.updateToken()
            if (UserData.token != "") {
                activityLauncher.launchMainActivity("basket")
            } else {
                goToLogin()
            }
        }
        // Shares a plain-text link: publicSnapshotUrl in snapshot mode, publicUrl otherwise. Both
        // read data, so the offer must already be loaded.
        binding.toolbar.menu.findItem(R.id.share_lot).setOnMenuItemClickListener {
            if (!isSnapshot) {
                ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle(getString(R.string.share_lot))
                    .setText(data.publicUrl)
                    .startChooser()
            } else {
                ShareCompat.IntentBuilder.from(this)
                    .setType("text/plain")
                    .setChooserTitle(getString(R.string.share_lot))
                    .setText(data.publicSnapshotUrl)
                    .startChooser()
            }
            // Returning true marks the menu click as handled.
            true
        }
        // Any scroll of the main content closes the soft keyboard and drops focus from the bid
        // price field, so a half-typed bid does not keep the keyboard over the page.
        binding.mainScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            val imm =
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            imm.hideSoftInputFromWindow(
                binding.bidPrice.windowToken, 0
            )
            binding.bidPrice.clearFocus()
        })
        // Last app bar offset seen. Keeping it lets the listener below close the keyboard only
        // when the offset really changes, not on repeated calls with the same value.
        var oldY = 0
        // The app bar listener applies the same keyboard-closing rule as the scroll listener, for
        // collapsing or expanding the toolbar.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (oldY != verticalOffset) {
                val imm =
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                imm.hideSoftInputFromWindow(
                    binding.bidPrice.windowToken, 0
                )
                binding.bidPrice.clearFocus()
            }
            oldY = verticalOffset
        })
        // Starts the viewing-history work on IO. It trims and shows the past-lots strip, then
        // records this offer in the history.
        setPastLots()
        // Featured offers reply. A null value is ignored, an empty list hides the section, and a
        // non-empty list gets a new PromoAdapter with a horizontal LinearLayoutManager.
        offerViewModel.getResponseOurChoice.observe(this) {
            val data = ArrayList<Offer>()
            if (it != null) {
                if (it.isNotEmpty()) {
                    data.addAll(it)
                    val adapter = PromoAdapter(this, title)
                    val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                    binding.ourChoiceRecycler.layoutManager = linearLayoutManager
                    // The adapter is cleared before the new one is attached, so the list starts
                    // fresh on every reply instead of keeping an adapter from an earlier one.
                    binding.ourChoiceRecycler.adapter = null
                    binding.ourChoiceRecycler.adapter = adapter
                    adapter.submitList(data)
                    // The view cache size is set to the item count, so every promo item stays
                    // bound after it scrolls off screen.
                    binding.ourChoiceRecycler.setItemViewCacheSize(adapter.itemCount)
                } else {
                    binding.ourChoiceLayout.visibility = View.GONE
                }
            }
        }
        // Progress state from the view model. While it is true the refresh layout is hidden and
        // the base progress view shows; the same value feeds isLoading.
        offerViewModel.isShowProgress.observe(this) {
            isLoading = it
            if (isLoading) {
                binding.refreshLotView.visibility = View.GONE
                showProgress()
            } else {
                binding.refreshLotView.visibility = View.VISIBLE
                hideProgress()
            }
        }
        setOnRefreshListeners {
            updateOffer()
        }
        // Errors are routed two ways. When isHideMain says the error makes the page unusable, the
        // content is hidden; otherwise only the progress is stopped. Both cases then go on to
        // onError.
        offerViewModel.errorMessage.observe(this) {
            if (isHideMain(it)) {
                hideContent()
            } else offerViewModel.isShowProgress.postValue(false)
            onError(it)
        }
    }

    /**
     * Hides the scrolling content and the app bar together, leaving room for whatever onError
     * shows.
     */
    private fun hideContent() {
        binding.refreshLotView.visibility = View.GONE
        binding.appbar.visibility = View.GONE
    }

    /**
     * Reloads on every resume, so the first load after onCreate and any change made in another
     * screen both arrive through here.
     */
    override fun onResume() {
        updateOffer()
        super.onResume()
    }

    /**
     * Chooses the endpoint by isSnapshot and refreshes the basket badge. The reply comes back
     * through the LiveData observers set up in onCreate.
     */
    fun updateOffer() {
        if (!isSnapshot)
            offerViewModel.getOffer(offerId)
        else
            offerViewModel.getOfferSnapshots(offerId)
        updateBadge()
    }

    /**
     * Renders an offer whose pictures come as plain URLs in externalImages. Parameters,
     * timestamps, delivery description and the basket are hidden. Buy-now opens externalUrl in the
     * web activity, and the proposal button copies the offer into the create-offer screen.
     */
    fun setUpPrototypeOffer(offer: Offer) {
        data = offer
        val goToFavConstraint =
            binding.toolbar.menu.findItem(R.id.goToFavorites).actionView ?: null
        val goToFavCeckBox = goToFavConstraint?.findViewById<CheckBox>(R.id.fav_cb)
        // Only a true isWatchedByMe ticks the box; false or null leaves it clear. The change
        // listener then copies the value into isFavorite.
        goToFavCeckBox?.isChecked = offer.isWatchedByMe == true

        data.let {
            binding.toolbar.title = title
            getCategoryHistory(it.catpath)
            binding.topRec.visibility = View.GONE
            binding.homeRec.visibility = View.GONE
            binding.listingRec.visibility = View.GONE
            binding.highlightRec.visibility = View.GONE
            binding.offerRec.visibility = View.GONE
            binding.promoRecLayout.visibility = View.GONE
            binding.sessionEndPrice.visibility = View.GONE
            binding.tempPhoto.visibility = View.GONE
            // The temp-photo notice is hidden first and shown only when hasTempImages is exactly
            // true.
            if (it.hasTempImages == true) {
                binding.tempPhoto.visibility = View.VISIBLE
            }
            binding.titleLot.text = it.title.toString()
            val sellerData = it.sellerData
            if (sellerData != null) {
                val sellerId = sellerData.id
                if (sellerData.isVerified != true) {
                    binding.verifiedIcon.visibility = View.GONE
                } else {
                    binding.verifiedIcon.visibility = View.VISIBLE
                }

                // The rating badge loads only when a badge exists and its URL is not empty. Coil
                // gets an SvgDecoder so SVG badges decode, and the image is written to the disk
                // cache.
                if (sellerData.ratingBadge?.imageUrl != "" && sellerData.ratingBadge != null) {
                    val imageLoader = ImageLoader.Builder(this)
                        .components {
                            add(SvgDecoder.Factory())
                        }
                        .build()

                    val request = ImageRequest.Builder(this)
                        .data(Uri.parse(sellerData.ratingBadge?.imageUrl.toString()))
                        .target(binding.ratingBadge)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .build()

                    imageLoader.enqueue(request)
                    binding.ratingBadge.visibility = View.VISIBLE
                } else {
                    binding.ratingBadge.visibility = View.GONE

                }

                binding.rating.text =
                    sellerData.rating.toString()

                // Long logins are shortened to 15 characters. For example, a 16-character
                // "abcdefghijklmnop" becomes the first 11 characters, "...", and the last
                // character: "abcdefghijk...p".
                var userLogin = sellerData.login.toString()
                if (userLogin.length > 14) {
                    userLogin = userLogin.substring(0, 11) + "..." + userLogin.last()
                }
                binding.userName.text = userLogin

                binding.subUserBtn.setOnClickListener {
                    subscribeToUser(sellerId)
                }
                TooltipCompat.setTooltipText(
                    binding.subUserBtn,
                    getString(R.string.action_my_subscription)
                )
                binding.freeUserLayout.setOnClickListener {
                    activityLauncher.launchUserActivity(sellerId)
                }
                binding.userAboutMe.setOnClickListener {
                    activityLauncher.launchUserActivity(sellerId, true)
                }
                // Opens the seller's lot list. The shared search state is reset to all categories
                // with user_search for this seller's login and id, and listing data is cleared so
                // no earlier filters carry over.
                binding.allLots.setOnClickListener {
                    searchData.clear()
                    searchData.searchCategoryID = 1
                    searchData.searchCategoryName = getString(R.string.ALL_CATEGORIES)
                    searchData.searchChoice = "user_search"
                    searchData.searchUsersLots = data.sellerData?.login
                    searchData.userID = data.sellerData?.id ?: 1
                    listingData.clear()
                    activityLauncher.launchMainActivity("userListing")
                }
            } else {
                // Without seller data the seller block, the message block and the second toolbar
                // menu item are hidden.
                binding.sellerInfoLayout.visibility = View.GONE
                binding.letterLayout.visibility = View.GONE
                binding.toolbar.menu.getItem(1).isVisible = false
            }
            // The app bar and scroll view are hidden until displayHtml has filled the description
            // views, and are shown again inside the coroutine once it returns.
            binding.appbar.visibility = View.GONE
            binding.mainScroll.visibility = View.GONE
            lifecycleScope.launch {
                displayHtml(it)
                (binding.appbar).visibility = View.VISIBLE
                (binding.mainScroll).visibility = View.VISIBLE
            }
            // The parameters section is always hidden for this kind of offer.
            binding.paramsLayout.visibility = View.GONE
            binding.labelParams.visibility = View.GONE
            // Only the first video URL is used. split with no delimiters returns one element
            // holding the whole string, so the app intent carries that full URL after the
            // vnd.youtube: scheme.
            it.videoUrls?.let {
                if (it.isNotEmpty()) {
                    val arg = it[0].split(*charArrayOf())
                    val url = it[0]
                    binding.videoBtn.visibility = View.VISIBLE
                    binding.videoBtn.setOnClickListener {
                        val appIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("vnd.youtube:${arg.lastOrNull()}")
                        )
                        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Tries a video app first. If no activity handles the vnd.youtube intent,
                        // the same URL is opened with a plain view intent instead.
                        try {
                            startActivity(appIntent)

                        } catch (ex: ActivityNotFoundException) {
                            startActivity(webIntent)
                        }
                    }
                }
            }
            // Shows only the region name, and only when one exists; otherwise placeName2 keeps its
            // previous text.
            val regionName = it.region?.name
            if (regionName != null)
                binding.placeName2.text = regionName
            val code = it.region?.code.toString()
            val name: String = it.region?.name.toString()
            // Tapping the place opens the listing filtered by this region. Search state is
            // cleared, the filters are reset to their empty set, and then the "region" entry gets
            // the code as its value and the name as its interpretation.
            binding.placeName2.setOnClickListener {
                searchData.clear()
                searchData.clearCategory()
                listingData.filters = EmptyFilters.getEmpty()
                listingData.filters?.find { it.key == "region" }?.value = code
                listingData.filters?.find { it.key == "region" }?.interpritation = name
                activityLauncher.launchMainActivity("userListing")
            }
            // Slides are built straight from the externalImages URLs, each centred inside the
            // slider.
            val imageList = ArrayList<SlideModel>()

            it.externalImages?.let {
                it.forEach {
                    imageList.add(
                        SlideModel(
                            it,
                            ScaleTypes.CENTER_INSIDE
                        )
                    )
                }
            }

            // An empty list shows the no-photo placeholder instead of an empty slider.
            if (imageList.isEmpty()) {
                binding.noPhotoLotView.visibility = View.VISIBLE
            } else {
                binding.noPhotoLotView.visibility = View.GONE
            }
            binding.imageSlider.setImageList(imageList)
            // The analytics payload is built as text. trimMargin strips everything up to each "|",
            // so every key starts its own line. The first value joins the formatted current time
            // with id, title and free location.
            val analyticsData = """{"event_time":"${
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Calendar.getInstance().time)
            }${data.id}${data.title}${
                data.freeLocation
            }",
                    |"auc_delivery":${data.safeDeal},
                    |"lot_category_id":"${data.catpath.lastOrNull()}",
                    |"seller_id":${data.sellerData?.id},
                    |"lot_price_start":${data.currentPricePerItem},
                    |"visitor_id":"${UserData.userInfo?.id}""".trimMargin()
            // Reported under a separate event name from live offers, which use "view_item".
            analyticsHelper.reportEvent("view_item_prototype", analyticsData)
            val list = ArrayList<String>()
            data.externalImages?.forEach {
                list.add(it)
            }
            // A single toast is created per setup. Each tap cancels it before showing it again, so
            // repeated taps restart it instead of queueing.
            val toast =
                Toast.makeText(
                    this,
                    getString(R.string.id_copied),
                    Toast.LENGTH_SHORT
                )

            TooltipCompat.setTooltipText(
                binding.copyLotID,
                getString(R.string.copy_offer_id)
            )
            // Copies the offer id as plain text. The clipboard is written only when its first item
            // differs, so copying again does not replace an identical clip.
            binding.copyLotID.setOnClickListener {
                val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("", data.id.toString())
                if (manager.primaryClip?.getItemAt(0)?.text != data.id.toString())
                    manager.setPrimaryClip(clip)
                toast?.cancel()
                toast?.show()
            }
            TooltipCompat.setTooltipText(
                binding.addToCalendar,
                getString(R.string.add_to_calendar)
            )
            // Opens a calendar insert screen with publicUrl as the event description. When no
            // calendar app can handle the intent, a toast is shown; 0 is Toast.LENGTH_SHORT.
            binding.addToCalendar.setOnClickListener {
                val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra("description", data.publicUrl)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, getString(R.string.calendar_app_not_found),0).show()
                }
            }
            binding.letterLayout.visibility = View.GONE
            // Tapping a slide opens the picture viewer on the same image list, starting at the
            // tapped position.
            binding.imageSlider.setItemClickListener(object : ItemClickListener {
                override fun onItemSelected(position: Int) {
                    activityLauncher.launchPictureViewActivity(list, position)
                }
            })
            // Shows remaining against original quantity, for example "<QUANTITY>: 3 <from> 10".
            binding.countOrWinner.text =
                getString(R.string.QUANTITY) + ": " + it.currentQuantity + " " + getString(R.string.from) + " " + it.originalQuantity
            binding.timestampLayout.visibility = View.GONE
            binding.whoPaysForDelivery.text =
                getString(R.string.WHO_PAYS_FOR_DELIVERY) + " " + it.whoPaysForDelivery?.name
            binding.deliveryDescriptionLayout.visibility = View.GONE
            binding.buyNowPriceLayout.visibility = View.VISIBLE
            binding.priceBuyNow.text =
                it.currentPricePerItem + getString(R.string.currency_sign)
            binding.btnBasket.visibility = View.GONE
            // Buy-now opens the offer's external URL in the web activity; without one, the tap
            // does nothing.
            binding.buynowBtn.setOnClickListener {
                offer.externalUrl?.let {
                    activityLauncher.launchWebActivity(it)
                }
            }
            binding.saleProposalBtn.visibility = View.VISIBLE
            // Starts a new listing copied from this offer. It passes the offer id, the
            // "isCopyPrototypeOffer" mode, the first catpath entry as the category and a copy of
            // the external image URLs.
            binding.saleProposalBtn.setOnClickListener {
                val categoryId = offer.catpath[0]
                val photos = ArrayList<String>()
                offer.externalImages?.let { arrayList -> photos.addAll(arrayList) }
                activityLauncher.launchCreateOfferActivity(offer.id, "isCopyPrototypeOffer", categoryId, photos)
            }
        }
    }

    /**
     * Renders a live offer. It sets up seller info, ordering and bidding controls, parameters,
     * delivery, payment and deal types, images, price and discount, then hands the sale-state
     * layout to updateOfferInfoState.
     */
    fun setUpOffer(offer: Offer) {
        data = offer
        val goToFavConstraint =
            binding.toolbar.menu.findItem(R.id.goToFavorites).actionView ?: null
        val goToFavCeckBox = goToFavConstraint?.findViewById<CheckBox>(R.id.fav_cb)
        goToFavCeckBox?.isChecked = offer.isWatchedByMe == true

        data.let {
            binding.toolbar.title = title
            getCategoryHistory(it.catpath)
            TooltipCompat.setTooltipText(
                binding.btnBasket,
                getString(R.string.add_to_cart)
            )
            binding.topRec.visibility = View.GONE
            binding.homeRec.visibility = View.GONE
            binding.listingRec.visibility = View.GONE
            binding.highlightRec.visibility = View.GONE
            binding.offerRec.visibility = View.GONE
            binding.promoRecLayout.visibility = View.GONE
            binding.sessionEndPrice.visibility = View.GONE
            // Add to cart needs a token. The offer id is sent as "offer_id" through
            // AddToCartIoBlock, which is invoked as a function inside a lifecycle coroutine.
            binding.btnBasket.setOnClickListener {
                userRepository.updateToken()
                if (UserData.token != "") {
                    val param = HashMap<String, String>()
                    param["offer_id"] = data.id.toString()
                    lifecycleScope.launch {
                        AddToCartIoBlock(this@OfferActivity, param)()
                    }
                } else {
                    goToLogin()
                }
            }
            binding.tempPhoto.visibility = View.GONE
            if (it.hasTempImages == true) {
                binding.tempPhoto.visibility = View.VISIBLE
            }
            binding.titleLot.text = it.title.toString()

            val sellerData = it.sellerData

            if (sellerData != null) {
                val sellerId = sellerData.id
                if (sellerData.isVerified != true) {
                    binding.verifiedIcon.visibility = View.GONE
                } else {
                    binding.verifiedIcon.visibility = View.VISIBLE
                }

                // Loads the seller's badge as in the prototype path, using the same Coil setup
                // with SVG support and disk caching.
                if (sellerData.ratingBadge?.imageUrl != "") {
                    val imageLoader = ImageLoader.Builder(this)
                        .components {
                            add(SvgDecoder.Factory())
                        }
                        .build()

                    val request = ImageRequest.Builder(this)
                        .data(Uri.parse(sellerData.ratingBadge?.imageUrl.toString()))
                        .target(binding.ratingBadge)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .build()

                    imageLoader.enqueue(request)
                    binding.ratingBadge.visibility = View.VISIBLE
                } else {
                    binding.ratingBadge.visibility = View.GONE
                }

                binding.rating.text = sellerData.rating.toString()

                var userLogin = sellerData.login.toString()
                if (userLogin.length > 14) {
                    userLogin = userLogin.substring(0, 11) + "..." + userLogin.last()
                }
                binding.userName.text = userLogin

                binding.subUserBtn.setOnClickListener {
                    subscribeToUser(sellerId)
                }
                TooltipCompat.setTooltipText(
                    binding.subUserBtn,
                    getString(R.string.action_my_subscription)
                )
                binding.freeUserLayout.setOnClickListener {
                    activityLauncher.launchUserActivity(sellerId)
                }
                binding.userAboutMe.setOnClickListener {
                    activityLauncher.launchUserActivity(sellerId, true)
                }
                // Buying more than one piece is possible only when originalQuantity is above 1; in
                // that case a picker asks how many. A single-piece offer goes straight to a new
                // order for 1.
                binding.buynowBtn.setOnClickListener {
                    if (data.originalQuantity > 1) {
                        val amountPickerBinding = AmountPickerBinding.inflate(layoutInflater)
                        val numberPicker = amountPickerBinding.numberPicker
                        // The picker allows 1 up to originalQuantity; for example, 5 pieces give
                        // choices 1 to 5.
                        numberPicker.value = 1
                        numberPicker.minValue = 1
                        numberPicker.maxValue = data.originalQuantity
                        AlertDialog.Builder(this@OfferActivity)
                            .setTitle(this.getString(R.string.choose_amount))
                            .setView(amountPickerBinding.root)
                            .setPositiveButton(this.getString(R.string.next)) { dialog, _ ->
                                val picker =
                                    (dialog as AlertDialog).findViewById<NumberPicker>(R.id.number_picker)
                                // The picker is found again through the dialog by its id. If it is
                                // not found, the null value becomes 1 inside callNewOrder, and a
                                // missing seller id becomes 1.
                                callNewOrder(data.id, data.sellerData?.id ?: 1, picker?.value)
                                dialog.dismiss()
                            }
                            .setNegativeButton(this.getString(R.string.beack)) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .create().let {
                                globalMethods.showAlertDialog(it, this)
                            }
                    } else {
                        callNewOrder(data.id, data.sellerData?.id ?: 1, 1)
                    }
                }
                // The bid field is pre-filled with the lowest price the offer currently accepts,
                // so confirming without editing bids that amount.
                binding.bidPrice.setText(it.minimalAcceptablePrice.toString())
                binding.bidBtn.setOnClickListener {
                    onClickBidsBtn()
                }
                binding.allLots.setOnClickListener {
                    searchData.clear()
                    searchData.searchCategoryID = 1
                    searchData.searchCategoryName = getString(R.string.ALL_CATEGORIES)
                    searchData.searchChoice = "user_search"
                    searchData.searchUsersLots = data.sellerData?.login
                    searchData.userID = data.sellerData?.id ?: 1
                    listingData.clear()
                    activityLauncher.launchMainActivity("userListing")
                }
            } else {
                binding.sellerInfoLayout.visibility = View.GONE
                binding.letterLayout.visibility = View.GONE
                binding.toolbar.menu.getItem(1).isVisible = false
            }
            binding.appbar.visibility = View.GONE
            binding.mainScroll.visibility = View.GONE
            lifecycleScope.launch {
                displayHtml(it)
                (binding.appbar).visibility = View.VISIBLE
                (binding.mainScroll).visibility = View.VISIBLE
            }
            // Old parameter rows are removed first, because setUpOffer runs on every reload and
            // would otherwise stack duplicate rows.
            binding.parametrLayout.removeAllViews()
            it.params?.forEach {
                val view = TemplateLotParametrBinding.inflate(layoutInflater)
                view.parName.text = it.name
                val value = it.value
                // A row's text is the free value, if any, followed by each choice name and "; ".
                // The trailing "; " is then cut: free "Red" with choices A and B becomes "RedA; B;
                // " and then "RedA; B".
                var res = ""
                if (value?.valueFree != null) {
                    res += value.valueFree.toString()
                }
                if (value != null) {
                    value.valueChoices?.forEach {
                        res = res + it.name + "; "
                    }
                }
                if (res.isNotEmpty()) {
                    if (res.lastOrNull() == ' ')
                        res = res.dropLast(2)
                }
                view.parValue.text = res
                binding.parametrLayout.addView(view.root)
            }
            // The parameters header and block appear only when at least one row was added.
            if ((binding.parametrLayout).childCount != 0) {
                binding.paramsLayout.visibility = View.VISIBLE
                binding.labelParams.visibility = View.VISIBLE
            }
            it.videoUrls?.let {
                if (it.isNotEmpty()) {
                    val arg = it[0].split(*charArrayOf())
                    val url = it[0]
                    binding.videoBtn.visibility = View.VISIBLE
                    binding.videoBtn.setOnClickListener {
                        val appIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("vnd.youtube:${arg.lastOrNull()}")
                        )
                        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        try {
                            startActivity(appIntent)

                        } catch (ex: ActivityNotFoundException) {
                            startActivity(webIntent)
                        }
                    }
                }
            }
            // The place reads "freeLocation, region name" when a region name exists, and only
            // freeLocation otherwise.
            val region = "${it.freeLocation}, ${it.region?.name}"
            if (it.region?.name != null)
                binding.placeName2.text = region
            else binding.placeName2.text = it.freeLocation
            val code = it.region?.code.toString()
            val name: String = it.region?.name.toString()
            binding.placeName2.setOnClickListener {
                searchData.clear()
                searchData.clearCategory()
                listingData.filters = EmptyFilters.getEmpty()
                listingData.filters?.find { it.key == "region" }?.value = code
                listingData.filters?.find { it.key == "region" }?.interpritation = name
                activityLauncher.launchMainActivity("userListing")
            }
            binding.whoPaysForDelivery.text =
                getString(R.string.WHO_PAYS_FOR_DELIVERY) + " " + it.whoPaysForDelivery?.name
            var deliveryMethodsTxt = ""
            // Each delivery method lists its name, then one line per price. A price whose whole
            // part is -1 (for example "-1.00") is treated as not offered and left out. A non-empty
            // comment gets its own line, and every method ends with a blank line.
            it.deliveryMethods?.forEach {
                deliveryMethodsTxt += it.name
                if (it.priceWithinCity?.toDouble()?.toLong() != -1L) {
                    deliveryMethodsTxt += ":\n\n" + getString(R.string.WITHIN_CITY) + " " + it.priceWithinCity + getString(
                        R.string.currency_sign
                    )
                }
                if (it.priceWithinCountry?.toDouble()?.toLong() != -1L) {
                    deliveryMethodsTxt += "\n\n" + getString(R.string.WITHIN_COUNTRY) + " " + it.priceWithinCountry + getString(
                        R.string.currency_sign
                    )
                }
                if (it.priceWithinWorld?.toDouble()?.toLong() != -1L) {
                    deliveryMethodsTxt += "\n\n" + getString(R.string.INTERNATIONALLY) + " " + it.priceWithinWorld + getString(
                        R.string.currency_sign
                    )
                }
                if (it.comment != "")
                    deliveryMethodsTxt += "\n\n" + getString(R.string.COMMENT) + "  " + it.comment + "\n"
                deliveryMethodsTxt += "\n"
            }

            binding.deliveryMethodsTxt.text = deliveryMethodsTxt
            var paymentMethodsTxt = ""
            // Payment methods and deal types are joined as "Name. Name. ", with a trailing
            // separator.
            it.paymentMethods?.forEach {
                paymentMethodsTxt += it.name + ". "
            }
            binding.paymentMethodsTxt.text = paymentMethodsTxt
            var dealTypesTxt = ""
            it.dealTypes?.forEach {
                dealTypesTxt = dealTypesTxt + it.name + ". "
            }
            binding.txtDealTypes.text = dealTypesTxt
            val imageList = ArrayList<SlideModel>()

            // Slides use each image's big URL, centred inside the slider.
            it.images?.forEach {
                imageList.add(
                    SlideModel(
                        it.urls?.big?.content,
                        ScaleTypes.CENTER_INSIDE
                    )
                )
            }

            if (imageList.isEmpty()) {
                binding.noPhotoLotView.visibility = View.VISIBLE
            } else {
                binding.noPhotoLotView.visibility = View.GONE
            }
            binding.imageSlider.setImageList(imageList)
            // The crossed-out old price is shown only when the discount is positive and the
            // whole-number parts of the buy-now and current prices differ. For example, 120.00 and
            // 96.00 at 20 shows 120.00 struck through, 96.00 and "-20%"; 100.40 and 100.10 both
            // truncate to 100, so no strike is shown.
            if (data.discountPercentage > 0 && data.buyNowPrice?.toDouble()
                    ?.toLong() != data.currentPricePerItem?.toDouble()?.toLong()
            ) {
                // The strike-through comes from inline CSS passed to Html.fromHtml. Without a
                // discount, the else branch shows buyNowPrice as the price.
                binding.oldPrice.text =
                    Html.fromHtml("<span style='text-decoration: line-through;'>" + data.buyNowPrice + "</span>")
                binding.oldPrice.visibility = View.VISIBLE
                binding.priceBuyNow.text =
                    data.currentPricePerItem + getString(R.string.currency_sign)
                binding.discount.text = "-${data.discountPercentage}%"
                binding.discount.visibility = View.VISIBLE
            } else {
                binding.priceBuyNow.text =
                    data.buyNowPrice + getString(R.string.currency_sign)
            }
            // Same payload layout as the prototype path; trimMargin removes everything up to each
            // "|".
            val analyticsData =
                """{"event_time":"${
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                    ).format(Calendar.getInstance().time)
                }${data.id}${data.title}${
                    data.freeLocation
                }",
                    |"auc_delivery":${data.safeDeal},
                    |"lot_category_id":"${data.catpath.lastOrNull()}",
                    |"seller_id":${data.sellerData?.id},
                    |"lot_price_start":${data.currentPricePerItem},
                    |"visitor_id":"${UserData.userInfo?.id}""".trimMargin()
            analyticsHelper.reportEvent("view_item", analyticsData)
            val list = ArrayList<String>()
            data.images?.forEach {
                list.add(it.urls?.big?.content.toString())
            }
            val toast =
                Toast.makeText(
                    this,
                    getString(R.string.id_copied),
                    Toast.LENGTH_SHORT
                )
            TooltipCompat.setTooltipText(
                binding.copyLotID,
                getString(R.string.copy_offer_id)
            )
            // Identical copy-to-clipboard logic as in the prototype path, with the clip written
            // only when it differs.
            binding.copyLotID.setOnClickListener {
                val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText("", data.id.toString())
                if (manager.primaryClip?.getItemAt(0)?.text != data.id.toString())
                    manager.setPrimaryClip(clip)
                toast?.cancel()
                toast?.show()
            }
            TooltipCompat.setTooltipText(
                binding.addToCalendar,
                getString(R.string.add_to_calendar)
            )
            binding.addToCalendar.setOnClickListener {
                val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra("description", data.publicUrl)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, getString(R.string.calendar_app_not_found),0).show()
                }
            }
            // Without a seller there is no one to write to, so the message block is hidden.
            if (data.sellerData == null) {
                binding.letterLayout.visibility = View.GONE
            }
            binding.imageSlider.setItemClickListener(object : ItemClickListener {
                override fun onItemSelected(position: Int) {
                    activityLauncher.launchPictureViewActivity(list, position)
                }
            })
            // Runs last, after the general details are bound, so the sale-state layout and owner
            // options are set on a fully rendered page.
            updateOfferInfoState(offer)
        }
    }

    /**
     * Picks the sale layout from state and session end. session.end is in seconds; a missing or
     * unparseable value becomes 1, meaning 1000 ms, which is already past, so the offer is shown
     * as inactive. States other than "active" and "sleeping" change nothing here.
     */
    private fun updateOfferInfoState(it: Offer) {
        if (it.state == "active") {

            ///активное
            if ((it.session?.end
                    ?.toLongOrNull() ?: 1) * 1000 - Date().time > 0
            ) {
                //время продажи не истекло
                setActiveOffer(it)
            } else {
                //после сессии
                setInactiveOffer(it)
            }

        } else if (it.state == "sleeping") {
            // A sleeping offer uses the same finished layout as an active one whose session has
            // ended.
            setInactiveOffer(it)
        }
    }

    /**
     * Lays out an active offer. It shows quantity and seller response time, then either the
     * not-yet-started notice or the end date plus price controls chosen by saleType, and then the
     * anti-sniper flag, prices and owner options.
     */
    private fun setActiveOffer(it: Offer) {
        // The previous offer's timers are stopped before the new ones start.
        timer?.cancel()
        timer = null
        timerTime?.cancel()
        timerTime = null
        // Session times arrive in seconds and are multiplied by 1000 for Date comparison; a
        // missing or unparseable value becomes 1 before scaling.
        val endDate = (it.session?.end?.toLongOrNull() ?: 1) * 1000
        val offerDate: String = "(" + SimpleDateFormat(
            "",
            Locale.getDefault()
        ).format(endDate) + ")"
        binding.countOrWinner.text =
            getString(R.string.QUANTITY) + ": " + it.currentQuantity + " " + getString(R.string.from) + " " + it.originalQuantity
        binding.countOrWinner.visibility = View.VISIBLE

        // The seller's average response time is shown only when it is present and not empty.
        it.sellerData?.let {

            if (it.averageResponseTime != null && it.averageResponseTime != "") {
                binding.answerTimeLabel.visibility = View.VISIBLE
                binding.answerTimeLabel.text = it.averageResponseTime
            }
        }
        binding.sessionEndPrice.visibility = View.GONE
        // A session that starts after now means the offer has not opened yet, so the price blocks
        // are hidden by setInFutureOffer.
        val startDate = (it.session?.start
            ?.toLongOrNull() ?: 1) * 1000
        if (startDate > Date().time) {
            setInFutureOffer()
        } else {
            binding.endDate.text = offerDate
            binding.endDate.setTextColor(ContextCompat.getColor(this, R.color.graytext))
        /////Выставляем таймер времени и ставки
            if (it.saleType == "buy_now") {
                binding.bidsLayout.visibility = View.GONE
                binding.buyNowPriceLayout.visibility = View.VISIBLE
                setCurrentTimeOffer(endDate - Date().time, true)
            }
            // Auctions show the auction price and bids and fetch the current leader and price from
            // the server; auction_with_buy_now also shows the buy-now price.
            if (it.saleType == "ordinary_auction") {
                binding.auctionPriceLayout.visibility = View.VISIBLE
                binding.bidsLayout.visibility = View.VISIBLE
                updateBidsInfo(it)
            }
            if (it.saleType == "auction_with_buy_now") {
                binding.buyNowPriceLayout.visibility = View.VISIBLE
                binding.auctionPriceLayout.visibility = View.VISIBLE
                binding.bidsLayout.visibility = View.VISIBLE
                updateBidsInfo(it)
            }
            binding.bidsLayout.visibility = View.GONE
        }
        // The anti-sniper notice is hidden first and shown only when antisniper is exactly true.
        binding.antiSniperLayout.visibility = View.GONE
        if (it.antisniper == true) {
            binding.antiSniperLayout.visibility = View.VISIBLE
        }
        // Writes the current per-item price into both the expired-price view and the main price
        // view.
        binding.priceTimeExp.apply {
            text = it.currentPricePerItem + getString(R.string.currency_sign)
            binding.price.text = it.currentPricePerItem + getString(R.string.currency_sign)
        }
        setUserProfile(it)
    }

    /**
     * Runs a countdown that refreshes leader and price every interval milliseconds and reloads the
     * whole offer when it ends. It is stored in timer so setActiveOffer and onDestroy can cancel
     * it.
     */
    fun startTimer(offer: Offer, millisUntilFinished: Long, interval: Long) {
        val timer: CountDownTimer = object : CountDownTimer(millisUntilFinished, interval) {

            override fun onTick(millisUntilFinished: Long) {
                updateBidsInfo(offer)
            }

            override fun onFinish() {
                updateOffer()
            }
        }
        // The local val shadows the field, so the assignment goes through this.timer.
        this.timer = timer
        timer.start()
    }

    /**
     * Asks the server for the current leader and price of this offer version on IO, then hands the
     * success flag, offer and error to updateBidsInfoResult on the main thread so views can be
     * changed.
     */
    fun updateBidsInfo(offer: Offer) {
        lifecycleScope.launch(Dispatchers.IO) {
            val res = offerOperations.postGetLeaderAndPrice(offer.id, offer.version)
            withContext(Dispatchers.Main) {
                updateBidsInfoResult(res.success, this@OfferActivity, offer, res.error)
            }
        }
    }

    /**
     * Gives a single 500 ms vibration at the device's default strength.
     */
    fun sendNotification() {
        val vib = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vib.vibrate(
            VibrationEffect.createOneShot(
                500,
                VibrationEffect.DEFAULT_AMPLITUDE
            )
        )
    }

    /**
     * The first parameter holds the remaining time in milliseconds, not a date. A new
     * CurrentTimeOfferTimer is stored in timerTime; setActiveOffer cancels the previous one first.
     */
    internal fun setCurrentTimeOffer(endDate: Long, updateOffer: Boolean = false) {
        timerTime = CurrentTimeOfferTimer(endDate, this, binding, updateOffer)
        timerTime?.cancel()
        timerTime?.start()
    }

    /**
     * Shows bids in one of two modes. For a finished lot it shows the winner and a read-only list,
     * or hides everything when there were no bids; otherwise it shows the bid count, current
     * leader and list, or a no-bids message. Removed bids are listed afterwards in both cases.
     */
    internal fun setCurrentBids(it: Offer, isCompletedLot: Boolean = false) {
        binding.bidLayout.visibility = View.VISIBLE
        binding.bidsLayout.visibility = View.VISIBLE
        binding.price.text =
            it.currentPricePerItem + getString(R.string.currency_sign)
        binding.bidPrice.setText(it.minimalAcceptablePrice.toString())
        val list = it.bids
        val removedBids: List<RemoveBid>? = it.removedBids
        // isCompletedLot is true when called from setInactiveOffer, so a finished lot shows its
        // winner instead of a bid form.
        if (isCompletedLot) {
            if (list != null) {
                if (list.isNotEmpty()) {
                    // The winner is taken from the first entry of bids. The same first entry is
                    // used as the leader in the live branch.
                    var text =
                        """${(resources.getString(R.string.bid_winner))} : </b><font color : ${
                            getColor(R.color.notifyTextColor)
                        }> ${list[0].obfuscatedMoverLogin ?: list[0].moverLogin}</font>"""
                    binding.countOrWinner.text = Html.fromHtml(text)
                    binding.countOrWinner.visibility = View.VISIBLE
                    binding.bidsLayout.visibility = View.GONE

                    // The adapter's second argument is true for a finished lot and false for a
                    // live one.
                    val bidsAdapter = BidsListAdapter(this, true)
                    binding.bidsRec.layoutManager = LinearLayoutManager(this)
                    binding.bidsRec.adapter = bidsAdapter
                    bidsAdapter.submitList(list)
                } else {
            ///Торги окончены - на лоте не было ставок
                    binding.countOrWinner.visibility = View.GONE
                    binding.bidLayout.visibility = View.GONE
                    binding.bidsLayout.visibility = View.GONE
                }
            } else {
            ///Торги окончены - на лоте не было ставок
                binding.countOrWinner.visibility = View.GONE
                binding.bidLayout.visibility = View.GONE
                binding.bidsLayout.visibility = View.GONE
            }
        } else {
            // bids_maked is followed by the list size; for example, 4 bids gives "... : 4".
            if (list != null) {
                val cou = list.size
                if (list.isNotEmpty()) {
                    val text =
                        getString(R.string.bids_maked) + " : $cou" + "" +
                                getString(R.string.leading_now) + " : " + (list[0].obfuscatedMoverLogin
                            ?: list[0].moverLogin ?: "") + ""
                    binding.bidsTxt.text =
                        Html.fromHtml(text)
                    val bidsAdapter = BidsListAdapter(this, false)
                    binding.bidsRec.layoutManager = LinearLayoutManager(this)
                    binding.bidsRec.adapter = bidsAdapter
                    bidsAdapter.submitList(list)

                } else {
                    // With no bids, the invitation text is shown and the bid list layout is
                    // hidden, while the bid form stays available.
                    val s =
                        getString(R.string.NO_BIDS_YET) + "" +
                                getString(R.string.your_bid_will_be_first) + ""
                    binding.bidsTxt.text = Html.fromHtml(s)
                    binding.bidLayout.visibility = View.GONE
                }

            } else {
                val s =
                    getString(R.string.NO_BIDS_YET) + "" +
                            getString(R.string.your_bid_will_be_first) + ""
                binding.bidsTxt.text = Html.fromHtml(s)
                binding.bidLayout.visibility = View.GONE
            }
        }
        // The removed-bids block is hidden by default and rebuilt from scratch only when the list
        // has entries.
        binding.removedBidsLayout.visibility = View.GONE
        if (removedBids != null) {
            if (removedBids.isNotEmpty()) {
                // Old rows are removed first, so repeated calls do not duplicate them.
                binding.RBidsRec.removeAllViews()
                removedBids.forEach {
                    val view = BidsItemListTemplateBinding.inflate(layoutInflater)
                    // Each row is numbered by its position plus one, followed by login and rating,
                    // for example "1 name (12)"; the owner's comment appears as the bid text.
                    view.login.text =
                        (removedBids.indexOf(it) + 1).toString() + " " + it.bidderLogin + " (" + it.bidderRating + ")"
                    view.bidTw.text = it.ownerComments
                    binding.RBidsRec.addView(view.root)
                    // Bids removed by the system get a visible marker icon with an explaining
                    // tooltip; other rows hide the icon.
                    if (it.removedBySystem == true) {
                        TooltipCompat.setTooltipText(
                            view.systemIcon,
                            getString(R.string.system_removed_item)
                        )
                        view.systemIcon.visibility = View.VISIBLE
                    } else {
                        view.systemIcon.visibility = View.GONE
                    }
                }

                binding.removedBidsLayout.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Marks the session as not started and hides both price blocks, so nothing can be bought or
     * bid before the start.
     */
    private fun setInFutureOffer() {
        binding.timeName3.text = getString(R.string.lot_session_future)
        binding.buyNowPriceLayout.visibility = View.GONE
        binding.auctionPriceLayout.visibility = View.GONE
    }

    /**
     * Lays out a finished or sleeping offer. It shows the end date when a session exists, the
     * final price and original quantity, hides all sale controls, and sets isClosedLot before the
     * bid and owner views read it.
     */
    fun setInactiveOffer(offer: Offer) {
        val simpleDate = SimpleDateFormat("", Locale.getDefault())
        val endDate = (offer.session?.end?.toLongOrNull() ?: 1) * 1000
        // The date text is empty when there is no session, and in that case the end date view
        // keeps its previous text.
        val text =
            if (offer.session != null) {
                val res = simpleDate.format(endDate)
                res
            } else {
                ""
            }
        if (text != "") {
            val offerDate: String = "(${text})"
            binding.endDate.text = offerDate
        }
        binding.endDate.setTextColor(ContextCompat.getColor(this, R.color.graytext))
        // The currency sign is appended to the current per-item price.
        val priceText: String =
            offer.currentPricePerItem + (resources.getString(R.string.currency_sign) ?: "")
        binding.priceTimeExp.text = priceText
        binding.antiSniperLayout.visibility = View.GONE
        binding.auctionPriceLayout.visibility = View.GONE
        binding.buyNowPriceLayout.visibility = View.GONE
        binding.bidsLayout.visibility = View.GONE
        binding.sessionEndPrice.visibility = View.VISIBLE
        binding.countOrWinner.text =
            getString(R.string.QUANTITY) + ": " + offer.originalQuantity
        binding.countOrWinner.visibility = View.VISIBLE
        // Must be set before setCurrentBids and setUserProfile below, which both read it to choose
        // their finished-lot behaviour.
        isClosedLot = true
        binding.bidsLayout.visibility = View.GONE
        binding.letterLayout.visibility = View.GONE

        // The grey label reads "inactive" when the offer has no session at all, and "completed"
        // when a session existed and has ended.
        val textExp = if (offer.session == null) {
            val resLoc = "<b style = 'color:#b1b1b1'>${getString(R.string.inactive_lot)}"
            resLoc
        } else {
            val resLoc = "<b style = 'color:#b1b1b1'>${getString(R.string.lot_complited)}"
            resLoc
        }
        binding.timeName3.text = Html.fromHtml(textExp)
        setCurrentBids(offer, isClosedLot)
        setUserProfile(offer)
    }

    /**
     * Renders a snapshot, a frozen copy of an offer. It shows the sold state with the final price,
     * seller, description, parameters, delivery, payment and images, and hides the action bar and
     * message block, so nothing can be bought or bid.
     */
    fun setUpOfferSnapshots(offer: Offer) {
        data = offer
        val goToFavConstraint =
            binding.toolbar.menu.findItem(R.id.goToFavorites).actionView ?: null
        val goToFavCeckBox = goToFavConstraint?.findViewById<CheckBox>(R.id.fav_cb)
        goToFavCeckBox?.isChecked = offer.isWatchedByMe == true

        data.let {
            binding.toolbar.title = title
            // Here a missing session end defaults to 0 instead of 1; the date text is built only
            // when a session exists.
            val endDate = (it.session?.end?.toLong() ?: 0) * 1000
            val simpleDate = SimpleDateFormat("", Locale.getDefault())
            val offerDate: String = if (it.session != null) {
                val res = simpleDate.format(endDate)
                res
            } else {
                ""
            }
            TooltipCompat.setTooltipText(
                binding.btnBasket,
                getString(R.string.add_to_cart)
            )
            // The quantity line is reused as a plain price label, because snapshots show no stock
            // count.
            binding.countOrWinner.text = getString(R.string.PRICE)
            binding.sessionEndPrice.visibility = View.VISIBLE
            val priceText =
                it.currentPricePerItem +
                        " " + (getString(R.string.currency_sign) ?: "")
            binding.priceTimeExp.text = priceText
            binding.timeName3.text = getString(R.string.offer_sold)
            binding.endDate.text = offerDate
            getCategoryHistory(offer.catpath)
            binding.topRec.visibility = View.GONE
            binding.homeRec.visibility = View.GONE
            binding.listingRec.visibility = View.GONE
            binding.highlightRec.visibility = View.GONE
            binding.offerRec.visibility = View.GONE
            binding.promoRecLayout.visibility = View.GONE
            binding.tempPhoto.visibility = View.GONE
            if (it.hasTempImages == true) {
                binding.tempPhoto.visibility = View.VISIBLE
            }
            binding.titleLot.text = it.title.toString()

            val sellerData = it.sellerData

            if (sellerData != null) {
                val sellerId = sellerData.id
                if (sellerData.isVerified != true) {
                    binding.verifiedIcon.visibility = View.GONE
                } else {
                    binding.verifiedIcon.visibility = View.VISIBLE
                }

                if (sellerData.ratingBadge?.imageUrl != "") {
                    val imageLoader = ImageLoader.Builder(this)
                        .components {
                            add(SvgDecoder.Factory())
                        }
                        .build()

                    val request = ImageRequest.Builder(this)
                        .data(Uri.parse(sellerData.ratingBadge?.imageUrl.toString()))
                        .target(binding.ratingBadge)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .build()

                    imageLoader.enqueue(request)
                    binding.ratingBadge.visibility = View.VISIBLE
                } else {
                    binding.ratingBadge.visibility = View.GONE
                }

                // Rating and login are read through data here; data was set to offer above, so
                // they are the same object.
                binding.rating.text = data.sellerData?.rating?.toString() ?: "null"

                var userLogin = data.sellerData?.login.toString()
                if (userLogin.length > 14) {
                    userLogin = userLogin.substring(0, 11) + "..." + userLogin.last()
                }
                binding.userName.text = userLogin

                binding.subUserBtn.setOnClickListener {
                    subscribeToUser(sellerId)
                }
                TooltipCompat.setTooltipText(
                    binding.subUserBtn,
                    getString(R.string.action_my_subscription)
                )
                binding.freeUserLayout.setOnClickListener {
                    activityLauncher.launchUserActivity(sellerId)
                }
                binding.userAboutMe.setOnClickListener {
                    activityLauncher.launchUserActivity(sellerId, true)
                }
            } else {
                binding.sellerInfoLayout.visibility = View.GONE
                binding.letterLayout.visibility = View.GONE
                binding.toolbar.menu.getItem(1).isVisible = false
            }
            binding.appbar.visibility = View.GONE
            binding.mainScroll.visibility = View.GONE
            lifecycleScope.launch {
                displayHtml(it)
                (binding.appbar).visibility = View.VISIBLE
                (binding.mainScroll).visibility = View.VISIBLE
            }
            // Parameter rows are rebuilt just as in setUpOffer, including the "; " trimming and
            // showing the section only when rows exist.
            binding.parametrLayout.removeAllViews()
            it.params?.forEach {
                val view = TemplateLotParametrBinding.inflate(layoutInflater)
                view.parName.text = it.name
                val value = it.value
                var res = ""
                if (value?.valueFree != null) {
                    res += value.valueFree.toString()
                }
                if (value != null) {
                    value.valueChoices?.forEach {
                        res = res + it.name + "; "
                    }
                }
                if (res.isNotEmpty()) {
                    if (res.lastOrNull() == ' ')
                        res = res.dropLast(2)
                }
                view.parValue.text = res
                binding.parametrLayout.addView(view.root)
            }
            if ((binding.parametrLayout).childCount != 0) {
                binding.paramsLayout.visibility = View.VISIBLE
                binding.labelParams.visibility = View.VISIBLE
            }
            val region = "${it.freeLocation}, ${it.region?.name}"
            if (it.region?.name != null)
                binding.placeName2.text = region
            else binding.placeName2.text = it.freeLocation
            val code = it.region?.code.toString()
            val name: String = it.region?.name.toString()
            binding.placeName2.setOnClickListener {
                searchData.clear()
                searchData.clearCategory()
                listingData.filters = EmptyFilters.getEmpty()
                listingData.filters?.find { it.key == "region" }?.value = code
                listingData.filters?.find { it.key == "region" }?.interpritation = name
                activityLauncher.launchMainActivity("userListing")
            }
            binding.whoPaysForDelivery.text =
                getString(R.string.WHO_PAYS_FOR_DELIVERY) + " " + it.whoPaysForDelivery?.name
            var deliveryMethodsTxt = ""
            it.deliveryMethods?.forEach {
                deliveryMethodsTxt += it.name
                if (it.priceWithinCity?.toDouble()?.toLong() != -1L) {
                    deliveryMethodsTxt += ":\n\n" + getString(R.string.WITHIN_CITY) + " " + it.priceWithinCity + getString(
                        R.string.currency_sign
                    )
                }
                if (it.priceWithinCountry?.toDouble()?.toLong() != -1L) {
                    deliveryMethodsTxt += "\n\n" + getString(R.string.WITHIN_COUNTRY) + " " + it.priceWithinCountry + getString(
                        R.string.currency_sign
                    )
                }
                if (it.priceWithinWorld?.toDouble()?.toLong() != -1L) {
                    deliveryMethodsTxt += "\n\n" + getString(R.string.INTERNATIONALLY) + " " + it.priceWithinWorld + getString(
                        R.string.currency_sign
                    )
                }
                if (it.comment != "")
                    deliveryMethodsTxt += "\n\n" + getString(R.string.COMMENT) + "  " + it.comment + "\n"
                deliveryMethodsTxt += "\n"
            }
            binding.deliveryMethodsTxt.text = deliveryMethodsTxt
            var paymentMethodsTxt = ""
            it.paymentMethods?.forEach {
                paymentMethodsTxt += it.name + ". "
            }
            binding.paymentMethodsTxt.text = paymentMethodsTxt
            var dealTypesTxt = ""
            it.dealTypes?.forEach {
                dealTypesTxt = dealTypesTxt + it.name + ". "
            }
            binding.txtDealTypes.text = dealTypesTxt
            val imageList = ArrayList<SlideModel>()

            it.images?.forEach {
                imageList.add(
                    SlideModel(
                        it.urls?.big?.content,
                        ScaleTypes.CENTER_INSIDE
                    )
                )
            }

            if (imageList.isEmpty()) {
                binding.noPhotoLotView.visibility = View.VISIBLE
            } else {
                binding.noPhotoLotView.visibility = View.GONE
            }
            binding.imageSlider.setImageList(imageList)
            // Same user_search reset as the live path, binding the seller's login and id for the
            // all-lots button.
            binding.allLots.setOnClickListener {
                searchData.clear()
                searchData.searchCategoryID = 1
                searchData.searchCategoryName = getString(R.string.ALL_CATEGORIES)
                searchData.searchChoice = "user_search"
                searchData.searchUsersLots = data.sellerData?.login
                searchData.userID = data.sellerData?.id ?: 1
                listingData.clear()
                activityLauncher.launchMainActivity("userListing")
            }
            val analyticsData = """{"event_time":"${
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault()
                ).format(Calendar.getInstance().time)
            }${data.id}${data.title}${
                data.freeLocation
            }",
                    |"auc_delivery":${data.safeDeal},
                    |"lot_category_id":"${data.catpath.lastOrNull()}",
                    |"seller_id":${data.sellerData?.id},
                    |"lot_price_start":${data.currentPricePerItem},
                    |"visitor_id":"${UserData.userInfo?.id}""".trimMargin()
            analyticsHelper.reportEvent("view_item", analyticsData)
            val list = ArrayList<String>()
            data.images?.forEach {
                list.add(it.urls?.big?.content.toString())
            }
            // Hiding the action bar removes buy, basket and bid controls for the frozen copy.
            binding.lotActionLayout.visibility = View.GONE
            binding.letterLayout.visibility = View.GONE

            binding.imageSlider.setItemClickListener(object : ItemClickListener {
                override fun onItemSelected(position: Int) {
                    activityLauncher.launchPictureViewActivity(list, position)
                }
            })
        }
    }

    /**
     * Opens the new-order screen for one offer id with one amount, defaulting the amount to 1 when
     * none is given. A guest is sent to login.
     */
    private fun callNewOrder(l: Long, sellerId: Long, amount: Int?) {
        userRepository.updateToken()
        if (UserData.token != "") {
            activityLauncher.launchNewOrderActivity(sellerId, longArrayOf(l), intArrayOf(amount ?: 1))
        } else {
            goToLogin()
        }
    }

    /**
     * Owner and visitor options, set only for a logged-in viewer of an offer that has seller data.
     * The seller gets owner actions, a vacation shortcut and promo indicators; anyone else gets
     * the proposal button, a blacklist check and the seller's vacation notice.
     */
    private fun setUserProfile(it: Offer) {
        userRepository.updateToken()
        if (UserData.token != "") {
            val sellerData = it.sellerData
            if (sellerData != null) {

                // Compares the seller id with UserData.login; equality means the viewer owns the
                // offer.
                if (sellerData.id == UserData.login) {
                    // Both branches show the proposal column only when proposals are enabled and
                    // the lot is not closed. The owner opens ProposalActivity to act on proposals,
                    // a visitor to make one.
                    if (it.isProposalEnabled == true) {
                        if (!isClosedLot) {
                            binding.payColumn.visibility = View.VISIBLE
                            binding.payColumn.setOnClickListener {
                                val intent = Intent(this, ProposalActivity::class.java)
                                intent.putExtra("offerId", data.id)
                                intent.putExtra("proposalType", "act_on_proposal")
                                startActivity(intent)
                            }
                        } else {
                            binding.payColumn.visibility = View.GONE
                        }
                    }
                    // An owner cannot write to themselves, and the session price block is kept
                    // visible for them.
                    binding.letterLayout.visibility = View.GONE
                    binding.ownerActionsLayout.visibility = View.VISIBLE
                    binding.sessionEndPrice.visibility = View.VISIBLE
                    // The owner's vacation label opens the vacation settings screen.
                    if (sellerData.vacationEnabled == true) {
                        binding.userStatusLabel.visibility = View.VISIBLE
                        binding.userStatusLabel.text =
                            getString(R.string.public_vacation_my_label)
                        binding.userStatusLabel.setOnClickListener {
                            activityLauncher.launchDynamicSettingsActivity(null, null, "set_vacation")
                        }
                    } else {
                        binding.userStatusLabel.visibility = View.GONE
                    }
                    // The options menu gets the view, the offer, a reload callback, an error
                    // callback and the result launcher, so screens started from it can trigger
                    // updateOffer on return.
                    binding.regularOptions.setOnClickListener { view ->
                        if (!isClickOperation)
                            offerMethods.setOptions(
                                this,
                                view,
                                it,
                                lifecycleScope,
                                { updateOffer() },
                                {
                                    onError(it)
                                },
                                startActivityForResult
                            )
                    }
                    binding.auctionPriceLayout.visibility = View.GONE
                    binding.buyNowPriceLayout.visibility = View.GONE
                    // The promo popup is inflated and then cleared, so it always shows a single
                    // disabled "no operations" item.
                    binding.promoOptions.setOnClickListener { view ->
                        val menu = PopupMenu(this, view)
                        menu.setOnMenuItemClickListener {
                            when (it?.itemId) {
                            }
                            false
                        }
                        menu.inflate(R.menu.menu_mylot_promo_opt)
                        menu.menu.clear()
                        menu.menu.add(this.getString(R.string.NO_OPERATIONS_FOR_OBJECT))
                            .also {
                                it.isEnabled = false
                            }
                        menu.show()
                    }
                    // The promo block shows whenever promoOptions is not null, even when it is
                    // empty.
                    binding.promoRecLayout.visibility =
                        if (it.promoOptions != null) View.VISIBLE else View.GONE
                    it.promoOptions?.let { promoOption ->
                        promoOption.forEach {
                            // Each known promo id turns on its own indicator; any other id is
                            // ignored.
                            when (it.id) {
                                "featured_on_main_page" -> {
                                    binding.homeRec.visibility = View.VISIBLE
                                }
                                "featured_in_listing" -> {
                                    binding.topRec.visibility = View.VISIBLE
                                }
                                "backlignt_in_listing" -> {
                                    binding.highlightRec.visibility = View.VISIBLE
                                }
                                "featured_in_offer" -> {
                                    binding.offerRec.visibility = View.VISIBLE
                                }
                                "recommended_in_listing" -> {
                                    binding.listingRec.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                } else {
                    if (it.isProposalEnabled == true) {
                        if (!isClosedLot) {
                            binding.payColumn.visibility = View.VISIBLE
                            binding.payColumn.setOnClickListener {
                                val intent = Intent(this, ProposalActivity::class.java)
                                intent.putExtra("offerId", data.id)
                                intent.putExtra("proposalType", "make_proposal")
                                startActivity(intent)
                            }
                        } else {
                            binding.payColumn.visibility = View.GONE
                        }
                    }
                    // Looks up whether this seller is on the viewer's blacklist, via the
                    // "blacklist_sellers" route.
                    checkBlackList(sellerData.id, "blacklist_sellers")
                    // Vacation bounds are in seconds and are multiplied by 1000 before dd.MM.yyyy
                    // formatting. The notice joins header, from and to dates, closing text and the
                    // seller's message.
                    val simpleDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                    if (sellerData.vacationEnabled == true) {
                        binding.userStatusLabel.visibility = View.VISIBLE
                        val textLabel =
                            getString(R.string.public_vacation_header) + " " +
                                    getString(R.string.from_) + " ${
                                simpleDate.format(
                                    sellerData.vacationStart * 1000
                                )
                            } " +
                                    getString(R.string.to_) + " ${
                                simpleDate.format(
                                    sellerData.vacationEnd * 1000
                                )
                            }. ${getString(R.string.public_vacation_header_end)} " + getString(
                                R.string.public_vacation_comment
                            ) + " ${sellerData.vacationMessage}"
                        binding.userStatusLabel.text = textLabel
                    } else {
                        binding.userStatusLabel.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Launches the three-argument checkBlackList overload in a lifecycle coroutine, so the work
     * stops if the screen is destroyed.
     */
    fun checkBlackList(sellerId: Long, route: String) {
        lifecycleScope.launch {
            // This call resolves to the other checkBlackList overload, taking the route, this
            // activity and the seller id, not to this member.
            checkBlackList(route, this@OfferActivity, sellerId)
        }
    }

    /**
     * Placing a bid needs a token. The confirmation dialog shows the amount typed in bidPrice in
     * red, followed by the currency sign.
     */
    fun onClickBidsBtn() {
        if (UserData.token == "") {
            goToLogin()
        } else {
            // A custom TextView is used as the dialog title so the message can hold HTML
            // colouring, at 8 pt.
            val tv = TextView(this)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 8F)
            tv.text =
                Html.fromHtml(
                    "${getString(R.string.accept_your_action)}${getString(R.string.place_bet_on_the_amount)}: <font color = 'red'>${binding.bidPrice.text}${
                        getString(
                            R.string.currency_sign
                        )
                    }</font>"
                )
            tv.setTextColor(getColor(R.color.black))
            // 20 dp is converted to pixels for the padding; at a density of 2.0 that is 40 px.
            val px =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20F,
                    resources?.displayMetrics
                ).toInt()
            tv.setPadding(px, px, px, px)
            // Confirming reads bidPrice again at that moment, so the amount sent is the field's
            // text when confirm is pressed.
            val dialog = AlertDialog.Builder(this)
                .setCustomTitle(tv)
                .setPositiveButton(
                    getString(R.string.ACTION_CONFIRM)
                ) { dialog, _ ->
                    addBid(binding.bidPrice.text.toString())
                    dialog?.dismiss()
                }
                .setNegativeButton(
                    getString(R.string.BACK)
                ) { dialog, _ ->
                    dialog?.dismiss()
                }.create()
            // The dialog is shown through globalMethods.showAlertDialog instead of being shown
            // directly.
            globalMethods.showAlertDialog(dialog, this)
        }
    }

    /**
     * Fills two HTML views. The main description is rendered with an ImageGetter for inline images
     * and clickable links. A second view gets the added descriptions and at most one standard
     * description.
     */
    private fun displayHtml(it: Offer) {
        val imageGetter = ImageGetter(
            resources,
            binding.htmlViewer
        )
        binding.htmlViewer.text =
            Html.fromHtml(
                it.description, Html.FROM_HTML_MODE_COMPACT, imageGetter, null
            )
        // LinkMovementMethod makes links in the rendered description respond to taps.
        binding.htmlViewer.movementMethod = LinkMovementMethod.getInstance()
        val simpleDate = SimpleDateFormat("", Locale.getDefault())
        var offerDate = ""
        // Added descriptions without text are skipped; the others add a label with their date
        // (timestamp in seconds times 1000) followed by the text.
        it.addedDescriptions?.forEach {
            if (it.text != null) {
                val date = simpleDate.format((it.timestamp * 1000))
                offerDate += "" + getString(R.string.added_descriptions) + " $date"
                offerDate += it.text + ""
            }
        }
        // Only the first standard description is used.
        val standardDescription: StandardDescriptions? = it.standardDescriptions?.firstOrNull()
        if (standardDescription?.description != null) {
            // An active, not-deleted standard description gets a header and an edited-date line;
            // any other one adds its text alone. A missing timestamp falls back to 1 ms.
            if (standardDescription.deleted != true && standardDescription.active == true) {
                val date = simpleDate.format(
                        standardDescription.timestamp?.times(1000) ?: 1
                )
                offerDate += "" + getString(R.string.standard_descriptions)
                offerDate += standardDescription.description + ""
                offerDate += "" + getString(R.string.edited_descriptions) + " $date"
            } else {
                offerDate += standardDescription.description + ""
            }
        }
        // The view is set even when offerDate is empty, which clears text left from an earlier
        // render.
        binding.htmlAdded.text = Html.fromHtml(
            offerDate,
            Html.FROM_HTML_MODE_COMPACT, imageGetter,
            null
        )
    }

    /**
     * Starting a conversation needs a token. The check runs on IO inside a lifecycle coroutine.
     */
    private fun sendMsg() {
        userRepository.updateToken()
        if (UserData.token != "") {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    postConversationCheck()
                }
            }
        } else goToLogin()
    }

    /**
     * Sends the message body to the seller on IO; the request is tied to this screen's lifecycle.
     */
    fun writeToSeller(body: HashMap<String, String>) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                writeToSellerRequest(body)
            }
        }
    }

    /**
     * Maintains the per-user viewing history and shows past lots. Entries are read by owner and
     * reversed, those after the first 19 and any entry for this offer are deleted, the remaining
     * offers are fetched in parallel and shown, and then this offer is written back.
     */
    private fun setPastLots() {
        lifecycleScope.launch(Dispatchers.IO) {
            val dataResponce = ArrayList<Offer>()
            val deletedHistory = ArrayList<LotHistory>()
            // Entries are selected by idOwner equal to UserData.login, so each account keeps its
            // own history.
            val historyList =
                realmRepository.getByField("idOwner", UserData.login).toMutableList()
            // The stored order is reversed before counting, so the 19 entries kept are the first
            // ones after reversal.
            historyList.reverse()
            var counter = 0
            // One shared lock object and one result list are given to every fetch, which all run
            // concurrently.
            val mutex = Any()
            historyList.forEach {
                // counter is the zero-based position, so positions 19 and above are deleted; with
                // 25 entries, the 6 at positions 19 to 24 are removed.
                if (counter > 18) {
                    realmRepository.deleteByOwnerObjId(it.idObject, UserData.login)
                    deletedHistory.add(it)
                }
                // The current offer is taken out of the list, so it does not appear among its own
                // past lots; it is inserted again below.
                if (it.idObject == offerId) {
                    realmRepository.deleteByOwnerObjId(it.idObject, UserData.login)
                    deletedHistory.add(it)
                }
                counter += 1
            }
            // Entries deleted from storage are also removed from the in-memory list, so they are
            // not fetched.
            historyList.removeAll(deletedHistory)
            // One async fetch per remaining entry. awaitAll waits for every one of them before the
            // strip is drawn.
            historyList.map {
                async {
                    fetchDeferredOffer(this@OfferActivity, it, mutex, dataResponce)
                }
            }.awaitAll()
            // Views are changed only on the main thread, with the results gathered by the fetches.
            withContext(Dispatchers.Main) {
                showPastLots(dataResponce, this@OfferActivity, binding)
            }
            // Remember the current lot in the viewing history
            val params = HashMap<String, Any>()
            params["idObject"] = offerId
            params["idOwner"] = UserData.login
            // Inserts an entry for this offer and owner only when the lookup finds none.
            if (realmRepository.getByFields(params).firstOrNull() == null) {
                val d = LotHistory()
                d.idObject = offerId
                d.idOwner = UserData.login
                realmRepository.insert(d)
            }
        }
    }

    /**
     * Subscribing to a seller needs a token; the request runs on IO inside a lifecycle coroutine.
     */
    private fun subscribeToUser(userId: Long) {
        binding
        userRepository.updateToken()
        if (UserData.token != "") {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    SubscribeFetchCoroutine(this@OfferActivity, userId)()
                }
            }
        } else goToLogin()
    }

    /**
     * Passes the confirmed amount as text to addBidLambda in a lifecycle coroutine.
     */
    private fun addBid(bidPrice: String) {
        lifecycleScope.launch {
            addBidLambda(bidPrice, this@OfferActivity)
        }
    }

    /**
     * The true argument is passed through to launchLoginActivity unchanged.
     */
    private fun goToLogin() {
        activityLauncher.launchLoginActivity(true)
    }

    /**
     * Loads the category path for this offer on IO through loadCategoryHistory.
     */
    private fun getCategoryHistory(catpath: List<Long>) {
        lifecycleScope.launch(Dispatchers.IO) {
            loadCategoryHistory(catpath, this@OfferActivity)
        }
    }

    /**
     * The badge is fetched only when a token is present. Unlike the other actions, this method
     * does not refresh the token first.
     */
    fun updateBadge() {
        if (UserData.token != "") {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    FetchUsersCoroutine(this@OfferActivity)()
                }
            }
        }
    }

    /**
     * Both countdowns are cancelled, so no tick or finish callback reaches a destroyed activity or
     * its views.
     */
    override fun onDestroy() {
        timerTime?.cancel()
        timer?.cancel()
        timer = null
        super.onDestroy()
    }
}
