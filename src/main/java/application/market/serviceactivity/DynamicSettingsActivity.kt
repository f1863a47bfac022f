/*
 * Runs one settings screen whose page is chosen by the typeSettings intent extra. startPage
 * reports an analytics view event, fetches that page's description on the IO dispatcher, then acts
 * on the reply on the main thread: it stacks a page fragment over the form area, hands the reply
 * to a list or password handler, or builds a local switch page. Form builders tag each widget's
 * root view with its field key, so submit can find the views again and collect their values into a
 * JSON map that sendSubmission posts to the endpoint for the current type. The auto-feedback,
 * bidding-step and vacation pages instead write the user's choices back into the data of the
 * matching builderDescription field and read them from there at submit time. The progress LiveData
 * hides the scroll area while a request runs, and a refresh simply runs startPage again.
 */
package application.market.serviceactivity

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import application.market.base_front.BaseActivity
import application.market.core.helpers.OnItemSwipedListener
import application.market.core.network.functions.OfferOperations
import application.market.core.viewModels.BaseViewModel
import application.market.data.R
import application.market.data.databinding.TemplateCaptchaImgBinding
import application.market.data.databinding.TemplateCheckboxBinding
import application.market.data.databinding.TemplateCheckboxGroupBinding
import application.market.data.databinding.TemplateInputBinding
import application.market.data.databinding.TemplateSelectBinding
import application.market.data.databinding.TemplateTextAriaBinding
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.Fields
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.ActivityDynamicSettingsBinding
import application.market.serviceactivity.databinding.TemplateAutoFeedbackBinding
import application.market.serviceactivity.databinding.TemplateBiddingStepBinding
import application.market.serviceactivity.databinding.TemplateSettingsListsBinding
import application.market.serviceactivity.databinding.TemplateVacationBinding
import application.market.serviceactivity.databinding.TemplateVerificationPhoneHeaderBinding
import application.market.serviceactivity.databinding.TemplateWatermarkBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.koin.android.ext.android.inject

/**
 * Members used here without a declaration in this class, such as userOperations, analyticsHelper,
 * globalMethods and activityLauncher, come from outside it. OnItemSwipedListener lets a swipe in
 * the list page remove an entry through adapter.
 */
class DynamicSettingsActivity : BaseActivity(), OnItemSwipedListener{
    /**
     * Assigned once in onCreate before any other use; reading binding before that throws, because
     * the lateinit is still unset.
     */
    private lateinit var _binding:ActivityDynamicSettingsBinding
    /**
     * Read-only view of _binding. Its compiler-generated getter is the reason getBinding further
     * down needs a JvmName.
     */
    val binding: ActivityDynamicSettingsBinding get()  = _binding

    /**
     * Only onItemSwiped reads it here; while it is null, a swipe does nothing.
     */
    var adapter: ListsAdapter? = null
    /**
     * The page description currently shown. The builders read titles, validators and current
     * values from its fields, and the switch, radio and date handlers write the user's choices
     * back into those fields' data. It must therefore be set before setSettingsList,
     * setAutoFeedback, setBiddingStep, setVacation or submit run.
     */
    var builderDescription: DynamicPayload<OperationResult>? = null
    /**
     * Mirrors the last value of the progress LiveData; the observer in onCreate is its only
     * writer.
     */
    private var isLoading = false

    /**
     * Resolved lazily by Koin on first use. Both the remove_bids_of_users fetch and its post go
     * through it, keyed by owner.
     */
    val offerOperations: OfferOperations by inject()
    /**
     * Makes the phone help alert appear only on the first submit tap of a set_phone page. It is
     * never reset, so this holds for the whole life of the activity instance.
     */
    private var flagPhoneHelpAlertShow = false

    /**
     * Chooses the branch in startPage, the extra headers and input types in setUpFields, and the
     * endpoint in sendSubmission. It is read from the intent in onCreate; a missing extra leaves
     * it null, and startPage then does nothing.
     */
    var typeSettings: String? = ""
    /**
     * Optional code from the intent. The set_password branch needs it when there is no token, and
     * submit sends it as the resetcode hidden field.
     */
    var code: String? = null
    /**
     * User id from the us_id extra; 1 means the extra was absent. It is the user for set_password
     * without a token, the value passed as offerId for cancel_all_bids, and the key for
     * remove_bids_of_users.
     */
    var owner: Long = 1


    /**
     * Order matters here. The binding must exist before activityBase and setContentView use it,
     * and the intent extras must be read before startPage dispatches on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityDynamicSettingsBinding.inflate(layoutInflater)
        // Set before startPage runs, so anything startPage triggers finds activityBase already
        // assigned.
        activityBase = binding.activityBase

        // Edge-to-edge lets content draw under the system bars. The insets listener below pads
        // binding.main by the bar sizes so the form does not sit under them.
        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Re-applied on every inset change. The insets are returned unconsumed, so child views
            // still receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // With no extras, typeSettings and code end up null and owner ends up 1.
        typeSettings = intent.getStringExtra("typeSettings")
        owner = intent.getLongExtra("us_id", 1L)
        code = intent.getStringExtra("code")

        binding.apply {
            // First load of the page; the refresh listener below runs the same startPage again.
            startPage()

            // True hides mainScroll and shows the base progress view; false reverses both.
            // startPage posts true before dispatching any known type, so the form stays hidden
            // until a branch or handler posts false.
            baseViewModel.isShowProgress().observe(this@DynamicSettingsActivity) { showProgress->
                isLoading = showProgress
                if (isLoading) { showProgress(); mainScroll.visibility = View.GONE }
                else { hideProgress(); mainScroll.visibility = View.VISIBLE }
            }

            // Every error first clears the progress. It may then hide the scroll area, depending
            // on isHideMain, and finally goes to onError.
            baseViewModel.errorMessage.observe(this@DynamicSettingsActivity) { errorMessage ->
                baseViewModel.isShowProgress().value = false
                // When isHideMain returns false, the form built last stays visible while the error
                // is shown.
                if (isHideMain(errorMessage)) { mainScroll.visibility = View.GONE }
                onError(errorMessage)
            }

            // A refresh reruns the whole dispatch, including the analytics event and the network
            // fetch.
            setOnRefreshListeners {
                startPage()
            }
        }
    }



    /**
     * Dispatches on typeSettings. Most branches refresh the token and go on only when
     * UserData.token is not empty. They then report a view event, set the action bar, fetch the
     * page on the IO dispatcher and switch to the main thread. There, an error goes to
     * setOfflineMode, and a reply with both requestOperation and isServerResponse true adds the
     * page fragment to the back stack. Any other reply is ignored.
     */
    private fun startPage(){
        getBinding()
        if (typeSettings != null){
            // Posted before the dispatch, so a typeSettings value that matches no branch also
            // leaves the progress shown.
            getBaseViewModel().isShowProgress.postValue(true)
            when (typeSettings) {
                "set_about_me" -> {
                    // Refreshing first means the emptiness check below tests the current token;
                    // with an empty token, this branch builds nothing.
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        // Local wall-clock time with no zone marker, in the fixed yyyy-MM-dd
                        // HH:mm:ss pattern; the default locale affects only the digits used.
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        // The JSON is assembled by hand. Every view event in this method sends the
                        // same three keys: event_time, user_id and profile_source.
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        // Reported before the fetch, so the event is sent even when loading then
                        // fails.
                        analyticsHelper.reportEvent("view_set_about_me", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.edit_about_me_page_title)

                        // Runs in lifecycleScope, so the fetch is cancelled when the activity is
                        // destroyed.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetAboutMe(UserData.login)

                            // Only one of the two is expected to be set; the main-thread block
                            // tests error first.
                            val serverResponse = result.success
                            val errorResponse = result.error

                            // Fragment transactions and the view model have to be used on the main
                            // thread, hence the switch back.
                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    // The container id is fieldsLayout's id, so the fragment is
                                    // attached inside the form area. addToBackStack lets back, and
                                    // the up arrow that goes through the back dispatcher, pop it
                                    // again.
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            AboutMePageFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_email" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_email", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title = getString(R.string.edit_email)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetEmail(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            EmailPageFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_login" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_login", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title = getString(R.string.set_login_title)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetLogin(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            LoginPageFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_password" -> {
                    // This branch reports no view event itself; getSetPassword reports
                    // view_set_password with the user id it loads.
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        // With a token, UserData.login is the user id, the same choice
                        // sendSubmission makes when posting the form.
                        getSetPassword(UserData.login)
                    } else {
                        // Without a session the password can only be set for a known owner with a code
                        if (owner != 1L) {
                            if (code != null)
                                // owner is 1 only when us_id was absent. This path therefore needs
                                // both an explicit us_id and a code; without either, nothing is
                                // loaded.
                                getSetPassword(owner)
                        }
                    }
                }
                "cancel_all_bids" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_cancel_all_bids", data)

                        // No page fetch here. owner goes straight to setCancelAllBids as its
                        // offerId, and the title is set there.
                        setCancelAllBids(owner)
                    }
                }
                "add_to_whitelist" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        // The event name is built from typeSettings, giving view_add_to_whitelist
                        // here; the two blacklist branches below use the same pattern.
                        analyticsHelper.reportEvent("view_$typeSettings", data)

                        supportActionBar?.title = ""
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsGetSettingsList(
                                    UserData.login,
                                    typeSettings
                                )

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    if (typeSettings == "set_auto_feedback") {
                                        supportActionBar?.title =
                                            getString(R.string.settings_auto_feedback_title)
                                    }
                                    // The list page is built in the activity itself.
                                    showSettingsListResult(serverResponse, null)
                                }
                            }
                        }
                    }
                }
                "set_auto_feedback" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_auto_feedback", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.settings_auto_feedback_title)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetAutoFeedback(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            AutoResponseFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_watermark" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_watermark", data)

                        // No fetch is needed: setWatermark reads UserData.userInfo and clears the
                        // progress itself.
                        setWatermark()
                    }
                }
                "set_bidding_step" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_billing_step", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.settings_bidding_steps)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetBiddingStep(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            SetBiddingStepFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_block_rating" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_block_rating", data)

                        // Like setWatermark, this page is built from UserData.userInfo and clears
                        // its own progress, with no network call.
                        setBlockRating()
                    }
                }
                "set_vacation" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_vacation", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.vacation_select)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetVacation(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(getBinding().chameleonSettingsFragment.id, VacationFragment())
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_outgoing_address" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_outgoing_address", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.outgoing_address_title)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetOutgoingAddress(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            OutgoingAddressFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_phone" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_phone", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.vrification_settings_label)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetPhone(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(getBinding().chameleonSettingsFragment.id, PhonePageFragment())
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_message_to_buyer" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_message_to_buyer", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.set_message_to_buyer_title)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetMessageToBuyer(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            MessageToBuyerFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "remove_bids_of_users" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_remove_bids_of_users", data)

                        supportActionBar?.title =
                            getString(R.string.remove_bids_of_users_title)
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)

                        lifecycleScope.launch(Dispatchers.IO) {
                            // The only page fetch that goes through offerOperations, and it is
                            // keyed by owner rather than by the login.
                            val result = offerOperations.getOfferOperationsRemoveBidsOfUsers(owner)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(getBinding().chameleonSettingsFragment.id, RemoveBidsFragment())
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "add_to_seller_blacklist" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_$typeSettings", data)

                        supportActionBar?.title = ""
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsGetSettingsList(
                                    UserData.login,
                                    typeSettings
                                )

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    if (typeSettings == "set_auto_feedback") {
                                        supportActionBar?.title =
                                            getString(R.string.settings_auto_feedback_title)
                                    }
                                    // The list page is built in the activity itself.
                                    showSettingsListResult(serverResponse, null)
                                }
                            }
                        }
                    }
                }
                "add_to_buyer_blacklist" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_$typeSettings", data)

                        supportActionBar?.title = ""
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsGetSettingsList(
                                    UserData.login,
                                    typeSettings
                                )

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    if (typeSettings == "set_auto_feedback") {
                                        supportActionBar?.title =
                                            getString(R.string.settings_auto_feedback_title)
                                    }
                                    // The list page is built in the activity itself.
                                    showSettingsListResult(serverResponse, null)
                                }
                            }
                        }
                    }
                }
                "forgot_password", "reset_password" -> {
                    // These two types skip both updateToken and the token check, so the page loads
                    // with or without a token. The event still carries whatever UserData.login
                    // holds.
                    val eventTime =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                            Calendar.getInstance().time
                        )
                    val data =
                        "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                    analyticsHelper.reportEvent("view_reset_password", data)

                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    // Only the title differs between the two types; both load the same page into
                    // the same fragment.
                    if (typeSettings == "forgot_password")
                        supportActionBar?.title =
                            getString(R.string.forgot_password_title)
                    else
                        supportActionBar?.title =
                            getString(R.string.reset_password_title)

                    lifecycleScope.launch(Dispatchers.IO) {
                        // Unlike the other page fetches, this one takes no user argument.
                        val result =
                            userOperations.getUsersOperationsResetPassword()

                        val serverResponse = result.success
                        val errorResponse = result.error

                        withContext(Dispatchers.Main) {
                            if (errorResponse != null) {
                                getBaseViewModel().setOfflineMode(errorResponse)
                            } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                supportFragmentManager.beginTransaction()
                                    .add(getBinding().chameleonSettingsFragment.id, ForgotPasswordFragment())
                                    .addToBackStack(null).commit()
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Builds the list-settings page from builderDescription: a header text, then one input or text
     * area per field of those widget types, skipping other types. After that come the lists loaded
     * by getLists and a submit button that sends only the non-empty values.
     */
    fun setSettingsList(){
        supportActionBar?.title = builderDescription?.title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val fieldBinding = TemplateSettingsListsBinding.inflate(layoutInflater)
        fieldBinding.addFields.removeAllViews()
        fieldBinding.headerDescriptions.text = builderDescription?.description
        // Each root is tagged with field.key, and the submit listener finds the view again by that
        // tag, so keys must be unique within the page.
        builderDescription?.fields?.forEach { field ->
            when (field.widgetType) {
                "input" -> {
                    val inputBinding = TemplateInputBinding.inflate(layoutInflater).apply {
                        root.tag = field.key
                        inputName.text = field.longDescription
                        // processInput gives null when there is nothing to show, and only then
                        // does the error line stay hidden.
                        val processedError = globalMethods.processInput(field.errors)
                        processedError?.let {
                            errorTextInput.visibility = View.VISIBLE
                            errorTextInput.text = Html.fromHtml(processedError)
                        }
                        // A value is shown only when hasData is true and data is non-null.
                        if (field.hasData && field.data != null) {
                            input.setText(field.data?.jsonPrimitive?.content)
                        }
                    }
                    fieldBinding.addFields.addView(inputBinding.root)
                }

                "text_area" -> {
                    val commentBinding = TemplateTextAriaBinding.inflate(layoutInflater).apply {
                        // The first validator's max, if there is one, caps the length and seeds
                        // the counter. With no validator or no max, the area has no length filter
                        // and no counter text.
                        val maxValue = field.validators?.firstOrNull()?.parameters?.max
                        commentTitle.visibility = View.VISIBLE
                        commentTitle.text = field.longDescription
                        root.tag = field.key
                        maxValue?.let { 
                            "${getString(R.string.CHARACTERS_LEFT)}: $maxValue"
                                .also { commentCounter.text = it }
                            // setFilters replaces the whole filter array, so any filter the layout
                            // set on textAria is dropped.
                            val maxLengthFilter = InputFilter.LengthFilter(maxValue)
                            textAria.filters = arrayOf(maxLengthFilter)
                        }
                        // The watcher gets the same max, which is null when no validator gave one,
                        // plus this binding so it can update the counter.
                        textAria.addTextChangedListener(CommentCounterWatcher(maxValue,this@DynamicSettingsActivity, this))
                        if (field.hasData)
                            textAria.setText(field.data?.jsonPrimitive?.content)
                    }
                    fieldBinding.addFields.addView(commentBinding.root)
                }
            }
        }
        // Replaces whatever form was shown before, so a refresh does not stack a second copy.
        binding.fieldsLayout.removeAllViews()
        binding.fieldsLayout.addView(fieldBinding.root)

        // Called after the page is attached, so the loaded lists go into this same binding.
        getLists(fieldBinding)
        fieldBinding.addSubmitBtn.setOnClickListener {
            // Keys whose view holds empty text are left out; the map holds only filled fields.
            val fields = HashMap<String, String>()
            builderDescription?.fields?.forEach { field ->
                when (field.widgetType) {
                    "input" -> {
                        // Finds the view by the tag set above and then its EditText. A field key
                        // with no tagged view throws here.
                        val content = fieldBinding.addFields.findViewWithTag<View>(field.key).findViewById<EditText>(R.id.input).text.toString()
                        if (content != "")
                            fields[field.key.toString()] = content
                    }
                    "text_area" -> {
                        val content = fieldBinding.addFields.findViewWithTag<View>(field.key).findViewById<EditText>(R.id.text_aria).text.toString()
                        if (content != "")
                            fields[field.key.toString()] = content
                    }
                }
            }
            // An all-empty form is not sent; a failure toast is shown instead.
            if (fields.isNotEmpty()){
                // addSettingsList runs in a coroutine tied to the activity's lifecycle.
                lifecycleScope.launch { addSettingsList(fields) }
            }
            else {
                Toast.makeText(this@DynamicSettingsActivity, getString(R.string.operation_failture), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The swiped position is passed to the adapter unchanged.
     */
    override fun onItemSwiped(position: Int) {
        if (adapter != null)
            adapter?.deleteItem(position)
    }


    private fun getLists(view: TemplateSettingsListsBinding){
        // loadLists runs on the IO dispatcher, and the job is cancelled with the activity's
        // lifecycle.
        lifecycleScope.launch { withContext(Dispatchers.IO) { loadLists(view) } }
    }



    /**
     * Builds the auto-feedback page from builderDescription. The comment area is capped by the
     * comment field's first validator max, or 200 when there is none, and two switches are preset
     * from their fields' data. Switch taps write the new boolean back into the field, and submit
     * sends every field's value, taking the comment from the text area.
     */
    fun setAutoFeedback() {
        val autoFeedbackBinding = TemplateAutoFeedbackBinding.inflate(layoutInflater)
        // The length filter below caps the input, so no characters-left counter is shown.
        autoFeedbackBinding.templateInput.commentCounter.visibility = View.GONE
        val max = builderDescription?.fields?.find { it.key == "comment" }?.validators?.firstOrNull()?.parameters?.max ?: 200
        val maxLengthFilter = InputFilter.LengthFilter(max)
        autoFeedbackBinding.templateInput.textAria.filters = arrayOf(maxLengthFilter)
        builderDescription?.fields?.forEach{ field ->
            when (field.key) {
                "comment" -> {
                    if (field.hasData)
                        autoFeedbackBinding.templateInput.textAria.setText(field.data?.jsonPrimitive?.content)
                }

                "auto_feedback_enabled" -> {
                    if (field.hasData)
                        // let is called on a nullable Boolean, not ?.let. Missing or non-boolean
                        // data therefore takes the else branch, showing the switch off and the
                        // comment area hidden.
                        field.data?.jsonPrimitive?.booleanOrNull.let {
                            if (it == true) {
                                autoFeedbackBinding.templateInput.root.visibility = View.VISIBLE
                                setPositiveSwitch(autoFeedbackBinding.switchAutoFeedback)
                            }
                            else {
                                autoFeedbackBinding.templateInput.root.visibility = View.GONE
                                setNegativeSwitch(autoFeedbackBinding.switchAutoFeedback)
                            }
                        }
                }
                "auto_feedback_after_exceeded_days_limit_enabled" -> {
                    if (field.hasData)
                        // Missing or non-boolean data also shows this switch off.
                        field.data?.jsonPrimitive?.booleanOrNull.let {
                            if (it == true) {
                                setPositiveSwitch(autoFeedbackBinding.switchAutoFeedbackAfterExceededDayLimit)
                            }
                            else {
                                setNegativeSwitch(autoFeedbackBinding.switchAutoFeedbackAfterExceededDayLimit)
                            }
                        }
                }
            }
        }


        // The switch has already toggled when the click fires, so isChecked is the new state. The
        // tints are redone because the helpers set the colours along with the checked state.
        autoFeedbackBinding.switchAutoFeedback.setOnClickListener {
            if (autoFeedbackBinding.switchAutoFeedback.isChecked){
                // Stored in the field, because submitAutoFeedback reads every switch value from
                // field data.
                builderDescription?.fields?.find {
                    it.key == "auto_feedback_enabled"
                }?.data = JsonPrimitive(true)
                autoFeedbackBinding.templateInput.root.visibility = View.VISIBLE
                setPositiveSwitch(autoFeedbackBinding.switchAutoFeedback)
            }
            else{
                // Turning auto feedback off only hides the comment area; its text is kept and
                // still sent on submit.
                autoFeedbackBinding.templateInput.root.visibility = View.GONE
                builderDescription?.fields?.find {
                    it.key == "auto_feedback_enabled"
                }?.data = JsonPrimitive(false)
                setNegativeSwitch(autoFeedbackBinding.switchAutoFeedback)
            }
        }

        // Same pattern for the second switch, which leaves the comment area's visibility alone.
        autoFeedbackBinding.switchAutoFeedbackAfterExceededDayLimit.setOnClickListener {
            if (autoFeedbackBinding.switchAutoFeedbackAfterExceededDayLimit.isChecked){
                builderDescription?.fields?.find {
                    it.key == "auto_feedback_after_exceeded_days_limit_enabled"
                }?.data = JsonPrimitive(true)
                setPositiveSwitch(autoFeedbackBinding.switchAutoFeedbackAfterExceededDayLimit)
            }
            else{
                builderDescription?.fields?.find {
                    it.key == "auto_feedback_after_exceeded_days_limit_enabled"
                }?.data = JsonPrimitive(false)
                setNegativeSwitch(autoFeedbackBinding.switchAutoFeedbackAfterExceededDayLimit)
            }
        }

        // Shows the shared submit bar and binds its click to this page, replacing any earlier
        // listener.
        binding.submitLay.visibility = View.VISIBLE
        binding.submitBtn.setOnClickListener {
            // A null Editable is sent as an empty comment.
            submitAutoFeedback(autoFeedbackBinding.templateInput.textAria.text?.toString() ?: "")
        }

        binding.fieldsLayout.addView(autoFeedbackBinding.root)
    }

    /**
     * Sets a green track and the neutral thumb colour, then checks the switch. Setting isChecked
     * from code does not fire click listeners, so calling this from inside one does not loop.
     */
    private fun setPositiveSwitch(switchAutoFeedback: Switch) {
        switchAutoFeedback.trackTintList = ColorStateList.valueOf(ContextCompat.getColor(this@DynamicSettingsActivity, R.color.positiveGreen))
        switchAutoFeedback.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(this@DynamicSettingsActivity, R.color.text_A0AE))
        switchAutoFeedback.isChecked = true
    }


    /**
     * Counterpart of setPositiveSwitch with a red track; the thumb colour is the same in both
     * states.
     */
    private fun setNegativeSwitch(s: Switch) {
        s.trackTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.negativeRed)
        )
        s.thumbTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, R.color.text_A0AE)
        )
        s.isChecked = false
    }

    /**
     * Posts the set-password form for uId. On the main thread it either reports an error type, or
     * shows the completion message, reports complete_set_password, clears the posted map and
     * reloads the form through getSetPassword. It must run in a coroutine, and the post runs on
     * the caller's dispatcher.
     */
    @SuppressLint("SimpleDateFormat")
    suspend fun postSetPassword(uId: Long, body: HashMap<String, JsonElement>) {
        val result = userOperations.postUsersOperationsSetPassword(uId, body)
        val success = result.success
        val error = result.error
        withContext(Dispatchers.Main) {
            if (error == null) {
                // A reply with neither error nor success is dropped silently. The local name
                // shadows the activity's builderDescription, which this method leaves unchanged.
                val builderDescription: DynamicPayload<OperationResult> =
                        success ?: return@withContext
                // A non-null errorType counts as failure even though the call itself returned
                // without error.
                if (builderDescription.errorType != null) {
                    unSuccessResponse(this@DynamicSettingsActivity, builderDescription.errorType, builderDescription.errorReportUrl)
                } else {
                    // Falls back to the finish_registration string when the reply has no
                    // completion message.
                    baseViewModel.showToastMessage(
                            builderDescription.completionMessage ?: getString(
                                    R.string.finish_registration
                            )
                    )

                    val sdf = SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.getDefault()
                    )
                    val currentDate = sdf.format(Calendar.getInstance().time)

                    val analyticsJsonString =
                            "{\"event_time\":\"$currentDate\", \"user_id\" : \"$uId\", " + "\"profile_source\" : \"settings\"}"

                    analyticsHelper.reportEvent("complete_set_password", analyticsJsonString)
                    // body is the same HashMap object the caller passed in, so the caller's map is
                    // emptied too.
                    body.clear()
                    // Reloads a fresh form for the same user, so the page shows the server's state
                    // after the change.
                    getSetPassword(uId)
                }
            } else {
                unSuccessResponse(this@DynamicSettingsActivity, error)
            }
        }
    }

    /**
     * Reports view_set_password, then loads the password form for uId on the IO dispatcher. On the
     * main thread, an error, an errorType or a missing field list goes to unSuccessResponse.
     * Otherwise setPasswordResult renders the reply and the submit button is bound to
     * sendSetPassword.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getSetPassword(uId: Long) {
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        val currentDate = sdf.format(Calendar.getInstance().time)

        val analyticsJsonString =
            "{\"event_time\":\"$currentDate\", \"user_id\" : \"$uId\", " + "\"profile_source\" : \"settings\"}"

        analyticsHelper.reportEvent("view_set_password", analyticsJsonString)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Runs both from startPage and after each successful post, so every call binds the submit
        // listener anew.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = userOperations.getUsersOperationsSetPassword(uId)
            val success = result.success
            val error = result.error
            withContext(Dispatchers.Main) {
                if (error == null) {
                    if (success == null) return@withContext
                    // A reply without fields cannot be rendered, so it is handled like an error
                    // type.
                    if (success.errorType != null || success.fields == null) {
                        unSuccessResponse(this@DynamicSettingsActivity, success.errorType, success.errorReportUrl)
                        return@withContext
                    }
                    setPasswordResult(success, null)
                    binding.submitBtn.setOnClickListener {
                        // When taskUrl is null, the tap does nothing.
                        sendSetPassword(success.taskUrl ?: return@setOnClickListener)
                    }
                } else {
                    unSuccessResponse(this@DynamicSettingsActivity, error)
                }
                // Clears the progress that startPage posted, once the reply has been handled.
                baseViewModel.isShowProgress.postValue(false)
            }
        }
    }

    /**
     * Builds the bidding-step page. For the bidding_step field, the title and header come from its
     * short and long descriptions. The choices with codes 0 and 1 fill two radio buttons with
     * their names and formatted step tables. The chosen code is kept in the field's data and sent
     * as an Int on submit.
     */
    fun setBiddingStep() {

        val bBinding = TemplateBiddingStepBinding.inflate(layoutInflater)

        builderDescription?.let {
            // Every field with this key is handled; if there are duplicates, the texts of the last
            // one win.
            it.fields?.filter {
                it.key == "bidding_step"
            }?.forEach {
                this@DynamicSettingsActivity.supportActionBar?.title = it.shortDescription
                bBinding.headerDescriptions.text = it.longDescription

                // A choice whose code is missing or not an integer counts as code 0 and fills rb1.
                // rb1 starts checked when the field's current data is 0.
                it.choices?.find { choices ->
                    (choices.code?.intOrNull ?: 0) == 0
                }?.let { choices ->
                    bBinding.rb1.isChecked = it.data?.jsonPrimitive?.int == 0
                    bBinding.rb1.text = choices.name
                    bBinding.bstw1.text = formatBiddingStepData(choices.extendedFields)
                }

                // The same for code 1 and rb2; a choice with any other code is never shown.
                it.choices?.find { choices ->
                    (choices.code?.intOrNull ?: 0) == 1
                }?.let { choices ->
                    bBinding.rb2.isChecked = it.data?.jsonPrimitive?.int == 1
                    bBinding.rb2.text = choices.name
                    bBinding.bstw2.text = formatBiddingStepData(choices.extendedFields)
                }
            }
        }

        // Each tap stores a code from the button's state: 0 when rb1 is checked, otherwise 1. The
        // rb2 listener mirrors this.
        bBinding.rb1.setOnClickListener {

            if (bBinding.rb1.isChecked) {
                builderDescription?.fields?.find {
                    it.key == "bidding_step"
                }?.data = JsonPrimitive(0)
            } else {
                builderDescription?.fields?.find {
                    it.key == "bidding_step"
                }?.data = JsonPrimitive(1)
            }
        }

        bBinding.rb2.setOnClickListener {
            if (bBinding.rb2.isChecked) {
                builderDescription?.fields?.find {
                    it.key == "bidding_step"
                }?.data = JsonPrimitive(1)
            } else {
                builderDescription?.fields?.find {
                    it.key == "bidding_step"
                }?.data = JsonPrimitive(0)
            }
        }

        binding.fieldsLayout.addView(bBinding.root)
        binding.submitLay.visibility = View.VISIBLE
        binding.submitBtn.setOnClickListener {

            // Missing or non-integer data is sent as 0.
            val dataMap = hashMapOf(
                    "bidding_step" to (builderDescription?.fields?.find {
                        it.key == "bidding_step"
                    }?.data?.jsonPrimitive?.intOrNull ?: 0)
            )

            lifecycleScope.launch {
                // Resolves to the suspend overload that takes the map, not to this builder.
                setBiddingStep(dataMap)
            }
        }
    }

    /**
     * Builds the watermark page from UserData.userInfo with no network fetch. The switch shows
     * waterMarkEnabled, taps only recolour it, and submit hands the whole binding to
     * setWatermarkJob.
     */
    private fun setWatermark() {

        val wBinding = TemplateWatermarkBinding.inflate(layoutInflater)

        supportActionBar?.title =
                getString(R.string.watermark_settings_title)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A null userInfo and a false flag both show the switch off.
        if (UserData.userInfo?.waterMarkEnabled == true) {
            setPositiveSwitch(wBinding.switchWatermark)
        } else {
            setNegativeSwitch(wBinding.switchWatermark)
        }

        // The switch itself holds the state; this page writes nothing into builderDescription.
        wBinding.switchWatermark.setOnClickListener {
            if (wBinding.switchWatermark.isChecked) {
                setPositiveSwitch(wBinding.switchWatermark)
            } else {
                setNegativeSwitch(wBinding.switchWatermark)
            }
        }

        // Clears any earlier page before adding this one.
        binding.fieldsLayout.removeAllViews()
        binding.fieldsLayout.addView(wBinding.root)
        // No fetch runs for this page, so the progress that startPage posted is cleared here.
        baseViewModel.isShowProgress.postValue(false)
        binding.submitLay.visibility = View.VISIBLE
        binding.submitBtn.setOnClickListener {
            lifecycleScope.launch {
                setWatermarkJob(wBinding)
            }
        }

    }

    /**
     * Sets the title and clears the progress, then calls cancelAllBidsRequest through the IO
     * dispatcher. That function switches straight back to the main thread, because it builds
     * views.
     */
    private fun setCancelAllBids(offerId: Long) {
        val title: String = getString(R.string.cancel_all_bids_title)
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        baseViewModel.isShowProgress().postValue(false)
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                cancelAllBidsRequest(offerId)
            }
        }
    }

    // Shows the block-rating switch, preset from the stored user info, and a submit button.
    private fun setBlockRating() {
        // Reuses the watermark template and its switch, replacing the header with the block-rating
        // text.
        val templateBinding = TemplateWatermarkBinding.inflate(layoutInflater)
        supportActionBar?.title = getString(R.string.settings_block_ratings_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        templateBinding.headerDescriptions.text = getString(R.string.block_rating_header)
        // Missing userInfo falls through to the elvis branch and shows the switch off, the same as
        // a false flag.
        UserData.userInfo?.let {
            if (it.blockRatingEnabled)
                setPositiveSwitch(templateBinding.switchWatermark)
            else setNegativeSwitch(templateBinding.switchWatermark)
        } ?: setNegativeSwitch(templateBinding.switchWatermark)

        // Names this instance, so the calls inside the listeners plainly go to the activity's
        // members.
        val activity = this
        templateBinding.switchWatermark.setOnClickListener {
            if (templateBinding.switchWatermark.isChecked)
                activity.setPositiveSwitch(templateBinding.switchWatermark)
            else activity.setNegativeSwitch(templateBinding.switchWatermark)
        }
        binding.fieldsLayout.removeAllViews()
        binding.fieldsLayout.addView(templateBinding.root)
        baseViewModel.isShowProgress().postValue(false)
        binding.submitLay.visibility = View.VISIBLE
        binding.submitBtn.setOnClickListener {
            activity.lifecycleScope.launch {
                // Calls the overload that takes the binding; the no-argument setBlockRating only
                // builds the page.
                activity.setBlockRating(templateBinding)
            }
        }
    }

    /**
     * Builds the vacation page: two date views whose tags hold epoch milliseconds, an on/off
     * switch that shows or hides the comment area, and a comment capped by its field's max, or 100
     * when there is none. Field data holds epoch seconds. Every date change writes seconds back
     * into from_time or to_time, and submit sends enabled, comment and both times as strings.
     */
    fun setVacation()
    {

        // This local binding shadows the activity's binding for the rest of the method, which is
        // why the activity's views are reached through getBinding() at the end.
        val binding = TemplateVacationBinding.inflate(layoutInflater)

        // The length filter caps the comment, so the characters-left counter is hidden.
        binding.templateInput.commentCounter.visibility = View.GONE

        binding.templateInput.textAria.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
            builderDescription?.fields?.firstOrNull {
                it.key == "comment"
            }?.validators?.firstOrNull()?.parameters?.max ?: 100
        ))

        supportActionBar?.title = builderDescription?.title

        // The day format drops the time of day; the tag keeps the exact milliseconds.
        val df = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        // Field data holds seconds, the date views' tags hold milliseconds
        this.builderDescription?.fields?.forEach {
            when(it.key)
            {
                "from_time" -> {
                    if(it.hasData)
                    {
                        // Seconds may arrive with a fraction. For example, 86400.5 is truncated to
                        // 86400 seconds, formatted as a dd.MM.yyyy day and tagged 86400000. Data
                        // that is not a number leaves both the text and the tag unset.
                        it.data?.jsonPrimitive?.doubleOrNull?.let {
                            binding.datePickerFrom.text = df.format(it.toLong() * 1000)
                            binding.datePickerFrom.tag = it.toLong() * 1000
                        }
                        // When data is present, no default date is written back.
                        return@forEach
                    }
                    // Without data, the start defaults to now, and now in whole seconds becomes
                    // from_time's data (1500 ms truncates to 1). A submit without picking a date
                    // therefore still sends a value.
                    val c: Calendar = Calendar.getInstance()
                    binding.datePickerFrom.text = df.format(c.timeInMillis)
                    binding.datePickerFrom.tag = c.timeInMillis

                    this.builderDescription?.let {
                        it.fields?.firstOrNull {
                            it.key == "from_time"
                        }?.data = JsonPrimitive(c.timeInMillis / 1000)
                    }

                } "to_time" -> {

                if(it.hasData)
                {
                    it.data?.jsonPrimitive?.doubleOrNull?.let {
                        binding.datePickerTo.text = df.format(it.toLong() * 1000)
                        binding.datePickerTo.tag = it.toLong() * 1000
                    }
                    return@forEach
                }
                val c: Calendar = Calendar.getInstance()
                // The end defaults to 20 days after now and is written back the same way.
                c.add(Calendar.DAY_OF_YEAR, 20)
                binding.datePickerTo.text = df.format(c.timeInMillis)
                binding.datePickerTo.tag = c.timeInMillis

                this.builderDescription?.let {
                    it.fields?.firstOrNull {
                        it.key == "to_time"
                    }?.data = JsonPrimitive(c.timeInMillis / 1000)
                }

                } "enabled" -> {
                // Without data, this code sets neither the switch nor the comment area.
                if(it.hasData && it.data != null)
                {
                    if(it.data?.jsonPrimitive?.booleanOrNull == true)
                    {
                        binding.templateInput.root.visibility = View.VISIBLE
                        setPositiveSwitch(binding.switchVacation)
                    }
                    else
                    {
                        binding.templateInput.root.visibility = View.GONE
                        setNegativeSwitch(binding.switchVacation)
                    }
                }
                } "comment" -> {
                if(it.hasData && it.data != null)
                {
                    binding.templateInput.textAria.setText(it.data?.jsonPrimitive?.content)
                }
            }
            }
        }

        val activity = this@DynamicSettingsActivity

        // Opens the picker at the date held in the tag, or at the current moment when the tag is
        // unset.
        binding.datePickerFrom.setOnClickListener {
            val c: Calendar = Calendar.getInstance()
            // The tag holds a Long, so toString followed by toLong recovers it exactly.
            if(binding.datePickerFrom.tag != null) c.timeInMillis = binding.datePickerFrom.tag.toString().toLong()

            val datePickerDialog = android.app.DatePickerDialog(
                activity, android.app.DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    c.set(year, month, day)
                    // Calendar.set with year, month and day keeps the hour, minute and second that
                    // c already had, so the stored time of day comes from the old tag or from now.
                    binding.datePickerFrom.text =  df.format(c.timeInMillis)
                    binding.datePickerFrom.tag =  c.timeInMillis

                    // The start is stored in seconds: a pick at 86400000 ms writes 86400.
                    this@DynamicSettingsActivity.builderDescription?.let {
                        it.fields?.firstOrNull {
                            it.key == "from_time"
                        }?.data = JsonPrimitive(c.timeInMillis / 1000)
                    }

                    // Picking a start moves the end to 20 days later: its view, tag and to_time.
                    c.add(Calendar.DAY_OF_YEAR, 20)
                    binding.datePickerTo.text =  df.format(c.timeInMillis)
                    binding.datePickerTo.tag =  c.timeInMillis
                    this@DynamicSettingsActivity.builderDescription?.fields?.firstOrNull { it.key == "to_time" }?.data = JsonPrimitive(c.timeInMillis / 1000)


                },
                c[Calendar.YEAR],
                c[Calendar.MONTH],
                c[Calendar.DAY_OF_MONTH]
            )

            // The earliest selectable day is the current start held in the tag, so the start can
            // only stay on its day or move later. Only when there is no Long tag does it fall back
            // to c plus a fixed offset.
            datePickerDialog.datePicker.minDate = (binding.datePickerFrom.tag as? Long) ?: c.timeInMillis + 1728000000

            datePickerDialog.show()
        }

        binding.datePickerTo.setOnClickListener {
            val c: Calendar = Calendar.getInstance()
            if(binding.datePickerTo.tag != null) c.timeInMillis = binding.datePickerTo.tag.toString().toLong()

            val datePickerDialog = android.app.DatePickerDialog(
                activity, android.app.DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    c.set(year, month, day)
                    binding.datePickerTo.text =  df.format(c.timeInMillis)
                    binding.datePickerTo.tag =  c.timeInMillis

                    this@DynamicSettingsActivity.builderDescription?.let {
                        it.fields?.firstOrNull {
                            it.key == "to_time"
                        }?.data = JsonPrimitive(c.timeInMillis / 1000)
                    }
                },
                c[Calendar.YEAR],
                c[Calendar.MONTH],
                c[Calendar.DAY_OF_MONTH]
            )

            // The end cannot be picked before the start in datePickerFrom's tag, or before now
            // when that tag is missing. Picking an end never moves the start.
            datePickerDialog.datePicker.minDate = (binding.datePickerFrom.tag as? Long) ?: Calendar.getInstance().timeInMillis

            datePickerDialog.show()
        }

        // isChecked is already the new state here. The enabled field is updated in both branches,
        // so submit sends the choice.
        binding.switchVacation.setOnClickListener {
            if(!binding.switchVacation.isChecked)
            {
                // set hidden and off turn

                binding.templateInput.root.visibility = View.GONE

                this@DynamicSettingsActivity.builderDescription?.let {
                    it.fields?.firstOrNull {
                        it.key == "enabled"
                    }?.data = JsonPrimitive(false)
                }

                setNegativeSwitch(binding.switchVacation)

            }
            else
            {

                this@DynamicSettingsActivity.builderDescription?.let {
                    it.fields?.firstOrNull {
                        it.key == "enabled"
                    }?.data = JsonPrimitive(true)
                }

                // set visible and on turn
                binding.templateInput.root.visibility = View.VISIBLE
                setPositiveSwitch(binding.switchVacation)
            }

        }

        // getBinding() reaches the activity's binding past the local that shadows it; the submit
        // bar belongs to the activity layout.
        getBinding().submitLay.visibility = View.VISIBLE
        getBinding().submitBtn.setOnClickListener {
            val data1: HashMap<String, String> = HashMap()
            // Sent as the string true or false; missing or non-boolean data gives false.
            data1["enabled"] = (this.builderDescription?.fields?.firstOrNull {
                    it.key == "enabled"
                }?.data?.jsonPrimitive?.booleanOrNull == true).toString()
            // The comment is read from the view, not from field data, so typed text is sent even
            // while the switch is off.
            data1["comment"] = binding.templateInput.textAria.text.toString()
            // Times are sent as the field's content, in seconds. If the field is missing, toString
            // on null gives the text null.
            data1["from_time"] = this.builderDescription?.fields?.firstOrNull {
                it.key == "from_time"
            }?.data?.jsonPrimitive?.content.toString()
            data1["to_time"] = this.builderDescription?.fields?.firstOrNull {
                it.key == "to_time"
            }?.data?.jsonPrimitive?.content.toString()

            // setVacationRequest runs in lifecycleScope, which uses the main dispatcher by
            // default.
            lifecycleScope.launch {
                setVacationRequest(data1)
            }
        }

        getBinding().fieldsLayout.addView(binding.root)
    }

    /**
     * Turns the first extended field's data, a JSON array of objects with FROM, TO and STEP, into
     * one line per step, joined by newlines. A null or empty list, or a first field without
     * primitive content, gives an empty string. Content that is not a JSON array of objects makes
     * the parsing below throw.
     */
    private fun formatBiddingStepData(fields: List<Fields>?): String {
        if (!fields.isNullOrEmpty()) {
            val data = fields.first().data?.jsonPrimitive?.contentOrNull ?: return ""

            val biddingSteps = ArrayList<String>()
            // The data is a string that holds JSON, so it has to be parsed again here.
            val stepsJson = Json.parseToJsonElement(data)

            // Example: [{FROM:0, TO:100, STEP:5}, {FROM:100, TO:null, STEP:10}] gives a bounded
            // line from 0 to 100 with step 5 and an open line from 100 with step 10, each amount
            // followed by the cur_val string.
            for (step in stepsJson.jsonArray) {
                val from = step.jsonObject["FROM"]?.jsonPrimitive?.content ?: ""
                // A JSON null reads as the text null, which the check below treats as no upper
                // bound. A missing TO key gives an empty string, which still yields a bounded
                // line.
                val to = step.jsonObject["TO"]?.jsonPrimitive?.content ?: ""
                val stepValue = step.jsonObject["STEP"]?.jsonPrimitive?.content ?: ""
                //top bidding step has no upper bound
                if (to != "null"){
                    biddingSteps.add(
                        getString(R.string.from_) + " " + from +" ${getString(R.string.cur_val)} " +
                                "${getString(R.string.to_)} " + to + " ${getString(R.string.cur_val)}: $stepValue ${getString(R.string.cur_val)}"
                    )
                } else {
                    biddingSteps.add(
                        getString(R.string.from_) + " " + from +" ${getString(R.string.cur_val)}: $stepValue ${getString(R.string.cur_val)}"
                    )
                }

            }
            return biddingSteps.joinToString("\n")
        }
        return ""
    }

    //add new views for page
    internal fun setUpFields(buffer: ArrayList<Fields>?) {

        //add header for verification phone
        when (typeSettings) {
            "set_phone" -> {
                // Three types get a header above the fields, all from the same template with a
                // different HTML label; set_phone also renames the submit button.
                val phoneHeaderBinding = TemplateVerificationPhoneHeaderBinding.inflate(layoutInflater)
                phoneHeaderBinding.labelVerify.text = Html.fromHtml(getString(R.string.html_verify_label))
                binding.fieldsLayout.addView(phoneHeaderBinding.root)
                binding.submitBtn.text = getString(R.string.submit_sms_title)
            }
            "set_message_to_buyer" -> {
                val phoneHeaderBinding = TemplateVerificationPhoneHeaderBinding.inflate(layoutInflater)
                phoneHeaderBinding.labelVerify.text = Html.fromHtml(getString(R.string.verify_settings_message_to_buyer_label))
                binding.fieldsLayout.addView(phoneHeaderBinding.root)
            }
            "set_outgoing_address" -> {
                val phoneHeaderBinding = TemplateVerificationPhoneHeaderBinding.inflate(layoutInflater)
                phoneHeaderBinding.labelVerify.text = Html.fromHtml(getString(R.string.settings_outgoing_address_label))
                binding.fieldsLayout.addView(phoneHeaderBinding.root)
            }
        }


        //add fields
        if (buffer != null) {
            // Each field is rendered by widgetType, and its root is tagged with field.key. submit
            // walks builderDescription's fields and looks up a view for each, so buffer has to
            // hold those same fields with unique keys. Unknown widget types are skipped both here
            // and in submit.
            for (field in buffer) {

                when (field.widgetType) {

                    "text_area" -> {

                        //add title field

                        val textAriaBinding = TemplateTextAriaBinding.inflate(layoutInflater)

                        //set limit
                        val countSimbols = field.validators?.firstOrNull()?.parameters?.max

                        // With a max, the area gets a length filter and a characters-left counter;
                        // without one, the counter line shows a plain label and input is
                        // unlimited.
                        countSimbols?.let{

                            val infoMessageText = "${getString(R.string.CHARACTERS_LEFT)}: $countSimbols"

                            //set id to header view - required for iterator
                            textAriaBinding.root.tag = field.key

                            textAriaBinding.textAria.filters = arrayOf(InputFilter.LengthFilter(countSimbols))

                            textAriaBinding.commentCounter.text = infoMessageText
                        } ?: run {

                            val infoMessageText = getString(R.string.additional_information_label)

                            //set id to header view - required for iterator
                            textAriaBinding.root.tag = field.key

                            textAriaBinding.commentCounter.text = infoMessageText
                        }

                        //add listener to editText
                        textAriaBinding.textAria.addTextChangedListener(object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                            //update count of characters left
                            override fun afterTextChanged(s: Editable?) {
                                // Counts down from the max: with a max of 500 and 120 characters
                                // typed, the counter shows 380.
                                if (countSimbols != null) {
                                    textAriaBinding.commentCounter.text =
                                        "${getString(R.string.CHARACTERS_LEFT)}: ${countSimbols - (s?.length ?: 0)}"
                                }
                            }
                        })

                        //set current value
                        if (field.hasData) textAriaBinding.textAria.setText(field.data?.jsonPrimitive?.content)

                        //add field to main layout
                        binding.fieldsLayout.addView(textAriaBinding.root)

                    }

                    "input" -> {

                        val inputBinding = TemplateInputBinding.inflate(layoutInflater)

                        //set id to header view - required for iterator
                        inputBinding.root.tag = field.key

                        //set header text
                        inputBinding.inputName.text = field.longDescription

                        // Per-type changes: set_login replaces the server's label with its own
                        // string, and set_phone switches to the phone keyboard.
                        when (typeSettings) {

                            "set_login" -> {
                                inputBinding.inputName.text = getString(R.string.set_new_login_titile)
                            }
                            "set_phone" -> {
                                inputBinding.input.inputType = InputType.TYPE_CLASS_PHONE
                            }
                        }

                        //set error
                        val errorText = globalMethods.processInput(field.errors)
                        // Error markup from processInput is rendered as HTML; with no errors, the
                        // line stays hidden.
                        errorText?.let {
                            inputBinding.errorTextInput.visibility = View.VISIBLE
                            inputBinding.errorTextInput.text = Html.fromHtml(errorText)
                        }

                        //set value field if exists
                        if (field.hasData && field.data != null) inputBinding.input.setText(field.data!!.jsonPrimitive.content)

                        //add field to main layout
                        binding.fieldsLayout.addView(inputBinding.root)
                    }

                    "password" -> {

                        val inputBinding = TemplateInputBinding.inflate(layoutInflater)

                        //set id to header view - required for iterator
                        inputBinding.root.tag = field.key

                        //set header text
                        inputBinding.inputName.text = field.shortDescription

                        // TYPE_CLASS_TEXT combined with the web-password variation masks the typed
                        // text.
                        inputBinding.input.inputType = (InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD or InputType.TYPE_CLASS_TEXT)

                        //set error
                        val errorText = globalMethods.processInput(field.errors)
                        errorText?.let {
                            inputBinding.errorTextInput.visibility = View.VISIBLE
                            inputBinding.errorTextInput.text = Html.fromHtml(errorText)
                        }

                        //set value field if exists
                        if (field.hasData && field.data != null) inputBinding.input.setText(field.data!!.jsonPrimitive.content)

                        //add field to main layout
                        binding.fieldsLayout.addView(inputBinding.root)

                    }

                    "checkbox" -> {

                        // The verifiedbycaptcha checkbox gets no view, and submit skips the same
                        // key, so the two checks must stay in step.
                        if (field.key != "verifiedbycaptcha") {

                            val inputBinding = TemplateCheckboxBinding.inflate(layoutInflater)

                            //set id to header view - required for iterator
                            inputBinding.root.tag = field.key

                            inputBinding.chexboxText.text = field.longDescription

                            //set error
                            val errorText = globalMethods.processInput(field.errors)
                            errorText?.let {
                                inputBinding.errorTextCheckbox.visibility = View.VISIBLE
                                inputBinding.errorTextCheckbox.text = Html.fromHtml(errorText)
                            }

                            if (field.hasData) {
                                // Missing or non-boolean data leaves the box unchecked.
                                inputBinding.checkBox.isChecked = field.data?.jsonPrimitive?.booleanOrNull == true
                            }

                            //add parent view to main layout
                            binding.fieldsLayout.addView(inputBinding.root)

                        }
                    }
                    "checkbox_group" -> {

                        // Child rows are built only for remove_bids_of_users; for any other type,
                        // the group shows just its label.
                        val inputBinding = TemplateCheckboxGroupBinding.inflate(layoutInflater)

                        //set id to header view - required for iterator
                        inputBinding.root.tag = field.key

                        inputBinding.checkboxLable.text = field.longDescription

                        inputBinding.checkboxGroup.removeAllViews()

                        field.choices?.forEach { item ->

                            when (typeSettings) {
                                "remove_bids_of_users" -> {

                                    //create view
                                    val checkboxBinding = TemplateCheckboxBinding.inflate(layoutInflater)
                                    // Each row shows the choice name in the action colour,
                                    // followed by its weight in brackets, rendered as HTML.
                                    checkboxBinding.chexboxText.text = Html.fromHtml(globalMethods.getSpanColor(item.name, getColor(R.color.action_text_color)) + " (${item.weight})")

                                    checkboxBinding.chexboxText.setOnClickListener {
                                        // Tapping the name opens that user. The code is read as a
                                        // number and truncated to Long, falling back to 1 when it
                                        // is not numeric.
                                        activityLauncher.launchUserActivity(item.code?.doubleOrNull?.toLong() ?: 1L)
                                    }

                                    //add id code
                                    checkboxBinding.checkboxFields.tag = item.code

                                    // The row was tagged with the choice's code just above, and
                                    // submit finds it by that same code, then reads the row's
                                    // first input as the comment. Each extended field adds one
                                    // input to the row, tagged with its own key and with the label
                                    // hidden.
                                    item.extendedFields?.forEach { subField ->

                                        val inputBinding = TemplateInputBinding.inflate(layoutInflater)

                                        //set id to header view - required for iterator
                                        inputBinding.root.tag = subField.key

                                        //hide header text
                                        inputBinding.inputName.visibility = View.GONE


                                        //set params
                                        val layoutParams = LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.MATCH_PARENT,
                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                        )
                                        // Full width and wrapped height inside the row's extra
                                        // content area.
                                        inputBinding.root.layoutParams = layoutParams

                                        //set value field if exists
                                        if (subField.hasData) inputBinding.input.setText(subField.data?.jsonPrimitive?.content)

                                        //add field to checkbox layout
                                        checkboxBinding.additionalContent.addView(inputBinding.root)
                                    }
                                    // inputBinding here is the group's binding again; the one
                                    // declared in the extended-field loop was local to that
                                    // lambda.
                                    inputBinding.checkboxGroup.addView(checkboxBinding.root)
                                }
                            }
                        }
                        //add header view
                        binding.fieldsLayout.addView(inputBinding.root)
                    }

                    "select" -> {

                        val inputBinding = TemplateSelectBinding.inflate(layoutInflater)
                        //set id to header view - required for iterator
                        inputBinding.root.tag = field.key

                        val spinnerName = inputBinding.selectName
                        val spinnerSelect = inputBinding.selectSpinner

                        //set header text
                        spinnerName.text = field.shortDescription

                        // Index 0 is the placeholder and the choice names follow, so a choice's
                        // spinner index is its sorted position plus one.
                        val spinnerCode = ArrayList<String>()

                        spinnerCode.add(getString(R.string.CHOOSE_ACTION))

                        // Sorted by integer weight; missing or non-integer weights sort first. For
                        // example, B with weight 2 and A with weight 1 give the placeholder, then
                        // A, then B.
                        field.choices?.sortedBy { it.weight?.intOrNull }
                                ?.forEach { item -> spinnerCode.add(item.name.toString()) }

                        spinnerSelect.adapter = ArrayAdapter<String>(this, R.layout.spinner_custom, spinnerCode)
                        spinnerSelect.setSelection(0)

                        //check if exists value and set it if yes
                        if (field.hasData) {
                            // The stored code is mapped to a choice name and then to an index;
                            // with the list above, B's code selects index 2.
                            val code = field.data?.jsonPrimitive?.int
                            // A choice with no integer code matches a stored code of 0.
                            val name = field.choices?.firstOrNull { (it.code?.intOrNull ?: 0) == code }?.name

                            spinnerSelect.setSelection(spinnerCode.indexOf(name))
                        }

                        binding.fieldsLayout.addView(inputBinding.root)

                    }
                    "hidden" -> {

                        // Among hidden fields, only captcha_image gets a view; submit fills in
                        // captcha_key and resetcode itself.
                        when (field.key) {
                            "captcha_image" -> {

                                val hiddenBinding = TemplateCaptchaImgBinding.inflate(layoutInflater)

                                //set id to header view - required for iterator
                                hiddenBinding.root.tag = field.key

                                //set value field if exists
                                if (field.data != null) {
                                    //set value field if exists
                                    val imageArray = field.data?.toString()?.substring(24)

                                    // Drops the first 24 characters of the data's JSON text and
                                    // decodes the rest as Base64 into image bytes.
                                    val decodedString: ByteArray = Base64.decode(JsonPrimitive(imageArray).toString(), Base64.DEFAULT)
                                    // decodeByteArray returns null for bytes that are not an
                                    // image, which leaves the image view empty.
                                    val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                                    hiddenBinding.captchaImg.setImageBitmap(decodedByte)
                                }

                                //add field to main layout
                                binding.fieldsLayout.addView(hiddenBinding.root)
                            }
                        }
                    }
                }
            }
        }

        //add submit button
        binding.submitLay.visibility = View.VISIBLE


        // Bound after the fields are built, so each setUpFields call replaces the listener.
        binding.submitBtn.setOnClickListener {

            // On a set_phone page, the first tap only shows the help alert; later taps submit.
            if(typeSettings == "set_phone" && !flagPhoneHelpAlertShow){
                flagPhoneHelpAlertShow = true
                globalMethods.alert(this, "", getString(R.string.help_phone_alert))
            } else {
                val fieldsLayout = binding.fieldsLayout

                submit(fieldsLayout)
            }


        }

    }

    /**
     * Collects every field's value for the auto-feedback post. The comment comes from the
     * parameter, and every other field from its data content as a string, so a field without data
     * is sent as the text null.
     */
    private fun submitAutoFeedback(comment: String?) {
        val data = HashMap<String, String?>()
        builderDescription?.fields?.forEach { field ->
            if (field.key != "comment")
                data[field.key.toString()] = field.data?.jsonPrimitive?.content.toString()
            else data[field.key.toString()] = comment
        }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Resolves to the overload that takes a HashMap of strings, not back to this
                // method; toString turns a null comment into the text null.
                submitAutoFeedback(HashMap(data.mapValues { it.value.toString() }))
            }
        }
    }

    /**
     * Reads the current value of every builderDescription field from the view in fieldsLayout
     * tagged with its key, builds a JSON map and posts it through sendSubmission on the IO
     * dispatcher. Each text_area, input, password, checkbox, checkbox_group and select field needs
     * such a view; a missing one throws.
     */
    private fun submit(fieldsLayout: LinearLayout) {
        val data = HashMap<String, JsonElement>()
        // Holds the checkbox_group object; when a page has several groups, the last one replaces
        // the earlier ones.
        var body: JsonObject? = null
        builderDescription?.fields?.forEach { field ->
            when (field.widgetType) {
                "text_area" -> {
                    val view: View = fieldsLayout.findViewWithTag(field.key)
                    val taField: EditText = view.findViewById(R.id.text_aria)
                    val text: String = taField.text.toString()
                    // Empty text is left out rather than sent as an empty string.
                    if (text != "")
                        data[field.key.toString()] = JsonPrimitive(text)
                }

                "input" -> {
                    val view: View = fieldsLayout.findViewWithTag(field.key)
                    val input: EditText = view.findViewById(R.id.input)
                    val text: String = input.text.toString()
                    if (text != "")
                        data[field.key.toString()] = JsonPrimitive(text)
                }

                "checkbox" -> {
                    if (field.key != "verifiedbycaptcha") {
                        val view = fieldsLayout.findViewWithTag<View>(field.key)
                        val checkBox: CheckBox = view.findViewById(R.id.checkBox)
                        // Checkboxes are always sent as a boolean, checked or not.
                        data[field.key.toString()] = JsonPrimitive(checkBox.isChecked)
                    }

                }

                "checkbox_group" -> {
                    val groupView = fieldsLayout.findViewWithTag<View>(field.key)
                    // Example: checked rows for codes 5 and 7 give {key: [{code: 5, comment: ...},
                    // {code: 7, comment: ...}]}. Unchecked rows are skipped, and a group with
                    // nothing checked still sends an empty array.
                    body = buildJsonObject {
                        // The group's tag is its field key, so the array is sent under that key.
                        val groupTagName = groupView.tag.toString()
                        val selectedData = buildJsonArray {
                            field.choices?.forEach { choice ->
                                val ll: LinearLayout = groupView.findViewWithTag<LinearLayout>(choice.code)
                                // Every choice needs a row tagged with its code, and setUpFields
                                // builds such rows only for remove_bids_of_users.
                                val checkBox: CheckBox = ll.findViewById(R.id.checkBox)
                                // findViewById returns the row's first input, the one built for
                                // its first extended field, as the comment.
                                val commentView: EditText = ll.findViewById(R.id.input)
                                if (checkBox.isChecked) {
                                    val selectedFields = buildJsonObject {
                                        // code is added only when the choice has one; comment is
                                        // always added, even when empty.
                                        choice.code?.also { put("code", it) }
                                        put("comment", JsonPrimitive(commentView.text.toString()))
                                    }
                                    add(selectedFields)
                                }
                            }
                        }
                        put(groupTagName, selectedData)
                    }
                }

                "select" -> {
                    val view = fieldsLayout.findViewWithTag<View>(field.key)
                    val selection: Spinner = view.findViewById(R.id.select_spinner)
                    val selectedItem = selection.selectedItem
                    val defaultOption = getString(R.string.CHOOSE_ACTION)
                    // Leaving the placeholder selected omits this field from the map entirely.
                    if (selectedItem != defaultOption) {
                        /*если у выбранного варианта нет кода, ставим 0,
                        для проверки что засабмитился селектор;
                        если вариант не найден, передается -1*/
                        var selected = -1
                        // The spinner holds plain names, so the selection is matched back to a
                        // choice by name; if names repeat, the last match wins.
                        field.choices?.forEach { choice ->
                            if (choice.name == selectedItem)
                                selected = choice.code?.intOrNull ?: 0
                        }
                        data[field.key.toString()] = JsonPrimitive(selected)
                    }
                }

                "hidden" -> {
                    // captcha_key is sent from the field's stored data, not from a view.
                    if (field.key == "captcha_key")
                        data[field.key.toString()] = JsonPrimitive(field.data?.jsonPrimitive?.content.toString())
                    // resetcode is added only when the intent supplied a code.
                    if (field.key == "resetcode" && code != null)
                        data[field.key.toString()] = JsonPrimitive(code)
                }

                "password" -> {
                    val view: View = fieldsLayout.findViewWithTag(field.key)
                    // Password views are read as a TextView; the EditText inside qualifies either
                    // way.
                    val input: TextView = view.findViewById(R.id.input)
                    val text: String = input.text.toString()
                    if (text != "")
                        data[field.key.toString()] = JsonPrimitive(text)
                }

                else -> {}
            }
        }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                sendSubmission(data, body, fieldsLayout)
            }
        }
    }

    /**
     * Up is routed to the back dispatcher, so it pops a page fragment added by startPage the same
     * way the back key does.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    // The call forms startPage and setVacation use for the screen binding and the view model.
    @JvmName("bindingOfScreen") fun getBinding() = binding
    /**
     * JvmName gives these functions JVM names apart from getBinding, the getter the compiler
     * already generates for the binding property, which would otherwise clash.
     */
    @JvmName("baseViewModelOfScreen") fun getBaseViewModel() = baseViewModel
    // The completion message of a finished operation, shown by this screen.
    private fun BaseViewModel.showToastMessage(text: String) =
        Toast.makeText(this@DynamicSettingsActivity, text, Toast.LENGTH_LONG).show()

    // The set-password form is collected like any other; sendSubmission posts it for its user.
    private fun sendSetPassword(taskUrl: String) = submit(binding.fieldsLayout)

    // Builds the cancel-all-bids form, whose button sends the request; views need the main thread.
    private suspend fun cancelAllBidsRequest(offerId: Long) =
        withContext(Dispatchers.Main) { setupCancelAllBids(offerId) }

    /**
     * Posts the collected form of the current page and hands the reply to that page's result
     * handler on the main thread. A checkbox_group array joins the other fields under its key.
     */
    private suspend fun sendSubmission(data: HashMap<String, JsonElement>, body: JsonObject?, fieldsLayout: LinearLayout) {
        // postValue is required because this runs on the IO dispatcher.
        baseViewModel.isShowProgress.postValue(true)
        // The checkbox_group entries are merged into data, overwriting any plain field with the
        // same key.
        body?.let { data.putAll(it) }
        // login and activity are captured once for the branches below.
        val login = UserData.login
        val activity = this
        // Each branch posts to the endpoint for typeSettings and gives the reply, the posted map
        // and, where needed, fieldsLayout to a handler on the main thread. A type with no branch
        // here posts nothing.
        when (typeSettings) {
            "set_password" -> (if (UserData.token != "") login else owner).let { uId ->
                val result = userOperations.postUsersOperationsSetPassword(uId, data)
                // The user id follows the same rule as startPage: the login when there is a token,
                // owner otherwise.
                withContext(Dispatchers.Main) { postSetPassword(result.success, uId, data, result.error) }
            }
            "set_about_me" -> userOperations.postUsersOperationsSetAboutMe(login, data).let {
                // The handler receives the posted map along with the reply or the error.
                withContext(Dispatchers.Main) { handleSubmitAboutMeResult(it.success, data, it.error) }
            }
            "set_email" -> userOperations.postUsersOperationsSetEmail(login, data).let {
                withContext(Dispatchers.Main) { handleSubmitEmailResult(it.success, data, fieldsLayout, it.error) }
            }
            "set_login" -> userOperations.postUsersOperationsSetLogin(login, data).let {
                withContext(Dispatchers.Main) { handleSubmitLoginResult(it.success, data, it.error) }
            }
            "set_phone" -> userOperations.postUsersOperationsSetPhone(login, data).let {
                // These handlers are new objects built for each reply and run at once; each gets
                // the reply, the activity, the posted map and the form layout.
                withContext(Dispatchers.Main) { SetPhoneResultHandler(it.success, activity, data, fieldsLayout, it.error).run() }
            }
            "set_outgoing_address" -> userOperations.postUsersOperationsSetOutgoingAddress(login, data).let {
                withContext(Dispatchers.Main) { SetOutgoingAddressResultHandler(it.success, activity, data, fieldsLayout, it.error).run() }
            }
            "set_message_to_buyer" -> userOperations.postUsersOperationsSetMessageToBuyer(login, data).let {
                withContext(Dispatchers.Main) { SetMessageToBuyerResultHandler(it.success, activity, data, fieldsLayout, it.error).run() }
            }
            "remove_bids_of_users" -> offerOperations.postOfferOperationsRemoveBidsOfUsers(owner, data).let {
                // Remove-bids goes through offerOperations keyed by owner, matching its fetch in
                // startPage. Its handler takes the map before the activity, unlike the three
                // above.
                withContext(Dispatchers.Main) { RemoveBidsResultHandler(it.success, data, activity, fieldsLayout, it.error).run() }
            }
            "forgot_password", "reset_password" -> userOperations.postUsersOperationsResetPassword(data).let {
                // Posted with no user id, just as the reset types load their page without the
                // token check.
                withContext(Dispatchers.Main) { handleSubmitResetPasswordResult(it.success, data, fieldsLayout, it.error) }
            }
        }
    }
}

// An error answer to a page request: the activity shows it as it shows every error.
private fun BaseViewModel.setOfflineMode(exception: ServerErrorException) = onError(exception)

// The page fragments have no views of their own; they are hosted over the form area.
private val ActivityDynamicSettingsBinding.chameleonSettingsFragment get() = fieldsLayout
