package application.market.serviceactivity

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import application.market.base_front.BaseActivity
import application.market.core.helpers.OnItemSwipedListener
import application.market.data.R
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

// Collects the values entered into the dynamically built form and submits them.
class DynamicSettingsActivity : BaseActivity(), OnItemSwipedListener {

    private var code: String? = null

    private var builderDescription: DynamicPayload<OperationResult>? = null

    private fun submitAutoFeedback(comment: String?) {
        val data = HashMap<String, String?>()
        // The comment field takes the argument and every other field sends its preset data. With
        // no builderDescription, an empty map is still sent.
        builderDescription?.fields?.forEach { field ->
            if (field.key != "comment")
                // A field without data gives a null content, and toString() turns it into the text
                // "null", which is then sent.
                data[field.key.toString()] = field.data?.jsonPrimitive?.content.toString()
            else data[field.key.toString()] = comment
        }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                sendAutoFeedback(data)
            }
        }
    }

    private fun submit(fieldsLayout: LinearLayout) {
        val data = HashMap<String, JsonElement>()
        var body: JsonObject? = null
        builderDescription?.fields?.forEach { field ->
            when (field.widgetType) {
                "text_area" -> {
                    val view: View = fieldsLayout.findViewWithTag(field.key)
                    val taField: EditText = view.findViewById(R.id.text_aria)
                    val text: String = taField.text.toString()
                    // Only an exactly empty string is skipped, so input made only of spaces is
                    // still sent.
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
                    // This checkbox is never sent from the form.
                    if (field.key != "verifiedbycaptcha") {
                        val view = fieldsLayout.findViewWithTag<View>(field.key)
                        val checkBox: CheckBox = view.findViewById(R.id.checkBox)
                        data[field.key.toString()] = JsonPrimitive(checkBox.isChecked)
                    }

                }

                "checkbox_group" -> {
                    val groupView = fieldsLayout.findViewWithTag<View>(field.key)
                    // Each checkbox_group overwrites body, so when the form has several groups
                    // only the last one in field order is sent.
                    body = buildJsonObject {
                        val groupTagName = groupView.tag.toString()
                        val selectedData = buildJsonArray {
                            field.choices?.forEach { choice ->
                                val ll: LinearLayout = groupView.findViewWithTag<LinearLayout>(choice.code)
                                val checkBox: CheckBox = ll.findViewById(R.id.checkBox)
                                val commentView: EditText = ll.findViewById(R.id.input)
                                if (checkBox.isChecked) {
                                    val selectedFields = buildJsonObject {
                                        choice.code?.also { put("code", it) }
                                        // The comment is always included for a checked choice,
                                        // even when it is empty.
                                        put("comment", JsonPrimitive(commentView.text.toString()))
                                    }
                                    add(selectedFields)
                                }
                            }
                        }
                        // The array is keyed by the group view's tag, which is the field key used
                        // to find it.
                        put(groupTagName, selectedData)
                    }
                }

                "select" -> {
                    val view = fieldsLayout.findViewWithTag<View>(field.key)
                    val selection: Spinner = view.findViewById(R.id.select_spinner)
                    val selectedItem = selection.selectedItem
                    val defaultOption = getString(R.string.CHOOSE_ACTION)
                    // While the spinner still shows the placeholder, the field is left out of the
                    // request entirely.
                    if (selectedItem != defaultOption) {
                        /*если у выбранного варианта нет кода, ставим 0,
                        для проверки что засабмитился селектор;
                        если вариант не найден, передается -1*/
                        var selected = -1
                        // If several choices share the selected name, the last match sets the
                        // value.
                        field.choices?.forEach { choice ->
                            if (choice.name == selectedItem)
                                selected = choice.code?.intOrNull ?: 0
                        }
                        data[field.key.toString()] = JsonPrimitive(selected)
                    }
                }

                "hidden" -> {
                    if (field.key == "captcha_key")
                        data[field.key.toString()] = JsonPrimitive(field.data?.jsonPrimitive?.content.toString())
                    // resetcode is added only once code has been set. Otherwise the key is
                    // omitted.
                    if (field.key == "resetcode" && code != null)
                        data[field.key.toString()] = JsonPrimitive(code)
                }

                "password" -> {
                    val view: View = fieldsLayout.findViewWithTag(field.key)
                    val input: TextView = view.findViewById(R.id.input)
                    val text: String = input.text.toString()
                    if (text != "")
                        data[field.key.toString()] = JsonPrimitive(text)
                }

                else -> {}
            }
        }
        // All views are read on the main thread before this point, so only the network call moves
        // to IO. lifecycleScope cancels it if the activity is destroyed.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                sendSubmission(data, body, fieldsLayout)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
