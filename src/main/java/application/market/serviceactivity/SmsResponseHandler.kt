/*
 * Shows the SMS-code input after a response and wires the submit button to send the entered code,
 * with the action "change_message_to_buyers", through changeMessageRequest on an IO coroutine.
 * Without a response, the error is passed to changeMessageError on the main thread, even if the
 * error is itself null. Unlike SmsResultHandler, this handler installs the click listener.
 */
package application.market.serviceactivity

import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import application.market.data.R
import application.market.data.databinding.TemplateInputBinding
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.AppResponse
import application.market.serviceactivity.databinding.ActivityVerificationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SmsResponseHandler(private val res: AppResponse?, private val verificationActivity: VerificationActivity, private val runBinding: ActivityVerificationBinding, private val resErr: ServerErrorException?) {
    suspend fun handle(){
        // This branch touches views without switching dispatchers, so handle must already be
        // running on the main thread.
        if (res != null){
            Toast.makeText(verificationActivity, res.humanMessage, Toast.LENGTH_SHORT).show()
            val binding = TemplateInputBinding.inflate(verificationActivity.layoutInflater)
            binding.inputName.setText(verificationActivity.getString(application.market.data.R.string.sms_sms))
            runBinding.submitLay.visibility = View.VISIBLE
            runBinding.fieldsLayout.removeAllViews()
            runBinding.fieldsLayout.addView(binding.root)
            runBinding.submitBtn.setOnClickListener {
                verificationActivity.baseViewModel.isShowProgress().postValue(true)
                // The input is found inside the template just added to fieldsLayout, and it is
                // read at tap time, so it holds what the user typed.
                val text = runBinding.fieldsLayout.findViewById<EditText>(R.id.input)
                // Only the exact empty string is rejected: whitespace such as "  " is sent as the
                // code. Each accepted tap launches its own request.
                if (text.text.toString() != ""){
                    val map = HashMap<String, String>()
                    map["action"]="change_message_to_buyers"
                    map["code"]=text.text.toString()
                    verificationActivity.lifecycleScope.launch(Dispatchers.IO){changeMessageRequest(verificationActivity, map)}
                }else{
                    verificationActivity.baseViewModel.isShowProgress().postValue(false)
                    Toast.makeText(verificationActivity, verificationActivity.getString(application.market.data.R.string.error_), Toast.LENGTH_SHORT).show()
                }
            }
        }else{
            withContext(Dispatchers.Main){
                changeMessageError(resErr, verificationActivity)
            }
        }
    }
}
