package application.market.serviceactivity

import android.text.InputFilter
import android.view.View
import androidx.lifecycle.lifecycleScope
import application.market.base_front.BaseActivity
import application.market.core.helpers.OnItemSwipedListener
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.Fields
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.TemplateVacationBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.content
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Screen built from a server-described field list; setVacation maps the from_time, to_time,
 * enabled and comment fields onto the vacation template and writes edits back into those fields.
 */
class DynamicSettingsActivity : BaseActivity(),
    OnItemSwipedListener {

    private var builderDescription : DynamicPayload<OperationResult>? = null

    fun setVacation()
    {

        val binding = TemplateVacationBinding.inflate(layoutInflater)

        binding.templateInput.commentCounter.visibility = View.GONE

        // The comment length cap is the max of the first validator on the comment field, or 100
        // when any part of that chain is absent.
        binding.templateInput.textAria.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
            builderDescription?.fields?.firstOrNull {
                it.key == "comment"
            }?.validators?.firstOrNull()?.parameters?.max ?: 100
        ))

        supportActionBar?.title = builderDescription?.title

        val df = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

        // Field data holds seconds, the date views' tags hold milliseconds
        this.builderDescription?.fields?.forEach {
            when(it.key)
            {
                "from_time" -> {
                    if(it.hasData)
                    {
                        it.data?.jsonPrimitive?.doubleOrNull?.let {
                            // Field data is seconds, possibly fractional; toLong drops the
                            // fraction before scaling to milliseconds.
                            binding.datePickerFrom.text = df.format(it.toLong() * 1000)
                            binding.datePickerFrom.tag = it.toLong() * 1000
                        }
                        // Acts as continue, so a stored value, even a non-numeric one, skips the
                        // default date below.
                        return@forEach
                    }
                    // With no stored value the start defaults to now and is written back, so
                    // submit sends it.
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
                // The default end is 20 days after now.
                c.add(Calendar.DAY_OF_YEAR, 20)
                binding.datePickerTo.text = df.format(c.timeInMillis)
                binding.datePickerTo.tag = c.timeInMillis

                this.builderDescription?.let {
                    it.fields?.firstOrNull {
                        it.key == "to_time"
                    }?.data = JsonPrimitive(c.timeInMillis / 1000)
                }

                } "enabled" -> {
                // Absent or non-boolean data leaves the switch and input visibility as the layout
                // sets them.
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

        binding.datePickerFrom.setOnClickListener {
            val c: Calendar = Calendar.getInstance()
            // Tags are always set as Long millis above, so this round-trips the shown date.
            if(binding.datePickerFrom.tag != null) c.timeInMillis = binding.datePickerFrom.tag.toString().toLong()

            val datePickerDialog = android.app.DatePickerDialog(
                activity, android.app.DatePickerDialog.OnDateSetListener { _, year, month, day ->
                    c.set(year, month, day)
                    binding.datePickerFrom.text =  df.format(c.timeInMillis)
                    binding.datePickerFrom.tag =  c.timeInMillis

                    this@DynamicSettingsActivity.builderDescription?.let {
                        it.fields?.firstOrNull {
                            it.key == "from_time"
                        }?.data = JsonPrimitive(c.timeInMillis / 1000)
                    }

                    // Picking a start moves the end view and tag to 20 days later; only from_time
                    // is written to the fields here.
                    c.add(Calendar.DAY_OF_YEAR, 20)
                    binding.datePickerTo.text =  df.format(c.timeInMillis)
                    binding.datePickerTo.tag =  c.timeInMillis


                },
                c[Calendar.YEAR],
                c[Calendar.MONTH],
                c[Calendar.DAY_OF_MONTH]
            )

            // 1728000000 ms is 20 days (20 × 86400000), used only when the start tag is not a
            // Long.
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

            // The end date cannot be picked earlier than the shown start date.
            datePickerDialog.datePicker.minDate = (binding.datePickerFrom.tag as? Long) ?: Calendar.getInstance().timeInMillis

            datePickerDialog.show()
        }

        binding.switchVacation.setOnClickListener {
            // The click listener runs after the toggle, so isChecked already holds the new state.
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

        getBinding().submitLay.visibility = View.VISIBLE
        getBinding().submitBtn.setOnClickListener {
            val data1: HashMap<String, String> = HashMap()
            // Sends "true" only for a stored boolean true; missing or other data sends "false".
            data1["enabled"] = (this.builderDescription?.fields?.firstOrNull {
                    it.key == "enabled"
                }?.data?.jsonPrimitive?.booleanOrNull == true).toString()
            // The comment is read from the input, not from the field data.
            data1["comment"] = binding.templateInput.textAria.text.toString()
            // If the field or its data is missing, toString on null sends the text "null".
            data1["from_time"] = this.builderDescription?.fields?.firstOrNull {
                it.key == "from_time"
            }?.data?.jsonPrimitive?.content.toString()
            data1["to_time"] = this.builderDescription?.fields?.firstOrNull {
                it.key == "to_time"
            }?.data?.jsonPrimitive?.content.toString()

            lifecycleScope.launch {
                submitVacation(this@DynamicSettingsActivity, data1)
            }
        }

        getBinding().fieldsLayout.addView(binding.root)
    }
}
