package application.market.serviceactivity

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.View
import android.widget.Switch
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import application.market.base_front.BaseActivity
import application.market.core.helpers.OnItemSwipedListener
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.TemplateBiddingStepBinding
import application.market.serviceactivity.databinding.TemplateWatermarkBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Settings screen that fills fieldsLayout with one template per setting and shares a single submit
 * button.
 */
class DynamicSettingsActivity : BaseActivity(),
    OnItemSwipedListener {

    private var code: String? = null

    /**
     * Server-described form. The bidding step handlers read and write the "bidding_step" field's
     * data in this object directly, and submit sends whatever value it holds at click time.
     */
    private var builderDescription: DynamicPayload<OperationResult>? = null

    private fun setNegativeSwitch(s: Switch) {
        s.trackTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, application.market.data.R.color.negativeRed)
        )
        s.thumbTintList = ColorStateList.valueOf(
                ContextCompat.getColor(this, application.market.data.R.color.text_A0AE)
        )
        // Also unchecks the switch, so calling this forces the off state.
        s.isChecked = false
    }

    @SuppressLint("SimpleDateFormat")
    suspend fun postSetPassword(uId: Long, body: HashMap<String, JsonElement>) {
        // Runs on the caller's dispatcher. Only the handling below moves to Main.
        val result = userOperations.postUsersOperationsSetPassword(uId, body)
        val success = result.success
        val error = result.error
        withContext(Dispatchers.Main) {
            if (error == null) {
                // With no error and no payload, nothing is shown.
                val builderDescription: DynamicPayload<OperationResult> =
                        success ?: return@withContext
                // A reply can arrive without a transport error and still carry a server-side
                // errorType.
                if (builderDescription.errorType != null) {
                    unSuccessResponse(this@DynamicSettingsActivity, builderDescription.errorType, builderDescription.errorReportUrl)
                } else {
                    baseViewModel.showToastMessage(
                            builderDescription.completionMessage ?: getString(
                                    application.market.data.R.string.finish_registration
                            )
                    )

                    // Timestamps use the device's default time zone and locale.
                    val sdf = SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss",
                            Locale.getDefault()
                    )
                    val currentDate = sdf.format(Calendar.getInstance().time)

                    val analyticsJsonString =
                            "{\"event_time\":\"$currentDate\", \"user_id\" : \"$uId\", " + "\"profile_source\" : \"settings\"}"

                    analyticsHelper.reportEvent("complete_set_password", analyticsJsonString)
                    // Empties the caller's map so the submitted values are not kept after a
                    // successful set.
                    body.clear()
                    // Reloads the form from the server after success.
                    getSetPassword(uId)
                }
            } else {
                unSuccessResponse(this@DynamicSettingsActivity, error)
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun getSetPassword(uId: Long) {
        val sdf = SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()
        )
        val currentDate = sdf.format(Calendar.getInstance().time)

        val analyticsJsonString =
            "{\"event_time\":\"$currentDate\", \"user_id\" : \"$uId\", " + "\"profile_source\" : \"settings\"}"

        // Reported on every load, before the request finishes.
        analyticsHelper.reportEvent("view_set_password", analyticsJsonString)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        lifecycleScope.launch(Dispatchers.IO) {
            val result = userOperations.getUsersOperationsSetPassword(uId)
            val success = result.success
            val error = result.error
            withContext(Dispatchers.Main) {
                if (error == null) {
                    if (success == null) return@withContext
                    // Without fields there is no form to build, so this is handled like an error.
                    if (success.errorType != null || success.fields == null) {
                        unSuccessResponse(this@DynamicSettingsActivity, success.errorType, success.errorReportUrl)
                        return@withContext
                    }
                    setPassword(success)
                    binding.submitBtn.setOnClickListener {
                        // Clicks do nothing while the payload has no taskUrl.
                        sendSetPassword(success.taskUrl ?: return@setOnClickListener)
                    }
                } else {
                    unSuccessResponse(this@DynamicSettingsActivity, error)
                }
                // The early returns above skip this line.
                baseViewModel.isShowProgress.postValue(false)
            }
        }
    }

    /**
     * If builderDescription is null, an empty template is still added.
     */
    fun setBiddingStep() {

        val bBinding = TemplateBiddingStepBinding.inflate(layoutInflater)

        builderDescription?.let {
            it.fields?.filter {
                it.key == "bidding_step"
            }?.forEach {
                this@DynamicSettingsActivity.supportActionBar?.title = it.shortDescription
                bBinding.headerDescriptions.text = it.longDescription

                // A choice whose code is missing or not an integer counts as code 0. The data must
                // be an integer primitive here, because .int throws otherwise.
                it.choices?.find { choices ->
                    (choices.code?.intOrNull ?: 0) == 0
                }?.let { choices ->
                    bBinding.rb1.isChecked = it.data?.jsonPrimitive?.int == 0
                    bBinding.rb1.text = choices.name
                    bBinding.bstw1.text = formatBiddingStepData(choices.extendedFields)
                }

                it.choices?.find { choices ->
                    (choices.code?.intOrNull ?: 0) == 1
                }?.let { choices ->
                    bBinding.rb2.isChecked = it.data?.jsonPrimitive?.int == 1
                    bBinding.rb2.text = choices.name
                    bBinding.bstw2.text = formatBiddingStepData(choices.extendedFields)
                }
            }
        }

        // Writes the choice into the payload: checked rb1 gives 0 and unchecked gives 1. rb2 below
        // mirrors this.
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
                submitBiddingStep(this@DynamicSettingsActivity, dataMap)
            }
        }
    }

    private fun setWatermark() {

        val wBinding = TemplateWatermarkBinding.inflate(layoutInflater)

        supportActionBar?.title =
                getString(application.market.data.R.string.watermark_settings_title)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The starting state comes from cached user info. A null userInfo starts the switch off.
        if (UserData.userInfo?.waterMarkEnabled == true) {
            setPositiveSwitch(wBinding.switchWatermark)
        } else {
            setNegativeSwitch(wBinding.switchWatermark)
        }

        // Recolours the switch to match its state after each toggle.
        wBinding.switchWatermark.setOnClickListener {
            if (wBinding.switchWatermark.isChecked) {
                setPositiveSwitch(wBinding.switchWatermark)
            } else {
                setNegativeSwitch(wBinding.switchWatermark)
            }
        }

        binding.fieldsLayout.addView(wBinding.root)
        baseViewModel.isShowProgress.postValue(false)
        binding.submitLay.visibility = View.VISIBLE
        binding.submitBtn.setOnClickListener {
            lifecycleScope.launch {
                // Gets the binding, so the switch state is read when submit is pressed.
                submitWatermark(this@DynamicSettingsActivity, wBinding)
            }
        }

    }
}
