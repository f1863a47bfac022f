/*
 * Drives the price-proposal screen. update clears and inflates a fresh form, fetches the lot on
 * the IO dispatcher and then loads the form body; send gathers the visible fields into a map for
 * ProposalViewModel. Progress and errors come from two view models, and both feed the same
 * setLoading and onError handling. Replies observed on responseMakeProposal go to showResult. The
 * current form binding is kept in form so that showResult can place field errors in it.
 */
package application.market.viewobjectactivity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import application.market.base_front.BaseActivity
import application.market.core.network.functions.OfferOperations
import application.market.core.viewModels.ProposalViewModel
import application.market.data.R
import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.AppResponse
import application.market.data.networkObjects.Offer
import application.market.viewobjectactivity.databinding.ActivityProposalBinding
import application.market.viewobjectactivity.databinding.TemplateProposalBinding
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A price proposal on the lot "offerId": the buyer makes one ("proposalType" make_proposal), the
 * seller answers one (act_on_proposal): accept, refuse or counter. The lot is shown on top and the
 * server's form below; a sent proposal closes the screen with RESULT_OK and the lot id.
 */
class ProposalActivity : BaseActivity() {

    /**
     * Set in onCreate before any use; reading binding earlier throws, because the property is
     * lateinit.
     */
    private lateinit var _binding: ActivityProposalBinding
    internal val binding get() = _binding

    internal val offerOperations: OfferOperations by inject()
    private val proposalViewModel: ProposalViewModel by viewModel()

    /**
     * Defaults to 1 when the intent carries no offerId.
     */
    internal var offerId: Long = 1L
    internal var proposalType: String? = null

    /**
     * Null until the first update, and replaced on each update, so showResult only writes errors
     * into the latest form.
     */
    private var form: TemplateProposalBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityProposalBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        setActivityBase(binding.activityBase)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Pads the root by the system bar insets, which edge-to-edge drawing would otherwise
            // let the content run under.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        offerId = intent.getLongExtra("offerId", 1L)
        proposalType = intent.getStringExtra("proposalType")

        // Opened from a push: the event is reported, and the flag is reset in the intent so later
        // reads of it see false.
        if (intent.getBooleanExtra("isPush", false)) {
            val timeNow = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
            analyticsHelper.reportEvent("push_popup_pressed", "{\"event_time\":\"$timeNow\",\"push_open\":\"proposal\"}")
            intent.putExtra("isPush", false)
            userRepository.updateToken()
            if (UserData.token != "") {
                val repository = GenericRepository(NotificationEntity::class)
                // firstOrNull gives null when no stored notification has this lot id.
                markNotificationRead(repository.getByField("idObject", offerId).firstOrNull(), repository)
            }
        }

        proposalViewModel.isShowProgress().observe(this) { setLoading(it) }
        // Both view models drive the same loading state, so whichever posts last decides what
        // shows.
        baseViewModel.isShowProgress().observe(this) { setLoading(it) }

        proposalViewModel.errorMessage.observe(this) {
            proposalViewModel.isShowProgress().postValue(false)
            // Progress is always stopped on an error; the content is hidden too only for errors
            // that isHideMain accepts.
            if (isHideMain(it)) binding.nestedScroll.visibility = View.GONE
            onError(it)
        }
        baseViewModel.errorMessage.observe(this) {
            baseViewModel.isShowProgress().value = false
            if (isHideMain(it)) binding.nestedScroll.visibility = View.GONE
            onError(it)
        }

        proposalViewModel.responseMakeProposal.observe(this) { showResult(it) }

        binding.refreshList.setOnRefreshListener {
            // The swipe spinner is stopped at once; the screen's own progress indicator takes over
            // while update loads.
            binding.refreshList.isRefreshing = false
            update()
        }
        setOnRefreshListeners { update() }

        update()
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title depends on the role: make_proposal gets the buyer's title, and any other type
        // gets the price-proposal title.
        supportActionBar?.title = getString(
            if (proposalType == "make_proposal") R.string.make_proposal else R.string.proposal_price_title
        )
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back always returns RESULT_OK with the unchanged intent, so the caller gets OK even
            // when nothing was sent.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    private fun setLoading(isProgress: Boolean) {
        if (isProgress) {
            // The content is hidden while loading, so a half-filled form is never shown.
            binding.nestedScroll.visibility = View.GONE
            showProgress()
        } else {
            binding.nestedScroll.visibility = View.VISIBLE
            hideProgress()
        }
    }

    /**
     * Loads the lot into the header and the proposal form into the body. Without a session the
     * login opens instead.
     */
    internal fun update() {
        userRepository.updateToken()
        // An empty token means there is no session: login opens and this screen closes without
        // loading anything.
        if (UserData.token == "") {
            activityLauncher.launchLoginActivity()
            finish()
            return
        }
        hideError()
        // Removing the old form means each update starts from empty fields, and earlier error
        // labels disappear.
        binding.contentContainer.removeAllViews()
        val formBinding = TemplateProposalBinding.inflate(layoutInflater, binding.contentContainer, false)
        form = formBinding
        binding.contentContainer.addView(formBinding.root)
        formBinding.acceptProposalBtn.setOnClickListener { send(formBinding) }
        formBinding.cancelProposalBtn.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The buyer's form has no choice to make, so its buttons show at once; the seller's show
        // once a choice is picked.
        if (proposalType == "make_proposal") {
            formBinding.acceptProposalBtn.visibility = View.VISIBLE
            formBinding.cancelProposalBtn.visibility = View.VISIBLE
        }

        baseViewModel.isShowProgress().postValue(true)
        lifecycleScope.launch(Dispatchers.IO) {
            val offer = offerOperations.getOffer(offerId)
            withContext(Dispatchers.Main) {
                // If the lot fails to load, its error goes to the same observer as other errors,
                // which stops progress.
                offer.success?.let { showOffer(it) } ?: offer.error?.let { baseViewModel.errorMessage.value = it }
            }
            // loadBody runs on this IO coroutine after the lot is handled, whether or not the lot
            // loaded.
            loadBody(formBinding)
            // Progress is cleared here only when the lot loaded; on an error, the errorMessage
            // observer has already stopped it.
            if (offer.error == null) baseViewModel.isShowProgress().postValue(false)
        }
    }

    private fun showOffer(offer: Offer) {
        binding.headerAboutDialog.text = offer.title
        // The price is shown with the currency sign directly after it, with no space between.
        binding.headerDialogCost.text = "${offer.currentPricePerItem}${getString(R.string.currency_sign)}"
        // The placeholder is set first, so a lot without images, or a failed download, still shows
        // it.
        binding.headerPhotoLot.setImageResource(R.drawable.no_image_promo)
        val image = offer.images?.firstOrNull()?.urls?.mid?.content
        if (!image.isNullOrEmpty()) {
            Picasso.get().load(image).error(R.drawable.no_image_promo).into(binding.headerPhotoLot)
        }
        binding.headerLayout.setOnClickListener { activityLauncher.launchOfferActivity(offer.id) }
        binding.countProposal.visibility = View.GONE
    }

    /** Sends the fields the form shows, and the choice when the seller answers. */
    private fun send(formBinding: TemplateProposalBinding) {
        val body = HashMap<String, String>()
        // Only fields whose layout is visible are sent, trimmed; a hidden field is left out of the
        // map rather than sent empty.
        if (formBinding.yourCostLayout.visibility == View.VISIBLE) body["price"] = formBinding.inputCost.text.toString().trim()
        if (formBinding.yourCountLayout.visibility == View.VISIBLE) body["quantity"] = formBinding.inputCount.text.toString().trim()
        if (formBinding.yourCommentLayout.visibility == View.VISIBLE) body["comment"] = formBinding.inputComment.text.toString().trim()
        // The seller's choice maps to type 0 for accept, 1 for refuse and 2 for a counter
        // proposal; with no button checked, no type is sent.
        when (formBinding.rg.checkedRadioButtonId) {
            formBinding.rbAccept.id -> body["type"] = "0"
            formBinding.rbCancel.id -> body["type"] = "1"
            formBinding.rbYourProposal.id -> body["type"] = "2"
        }
        // Old comment and count errors are hidden before sending; showResult shows any new ones.
        listOf(formBinding.errorComment, formBinding.errorCount).forEach { it.visibility = View.GONE }
        globalMethods.hideKeyboard(this)
        // The buyer posts a new proposal; any other proposalType answers an existing one.
        if (proposalType == "make_proposal") proposalViewModel.postMakeProposal(offerId, body)
        else proposalViewModel.postActOnProposal(offerId, body)
    }

    private fun showResult(response: AppResponse) {
        // On success the lot id is put back into the intent, so the caller can tell which lot the
        // proposal was for.
        if (response.success) {
            Toast.makeText(this, response.humanMessage ?: getString(R.string.your_propose_wait_answ), Toast.LENGTH_LONG).show()
            intent.putExtra("offerId", offerId)
            setResult(RESULT_OK, intent)
            finish()
            return
        }
        // Field errors come as {"key": "message"} in the payload, shown under the field tagged
        // "<key>_error".
        (response.payload as? JsonObject)?.forEach { (key, value) ->
            form?.root?.findViewWithTag<TextView>("${key}_error")?.let {
                // A string value shows its content without quotes, while any other JSON value
                // shows its JSON text. Keys with no tagged view are skipped.
                it.text = (value as? JsonPrimitive)?.content ?: value.toString()
                it.visibility = View.VISIBLE
            }
        }
        // The server's message is alerted whenever it is present, even when field errors were also
        // shown.
        if (!response.humanMessage.isNullOrEmpty()) globalMethods.alert(this, "", response.humanMessage)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the back dispatcher, so it also finishes with RESULT_OK.
        onBackPressedDispatcher.onBackPressed()
        return true
    }
}
