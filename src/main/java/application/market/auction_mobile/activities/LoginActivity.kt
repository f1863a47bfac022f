package application.market.auction_mobile.activities

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import application.market.auction_mobile.databinding.ActivityLoginBinding
import application.market.base_front.BaseActivity
import application.market.core.viewModels.LoginViewModel
import application.market.data.R
import application.market.data.networkObjects.UserPayload

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Login with login and password. When the server asks for a captcha, its picture and an input
 * are shown and sent with the next attempt. A successful login stores the user and reopens the
 * main screen: on the listing when started with "goToListing", else on its start page.
 */
class LoginActivity : BaseActivity() {

    private val loginViewModel: LoginViewModel by viewModel()

    private lateinit var _binding: ActivityLoginBinding
    private val binding get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityLoginBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        setActivityBase(binding.activityBase)

        analyticsHelper.reportEvent("view_login", "{\"event_time\":\"${eventTime()}\"}")
        // The Play Integrity token of this install goes with the login (header integrity-token).
        requestIntegrityTokenAuth()

        // Started after an e-mail was confirmed: the account is ready for its first login.
        if (intent.getLongExtra("us_id", 1L) != 1L) {
            Toast.makeText(this, getString(R.string.registration_sucsses), Toast.LENGTH_LONG).show()
        }

        binding.loginAuth.setOnClickListener { sendLogin() }

        binding.forgotPasswordBtn.setOnClickListener {
            activityLauncher.launchDynamicSettingsActivity(null, null, "forgot_password")
        }

        binding.regBtn.setOnClickListener {
            activityLauncher.launchRegistrationActivity()
        }

        loginViewModel.responseLogin.observe(this) { showLoginResult(it) }

        loginViewModel.isShowProgress().observe(this) {
            if (it) {
                binding.nestedScrollView.visibility = View.GONE
                showProgress()
            } else {
                hideProgress()
                binding.nestedScrollView.visibility = View.VISIBLE
            }
        }

        loginViewModel.errorMessage.observe(this) {
            loginViewModel.isShowProgress().postValue(false)
            // A failed captcha attempt needs a fresh answer.
            binding.inputCaptcha.text = null
            onError(it)
        }

        setOnRefreshListeners { hideError() }
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.authorization)
    }

    /**
     * Sends login and password, with the captcha key and answer while the captcha block is shown.
     */
    private fun sendLogin() {
        val login = binding.login.text.toString().trim()
        val password = binding.password.text.toString()
        if (login == "" || password == "") {
            globalMethods.alert(this, "", getString(R.string.login_password_error))
            return
        }
        val body = HashMap<String, String>()
        body["login"] = login
        body["password"] = password
        if (binding.captchaLoginLay.visibility == View.VISIBLE) {
            body["captcha_key"] = binding.captchaImgLogin.tag?.toString() ?: ""
            body["captcha_response"] = binding.inputCaptcha.text.toString()
        }
        binding.errorTxtCaptcha.visibility = View.GONE
        globalMethods.hideKeyboard(this)
        loginViewModel.postLogin(body)
    }

    private fun showLoginResult(payload: UserPayload) {
        val token = payload.token
        if (token != null && token != "") {
            userRepository.save(token, payload.user)
            analyticsHelper.reportEvent(
                "login_success",
                "{\"event_time\":\"${eventTime()}\",\"user_id\":\"${payload.user}\"}"
            )
            if (intent.getBooleanExtra("goToListing", false)) {
                activityLauncher.launchMainActivity("userListing", true)
            } else {
                activityLauncher.launchMainActivity("", true)
            }
            finish()
            return
        }
        // No token: the server asks for a captcha. Its picture is a data URI whose first 24
        // characters are the prefix, as on the other captcha forms.
        val image = payload.captchaImage
        if (image != null && image.length > 24) {
            val bytes = Base64.decode(image.substring(24), Base64.DEFAULT)
            binding.captchaImgLogin.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
        }
        binding.captchaImgLogin.tag = payload.captchaKey
        binding.inputCaptcha.text = null
        binding.captchaLoginLay.visibility = View.VISIBLE
        binding.errorTxtCaptcha.text = payload.result ?: getString(R.string.enter_captcha)
        binding.errorTxtCaptcha.visibility = View.VISIBLE
    }

    private fun eventTime(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
