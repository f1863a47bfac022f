/*
 * Builds a registration form at runtime from field descriptions fetched through
 * RegistrationViewModel, posts the entered values back, and then shows either a success panel or
 * the rebuilt form with errors. onResume requests the field list, and setUpRegFields inflates one
 * template view per field, tagged with the field key, while adding a matching RegBodyPart to
 * regBody. The registration button walks regBody, reads each view found by its tag and sends the
 * non-empty values as a map. regBody and the children of regFields must stay in step, so each
 * rebuild clears both before filling them again.
 */
package application.market.serviceactivity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.util.Base64
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import application.market.base_front.BaseActivity
import application.market.core.viewModels.RegistrationViewModel
import application.market.data.R
import application.market.data.databinding.TemplateCaptchaImgBinding
import application.market.data.databinding.TemplateCheckboxBinding
import application.market.data.databinding.TemplateInputBinding
import application.market.data.networkObjects.Fields
import application.market.serviceactivity.databinding.ActivityRegistrationBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationActivity : BaseActivity() {
    private val registrationViewModel: RegistrationViewModel by viewModel()
    /**
     * Holds one entry per server field, in arrival order; the hidden branch of the submit handler
     * relies on values preset here from server data.
     */
    private val regBody = ArrayList<RegBodyPart>()

    private var isLoading = false

    /**
     * key doubles as the view tag, widgetType decides how the submit handler reads the view, and
     * an empty value means the field is not sent.
     */
    data class RegBodyPart (

        var key     :String,
        var widgetType:String,
        var value   :String = ""

    )

    private lateinit var _binding: ActivityRegistrationBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityRegistrationBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(_binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(_binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        setActivityBase(_binding.activityBase)
        userRepository.updateToken()


        val dateFormat = SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

        val currentDate = Calendar.getInstance().time

        // Builds the analytics payload by string interpolation, giving {"event_time":"<formatted
        // local time>"}.
        val json = "{\"event_time\":\"${dateFormat.format(currentDate)}\"}"
        analyticsHelper.reportEvent("view_register_account", json)

        _binding.goLogin.setOnClickListener {
            finish()
        }
        _binding.registrationBtn.setOnClickListener {
            val map = HashMap<String,String>()
            for (item in regBody){
                // The lookup matches the tag set in setUpRegFields; hidden fields other than the
                // captcha have no view, but their branch never touches field.
                val field = _binding.regFields.findViewWithTag<View>(item.key)
                when(item.widgetType){
                    "input" -> {
                        item.value = field.findViewById<TextView>(R.id.input).text.toString()
                    }
                    "password" -> {
                        item.value = field.findViewById<TextView>(R.id.input).text.toString()
                    }
                    "checkbox" -> {
                        // A checkbox always yields "true" or "false", so its key is always present
                        // in the posted map.
                        if (field.findViewById<CheckBox>(R.id.checkBox).isChecked){
                            item.value = "true"
                        } else {
                            item.value = "false"
                        }
                    }
                    // hidden values were already taken from the server data
                    "hidden" -> {}
                }
                // A blank input leaves value "", so its key is dropped from the request; the
                // captcha entry is never filled and is likewise never sent.
                if (item.value != ""){
                    map[item.key] = item.value
                }
            }

            // Hides any earlier success panel before the new request is made.
            _binding.successLayReg.visibility = View.GONE
            globalMethods.hideKeyboard(this)
            registrationViewModel.postRegistration(map)
        }

        registrationViewModel.postResponseReg.observe(this){
            if(it.status == "operation_success"){
                val dateFormat = SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

                val currentDate = Calendar.getInstance().time

                val json = "{\"event_time\":\"${dateFormat.format(currentDate)}\",\"login_type\":\"email\"}"
                analyticsHelper.reportEvent("register_success", json)
                Toast.makeText(this, it.operationResult?.message.toString(), Toast.LENGTH_SHORT).show()
                _binding.regScroll.visibility = View.GONE
                _binding.successLayReg.visibility = View.VISIBLE
            } else {
                val dateFormat = SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

                val currentDate = Calendar.getInstance().time

                val json = "{\"event_time\":\"${dateFormat.format(currentDate)}\",\"login_type\":\"email\"}"
                analyticsHelper.reportEvent("register_fail", json)
                // On failure the form is rebuilt from the recipe carried in the response, so
                // per-field errors and echoed data appear. regBody is cleared first because
                // setUpRegFields appends without clearing. A null recipe leaves the form empty.
                regBody.clear()
                _binding.regFields.removeAllViews()
                setUpRegFields(it.recipe?.fields)
            }


        }

        registrationViewModel.isShowProgress().observe(this){
            isLoading = it
            // While loading, both the form and the success panel are hidden. Only regLayout is
            // restored afterwards; the success panel is shown by the response observer alone.
            if (isLoading){
                _binding.regLayout.visibility = View.GONE
                _binding.successLayReg.visibility = View.GONE
                showProgress()
            }else{
                hideProgress()
                _binding.regLayout.visibility = View.VISIBLE
            }
        }

        registrationViewModel.errorMessage.observe(this){

            // Ends the loading state through the same LiveData, so the progress observer hides the
            // spinner.
            registrationViewModel.isShowProgress().postValue(false)

            if(isHideMain(it)){
                _binding.regLayout.visibility = View.GONE
                _binding.successLayReg.visibility = View.GONE
            }
            onError(it)
        }

        // A refresh re-runs onResume, which requests the field list again.
        setOnRefreshListeners({
            onResume()
        })
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.REGISTER_LINK_CAPTION)


        // onResume runs on every return to the screen and on each refresh. Dropping earlier
        // observers first keeps a single one, so one response does not build the form twice.
        registrationViewModel.getResponseReg.removeObservers(this)
        registrationViewModel.getResponseReg.observe(this){
            regBody.clear()
            setUpRegFields(it.fields)
        }

        registrationViewModel.getRegistration()
    }



    /**
     * Appends to regBody and replaces every child view of regFields. Callers clear regBody
     * beforehand so the two stay aligned.
     */
    private fun setUpRegFields(t:ArrayList<Fields>?){
        _binding.regFields.removeAllViews()
        t?.forEach {
            // The entry is added before the when, so every field gets one, even an unknown widget
            // type. regBody.last() in the hidden branch depends on this order to address the
            // current field.
            regBody.add(RegBodyPart(it.key.toString(), it.widgetType.toString()))

            when(it.widgetType){
                "input" -> {
                    val innerBinding = TemplateInputBinding.inflate(layoutInflater)

                    innerBinding.root.tag = it.key
                    innerBinding.inputName.text = it.shortDescription

                    // Only the field keyed "phone" gets the phone keypad; other inputs keep the
                    // template's input type.
                    if(it.key == "phone"){
                        innerBinding.input.inputType = InputType.TYPE_CLASS_PHONE
                    }

                    // A non-null result is shown as HTML under the field; null leaves the error
                    // text in its template state.
                    val errorMessage = globalMethods.processInput(it.errors)

                    if (errorMessage != null) {
                        innerBinding.errorTextInput.visibility = View.VISIBLE
                        innerBinding.errorTextInput.text = Html.fromHtml(errorMessage)
                    }

                    // Prefills only when the server flags hasData and sends data; content is the
                    // primitive's raw string.
                    if(it.hasData && it.data != null){
                        innerBinding.input.setText(it.data?.jsonPrimitive?.content)
                    }

                    _binding.regFields.addView(innerBinding.root)
                }
                "password" -> {
                    val innerBinding = TemplateInputBinding.inflate(layoutInflater)

                    innerBinding.root.tag = it.key
                    innerBinding.inputName.text = it.shortDescription
                    // The flags are OR-combined, so the text class and the web-password variation
                    // both apply and the input is masked.
                    innerBinding.input.inputType = InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD or InputType.TYPE_CLASS_TEXT

                    val errorMessage = globalMethods.processInput(it.errors)


                    if (errorMessage != null) {
                        innerBinding.errorTextInput.visibility = View.VISIBLE
                        innerBinding.errorTextInput.text = Html.fromHtml(errorMessage)
                    }

                    if(it.hasData && it.data != null){
                        innerBinding.input.setText(it.data?.jsonPrimitive?.content)
                    }

                    _binding.regFields.addView(innerBinding.root)
                }
                "checkbox" -> {
                    val innerBinding = TemplateCheckboxBinding.inflate(layoutInflater)

                    innerBinding.root.tag = it.key
                    innerBinding.chexboxText.text = it.longDescription

                    val errorMessage = globalMethods.processInput(it.errors)

                    if (errorMessage != null) {
                        innerBinding.errorTextCheckbox.visibility = View.VISIBLE
                        innerBinding.errorTextCheckbox.text = Html.fromHtml(errorMessage)
                    }

                    // The box is ticked only when the data content is exactly "true"; any other
                    // value leaves the template default.
                    if(it.hasData && it.data != null && it.data?.jsonPrimitive?.content == "true"){
                        innerBinding.checkBox.isChecked = true
                    }

                    _binding.regFields.addView(innerBinding.root)
                }
                "hidden" -> {
                    // captcha_image is the only hidden field that gets a view; the image is built
                    // from the data text after its fixed prefix.
                    if(it.key == "captcha_image"){
                        val innerBinding = TemplateCaptchaImgBinding.inflate(layoutInflater)
                        innerBinding.root.tag = it.key

                        if(it.data != null){
                            val text = it.data.toString()
                            // skip the fixed-length prefix before the image data
                            val json = text.substring(startIndex = 24)
                            val jsonEl = JsonPrimitive(json)

                            val imageAsBase64 = jsonEl.toString()
                            val imageAsBytes = Base64.decode(imageAsBase64, Base64.DEFAULT)
                            val bitMap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)

                            innerBinding.captchaImg.setImageBitmap(bitMap)
                        }

                        _binding.regFields.addView(innerBinding.root)
                    } else {
                        // Other hidden fields get no view. Their server value is copied into the
                        // entry just added and sent unchanged on submit.
                        if(it.data?.jsonPrimitive?.content != null){
                            regBody.last().value = it.data?.jsonPrimitive?.content!!
                        }
                    }

                }
            }

        }
    }

    /**
     * Routes the Up arrow to the same dispatcher that handles the system back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()

        return super.onSupportNavigateUp()
    }
}
