package application.market.serviceactivity

import android.graphics.BitmapFactory
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import application.market.base_front.BaseActivity
import application.market.core.helpers.OnItemSwipedListener
import application.market.data.databinding.TemplateCaptchaImgBinding
import application.market.data.databinding.TemplateCheckboxBinding
import application.market.data.databinding.TemplateCheckboxGroupBinding
import application.market.data.databinding.TemplateInputBinding
import application.market.data.databinding.TemplateSelectBinding
import application.market.data.databinding.TemplateTextAriaBinding
import application.market.data.networkObjects.Fields
import application.market.serviceactivity.databinding.TemplateVerificationPhoneHeaderBinding
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class DynamicSettingsActivity : BaseActivity(), OnItemSwipedListener {

    var code: String? = null

    var typeSettings: String? = null
    private var flagPhoneHelpAlertShow = false

    /**
     * Joins one line per bidding step with "\n" and returns "" when fields is null or empty. Only
     * the first field's data is read, as a JSON array string of objects with FROM, TO and STEP.
     * For example, FROM 0, TO 100, STEP 5 gives "from 0 cur to 100 cur: 5 cur", using the
     * localized strings.
     */
    private fun formatBiddingStepData(fields: List<Fields>?): String {
        if (!fields.isNullOrEmpty()) {
            val data = fields.first().data?.jsonPrimitive?.content ?: ""

            val biddingSteps = ArrayList<String>()
            val stepsJson = Json.parseToJsonElement(data)

            for (step in stepsJson.jsonArray) {
                val from = step.jsonObject["FROM"]?.jsonPrimitive?.content ?: ""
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
                // Headers are added before the fields so they sit at the top of fieldsLayout. Only
                // set_phone also relabels the submit button.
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
            for (field in buffer) {

                // Each widget's root is tagged with its field key, which the submit step relies on
                // to read values back. Unknown widget types and hidden fields other than
                // captcha_image add nothing.
                when (field.widgetType) {

                    "text_area" -> {

                        //add title field

                        val textAriaBinding = TemplateTextAriaBinding.inflate(layoutInflater)

                        //set limit
                        val countSimbols = field.validators?.firstOrNull()?.parameters?.max

                        // The same max drives both the input length filter and the counter. For
                        // example, with max 500 and 120 characters typed, the counter shows 380.
                        countSimbols?.let{

                            val infoMessageText = "${getString(R.string.CHARACTERS_LEFT)}: $countSimbols"

                            //set id to header view - required for iterator
                            textAriaBinding.root.tag = field.key

                            textAriaBinding.textAria.filters = arrayOf(InputFilter.LengthFilter(countSimbols))

                            textAriaBinding.commentCounter.text = infoMessageText
                        } ?: run {

                            // Without a max, the counter view shows a fixed label and
                            // afterTextChanged never updates it.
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

                        // Runs after the longDescription header is set, so set_login replaces that
                        // text rather than being overwritten.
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
                        // The error view stays hidden when processInput returns null.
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

                        // The password variation only takes effect combined with TYPE_CLASS_TEXT.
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

                        // The verifiedbycaptcha checkbox is never rendered, so it gets no view and
                        // no tag.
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
                                // Data that is not a JSON boolean leaves the box unchecked.
                                inputBinding.checkBox.isChecked = field.data?.jsonPrimitive?.booleanOrNull == true
                            }

                            //add parent view to main layout
                            binding.fieldsLayout.addView(inputBinding.root)

                        }
                    }
                    "checkbox_group" -> {

                        val inputBinding = TemplateCheckboxGroupBinding.inflate(layoutInflater)

                        //set id to header view - required for iterator
                        inputBinding.root.tag = field.key

                        inputBinding.checkboxLable.text = field.longDescription

                        // Clears any children the template inflates with, so the group holds only
                        // the rows built below.
                        inputBinding.checkboxGroup.removeAllViews()

                        field.choices?.forEach { item ->

                            when (typeSettings) {
                                "remove_bids_of_users" -> {

                                    //create view
                                    val checkboxBinding = TemplateCheckboxBinding.inflate(layoutInflater)
                                    checkboxBinding.chexboxText.text = Html.fromHtml(globalMethods.getSpanColor(item.name, getColor(R.color.action_text_color)) + " (${item.weight})")

                                    checkboxBinding.chexboxText.setOnClickListener {
                                        // The code is parsed as a double and then truncated to a
                                        // Long. A missing or non-numeric code opens user 1.
                                        activityLauncher.launchUserActivity(item.code?.doubleOrNull?.toLong() ?: 1L)
                                    }

                                    //add id code
                                    checkboxBinding.checkboxFields.tag = item.code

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
                                        // Sub-inputs fill the checkbox row's width instead of
                                        // keeping the template's own params.
                                        inputBinding.root.layoutParams = layoutParams

                                        //set value field if exists
                                        if (subField.hasData) inputBinding.input.setText(subField.data?.jsonPrimitive?.content)

                                        //add field to checkbox layout
                                        checkboxBinding.additionalContent.addView(inputBinding.root)
                                    }
                                    // This inputBinding is the outer checkbox-group binding. The
                                    // inputBinding declared inside the extendedFields loop is
                                    // scoped to that lambda.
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

                        val spinnerCode = ArrayList<String>()

                        // Position 0 is a placeholder, so choice positions are shifted by one.
                        // Selection is looked up by name below, which keeps the weight sort from
                        // affecting it.
                        spinnerCode.add(getString(R.string.CHOOSE_ACTION))

                        field.choices?.sortedBy { it.weight }
                                ?.forEach { item -> spinnerCode.add(item.name.toString()) }

                        spinnerSelect.adapter = ArrayAdapter<String>(this, R.layout.spinner_custom, spinnerCode)
                        spinnerSelect.setSelection(0)

                        //check if exists value and set it if yes
                        if (field.hasData) {
                            val code = field.data?.jsonPrimitive?.int
                            // Choices whose code is not an int are compared as 0.
                            val name = field.choices?.firstOrNull { (it.code?.intOrNull ?: 0) == code }?.name

                            spinnerSelect.setSelection(spinnerCode.indexOf(name))
                        }

                        binding.fieldsLayout.addView(inputBinding.root)

                    }
                    "hidden" -> {

                        when (field.key) {
                            "captcha_image" -> {

                                val hiddenBinding = TemplateCaptchaImgBinding.inflate(layoutInflater)

                                //set id to header view - required for iterator
                                hiddenBinding.root.tag = field.key

                                //set value field if exists
                                if (field.data != null) {
                                    //set value field if exists
                                    val imageArray = field.data?.toString()?.substring(24)

                                    // Base64-decodes what remains after the first 24 characters of
                                    // the serialized data. A value shorter than 24 characters
                                    // throws in substring.
                                    val decodedString: ByteArray = Base64.decode(JsonPrimitive(imageArray).toString(), Base64.DEFAULT)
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


        binding.submitBtn.setOnClickListener {

            // For set_phone, the first tap only shows the help alert and does not submit. Every
            // later tap on this activity instance submits, because the flag is never cleared here.
            if(typeSettings == "set_phone" && !flagPhoneHelpAlertShow){
                flagPhoneHelpAlertShow = true
                globalMethods.alert(this, "", getString(R.string.help_phone_alert))
            } else {
                // The whole layout, headers included, is handed to submit. Fields are identified
                // there by their tags.
                val fieldsLayout = binding.fieldsLayout

                submit(fieldsLayout)
            }


        }

    }
}
