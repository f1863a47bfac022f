/*
 * Runs a verification screen whose behaviour is picked in onResume by the "type" intent extra. For
 * "set_phone" it shows one input field and sends the typed SMS code to the phone-verification
 * call. For "set_password" and "set_message_to_buyer" it sends one postUsersOperationsRAC request
 * and passes the result to a result block. Any other type checks the "code" extra for the "us_id"
 * user and wires the submit button. Network calls run on Dispatchers.IO and results come back on
 * Main, while the progress and error LiveData of baseViewModel switch the spinner and the scroll
 * view.
 */
package application.market.serviceactivity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import application.market.base_front.BaseActivity
import application.market.data.databinding.TemplateInputBinding
import application.market.data.globalObjects.UserData

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import application.market.data.R as DataR
import application.market.serviceactivity.databinding.ActivityVerificationBinding

class VerificationActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading it through binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: application.market.serviceactivity.databinding.ActivityVerificationBinding
    private val binding get() = _binding
    /**
     * Mirrors the last value seen from the progress LiveData.
     */
    private var isLoading: Boolean = false
    /**
     * Becomes true once a one-time request has started, so later onResume calls (returning to the
     * screen) do not send it again; the refresh listener clears it.
     */
    private var actionRequested = false
    /**
     * Sent as the "action" value by the fallback submit button; it stays an empty string unless
     * code outside this class assigns it.
     */
    var action = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        _binding = ActivityVerificationBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        setActivityBase(binding.activityBase)
        // Pads the root view by the system bar insets so content is not drawn under them with
        // edge-to-edge on; returning insets leaves them unconsumed for child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // it!! throws if null is ever posted; while loading, the scroll view is hidden so the
        // spinner stands alone.
        baseViewModel.isShowProgress().observe(this) {
            isLoading = it!!
            if (isLoading) {
                showProgress()
                binding.mainScroll.visibility = View.GONE
            } else {
                hideProgress()
                binding.mainScroll.visibility = View.VISIBLE
            }
        }
        // Clearing actionRequested before calling onResume directly lets the one-time requests
        // below run again on a pull-to-refresh.
        setOnRefreshListeners {
            actionRequested = false
            onResume()
        }
        // Progress is switched off first so an error never leaves the spinner up; isHideMain
        // decides whether the main content is hidden too.
        baseViewModel.errorMessage.observe(this) {
            baseViewModel.isShowProgress().postValue(false)
            if (isHideMain(it!!)) {
                binding.mainScroll.visibility = View.GONE
            }
            onError(it)
        }
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(DataR.string.accept_chenges_label))
        // 1 marks a missing user id
        val userId = intent.getLongExtra("us_id", 1)
        val code = intent.getStringExtra("code")
        val type = intent.getStringExtra("type")
        // Local copy captured by the click listeners and coroutine blocks below.
        val binding = binding
        when (type) {
            "set_phone" -> {
                // The token is refreshed before the check; an empty token sends the user to login
                // and closes this screen.
                userRepository.updateToken()
                if (UserData.token != "") {
                    val el = TemplateInputBinding.inflate(layoutInflater)
                    el.inputName.setText(getString(DataR.string.sms_sms))
                    binding.submitLay.visibility = View.VISIBLE
                    // Clearing first keeps repeated onResume calls from stacking several input
                    // fields.
                    binding.fieldsLayout.removeAllViews()
                    binding.fieldsLayout.addView(el.root)
                    // Progress is shown before validating, so the empty-input branch must turn it
                    // off again.
                    binding.submitBtn.setOnClickListener {
                        baseViewModel.isShowProgress().postValue(true)
                        val code =
                            binding.fieldsLayout.findViewById<EditText>(DataR.id.input)
                        if (code.text.toString() != "") {
                            val callData = HashMap<String, String>()
                                callData["code"] = code.text.toString()
                            // The request runs on IO; UI work is switched back to Main with
                            // withContext.
                            lifecycleScope.launch(Dispatchers.IO) {
                                val r =
                                    userOperations.postUsersOperationsVerifyPhone(
                                        UserData.login,
                                        callData
                                    )
                                val success = r.success
                                val error = r.error
                                withContext(Dispatchers.Main){
                                    if (success != null) {
                                        if (success.success){
                                            // The event time uses pattern yyyy-MM-dd HH:mm:ss in
                                            // the default locale, inserted with the login into a
                                            // hand-built JSON string.
                                            analyticsHelper.reportEvent(
                                                "set_phone_success",
                                                """{"event_time":"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                                    Calendar.getInstance().time)}", "user_id" : "${UserData.login}", "profile_source" : "settings"}"""
                                            )
                                            Toast.makeText(
                                                this@VerificationActivity,
                                                getString(DataR.string.success_operation),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            // The screen closes only on a reported success;
                                            // otherwise the server's humanMessage is shown and the
                                            // user can retry.
                                            finish()
                                        } else {
                                            Toast.makeText(
                                                this@VerificationActivity,
                                                success.humanMessage,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    } else if (error != null) {
                                        // Posting here triggers the errorMessage observer, which
                                        // stops progress and calls onError.
                                        baseViewModel.errorMessage.postValue(error)
                                    }
                                    // Reached in every outcome, including when both success and
                                    // error are null.
                                    baseViewModel.isShowProgress().postValue(false)
                                }
                            }
                        } else {
                            baseViewModel.isShowProgress().postValue(false)
                            Toast.makeText(
                                this,
                                getString(DataR.string.error_),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } else {
                    activityLauncher.launchLoginActivity()
                    finish()
                }
            }
            "set_password" -> {
                userRepository.updateToken()
                if (UserData.token != "") {
                    // Read before the flag is set, so only the first onResume after creation or
                    // refresh sends the request.
                    val firstRequest = !actionRequested
                    actionRequested = true
                    if (firstRequest) lifecycleScope.launch(Dispatchers.IO) {
                        val callData = HashMap<String, String>()
                        callData["action"] = "change_password"
                        // Asks for the change_password action for the current login; the result is
                        // handled by passwordChangeResultBlock.
                        val r = userOperations.postUsersOperationsRAC(UserData.login, callData)
                        val success = r.success
                        val error = r.error
                        // The block is built on the IO thread but withContext runs it on Main.
                        withContext(
                            Dispatchers.Main,
                            passwordChangeResultBlock(success, this@VerificationActivity, binding, error))
                    }
                } else {
                    activityLauncher.launchLoginActivity()
                    finish()
                }
            }
            "set_message_to_buyer" -> {
                userRepository.updateToken()
                if (UserData.token != "") {
                    val firstRequest = !actionRequested
                    actionRequested = true
                    if (firstRequest) lifecycleScope.launch(Dispatchers.IO) {
                        val callData = HashMap<String, String>()
                        // Same flow as set_password, but with the change_message_to_buyers action
                        // and its own result block.
                        callData["action"] = "change_message_to_buyers"
                        val r = userOperations.postUsersOperationsRAC(UserData.login, callData)
                        val success = r.success
                        val error = r.error
                        withContext(
                            Dispatchers.Main,
                            messageToBuyersResultBlock(
                                success,
                                this@VerificationActivity,
                                binding,
                                error
                            )
                        )
                    }
                } else {
                    activityLauncher.launchLoginActivity()
                    finish()
                }
            }
            else -> {
                // Needs both a code extra and a real user id; if either is missing, nothing is set
                // up and the screen stays as inflated.
                if (code != null) {
                    if (userId != 1L) {
                        baseViewModel.isShowProgress().postValue(true)
                        // Verifies the code from the intent; unlike the branches above, no flag
                        // guards it, so it runs again on every onResume.
                        lifecycleScope.launch(Dispatchers.IO, block = codeVerificationBlock(code, this@VerificationActivity, userId, binding))
                        binding.submitBtn.setOnClickListener {
                            baseViewModel.isShowProgress().postValue(true)
                            val code = binding.fieldsLayout.findViewById<EditText>(DataR.id.input)
                            // An empty field shows an error toast and clears progress instead of
                            // sending a request.
                            if (code.text.toString() != "") {
                                val callData = HashMap<String, String>()
                                // The request carries the action field together with the typed
                                // code.
                                callData["action"] = action
                                callData["code"] = code.text.toString()
                                lifecycleScope.launch(
                                    Dispatchers.IO,
                                    block = submitVerificationBlock(this@VerificationActivity, userId, callData)
                                )
                            } else {
                                baseViewModel.isShowProgress().postValue(false)
                                Toast.makeText(
                                    this,
                                    getString(DataR.string.error_),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }
    override fun onSupportNavigateUp(): Boolean {
        // Up navigation is routed through the back dispatcher, so any registered back callbacks
        // handle it too.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
