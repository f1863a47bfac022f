package application.market.serviceactivity

import android.content.res.ColorStateList
import android.text.Html
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import application.market.base_front.BaseActivity
import application.market.core.helpers.OnItemSwipedListener
import application.market.data.R
import application.market.data.databinding.TemplateInputBinding
import application.market.data.databinding.TemplateTextAriaBinding
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.TemplateAutoFeedbackBinding
import application.market.serviceactivity.databinding.TemplateSettingsListsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

class DynamicSettingsActivity : BaseActivity(), OnItemSwipedListener {

    private var builderDescription: DynamicPayload<OperationResult>? = null

    private lateinit var adapter: ListsAdapter


    /**
     * Builds one form view per field from the payload, then wires the submit button to send the
     * non-empty values.
     */
    fun setSettingsList(){
        supportActionBar?.title = builderDescription?.title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val fieldBinding = TemplateSettingsListsBinding.inflate(layoutInflater)
        fieldBinding.addFields.removeAllViews()
        fieldBinding.headerDescriptions.text = builderDescription?.description
        builderDescription?.fields?.forEach { field ->
            when (field.widgetType) {
                "input" -> {
                    val inputBinding = TemplateInputBinding.inflate(layoutInflater).apply {
                        // The tag ties this view to its field key so the submit handler can find
                        // it again with findViewWithTag.
                        root.tag = field.key
                        inputName.text = field.longDescription
                        val processedError = globalMethods.processInput(field.errors)
                        processedError?.let {
                            errorTextInput.visibility = View.VISIBLE
                            errorTextInput.text = Html.fromHtml(processedError)
                        }
                        if (field.hasData && field.data != null) {
                            input.setText(field.data?.jsonPrimitive?.content)
                        }
                    }
                    fieldBinding.addFields.addView(inputBinding.root)
                }

                "text_area" -> {
                    val commentBinding = TemplateTextAriaBinding.inflate(layoutInflater).apply {
                        // Only the first validator's max is used; with none, no length filter is
                        // applied and the watcher receives null.
                        val maxValue = field.validators?.firstOrNull()?.parameters?.max
                        commentTitle.visibility = View.VISIBLE
                        commentTitle.text = field.longDescription
                        root.tag = field.key
                        maxValue?.let { 
                            "${getString(R.string.CHARACTERS_LEFT)}: $maxValue"
                                .also { commentCounter.text = it }
                            val maxLengthFilter = InputFilter.LengthFilter(maxValue)
                            textAria.filters = arrayOf(maxLengthFilter)
                        }
                        textAria.addTextChangedListener(TextAreaWatcher(maxValue,this@DynamicSettingsActivity, this))
                        if (field.hasData)
                            // Setting the text after the filter and watcher are attached means
                            // preloaded text is cut to the limit and counted.
                            textAria.setText(field.data?.jsonPrimitive?.content)
                    }
                    fieldBinding.addFields.addView(commentBinding.root)
                }
            }
        }
        // Clearing first keeps repeated calls from stacking copies of the form.
        binding.fieldsLayout.removeAllViews()
        binding.fieldsLayout.addView(fieldBinding.root)

        getLists(fieldBinding)
        fieldBinding.addSubmitBtn.setOnClickListener {
            // Keys come from field.key as strings; a repeated key keeps the last non-empty value.
            val fields = HashMap<String, String>()
            builderDescription?.fields?.forEach { field ->
                when (field.widgetType) {
                    "input" -> {
                        // The lookup relies on the tag set when the field was built; with two
                        // fields sharing a key only the first view is read.
                        val content = fieldBinding.addFields.findViewWithTag<View>(field.key).findViewById<EditText>(R.id.input).text.toString()
                        // Empty inputs are left out of the map, so an untouched field is not sent
                        // at all.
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
            // If every field was left empty, nothing is sent and a failure toast is shown instead.
            if (fields.isNotEmpty()){
                lifecycleScope.launch { sendFeedback(this@DynamicSettingsActivity, fields) }
            }
            else {
                Toast.makeText(this@DynamicSettingsActivity, getString(R.string.operation_failture), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onItemSwiped(position: Int) {
        // A swipe can arrive before the lists have loaded and the adapter is assigned; it is
        // ignored until then.
        if (this::adapter.isInitialized)
            adapter.deleteItem(position)
    }


    private fun getLists(view: TemplateSettingsListsBinding){
        // fillLists runs on the IO dispatcher, and the job is cancelled with the activity's
        // lifecycle.
        lifecycleScope.launch { withContext(Dispatchers.IO) { fillLists(this@DynamicSettingsActivity, view) } }
    }



    /**
     * Builds the auto-feedback screen and keeps each switch's state written back into the matching
     * payload field.
     */
    fun setAutoFeedback() {
        val autoFeedbackBinding = TemplateAutoFeedbackBinding.inflate(layoutInflater)
        autoFeedbackBinding.templateInput.commentCounter.visibility = View.GONE
        // Falls back to a 200 character limit when the comment field has no validator max.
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
                        // The call is let, not ?.let, so a missing or non-boolean value reaches
                        // the block as null and takes the off branch.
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


        autoFeedbackBinding.switchAutoFeedback.setOnClickListener {
            if (autoFeedbackBinding.switchAutoFeedback.isChecked){
                // The switch has already toggled when the click arrives, so isChecked is the new
                // state, which is written back into the field data.
                builderDescription?.fields?.find {
                    it.key == "auto_feedback_enabled"
                }?.data = JsonPrimitive(true)
                autoFeedbackBinding.templateInput.root.visibility = View.VISIBLE
                setPositiveSwitch(autoFeedbackBinding.switchAutoFeedback)
            }
            else{
                autoFeedbackBinding.templateInput.root.visibility = View.GONE
                builderDescription?.fields?.find {
                    it.key == "auto_feedback_enabled"
                }?.data = JsonPrimitive(false)
                setNegativeSwitch(autoFeedbackBinding.switchAutoFeedback)
            }
        }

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

        binding.submitLay.visibility = View.VISIBLE
        binding.submitBtn.setOnClickListener {
            // A null text is sent as an empty string.
            submitAutoFeedback(autoFeedbackBinding.templateInput.textAria.text?.toString() ?: "")
        }

        binding.fieldsLayout.addView(autoFeedbackBinding.root)
    }

    private fun setPositiveSwitch(switchAutoFeedback: Switch) {
        switchAutoFeedback.trackTintList = ColorStateList.valueOf(ContextCompat.getColor(this@DynamicSettingsActivity, R.color.positiveGreen))
        switchAutoFeedback.thumbTintList = ColorStateList.valueOf(ContextCompat.getColor(this@DynamicSettingsActivity, R.color.text_A0AE))
        // Setting isChecked in code does not fire the click listener, so this cannot loop back
        // into it.
        switchAutoFeedback.isChecked = true
    }

}
