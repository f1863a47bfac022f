/*
 * Shows the outcome of the SMS request. On a response it toasts the message, hides the progress
 * indicator and swaps the form for an SMS-code input with the submit area visible. On an error it
 * posts the error to the shared view model. No click listener is set here, and nothing happens
 * when both inputs are null.
 */
package application.market.serviceactivity

import android.view.View
import android.widget.Toast
import application.market.data.R
import application.market.data.databinding.TemplateInputBinding
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse
import application.market.serviceactivity.databinding.ActivityVerificationBinding

internal class SmsResultHandler(private val resSMS: AppResponse?, private val verificationActivity: VerificationActivity, private val runBinding: ActivityVerificationBinding, private val resSmsErr: ServerErrorException?) {
    fun handle(){
        if (resSMS != null) {
            Toast.makeText(verificationActivity, resSMS.humanMessage, Toast.LENGTH_SHORT).show()
            verificationActivity.baseViewModel.isShowProgress().postValue(false)
            val binding = TemplateInputBinding.inflate(verificationActivity.layoutInflater)
            binding.inputName.setText(verificationActivity.getString(R.string.sms_sms))
            runBinding.submitLay.visibility = View.VISIBLE
            // Clearing first keeps only this input template in fieldsLayout.
            runBinding.fieldsLayout.removeAllViews()
            runBinding.fieldsLayout.addView(binding.root)
        } else if (resSmsErr != null) {
            verificationActivity.baseViewModel.errorMessage.postValue(resSmsErr)
        }
    }
}
