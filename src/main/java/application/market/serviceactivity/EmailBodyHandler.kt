/*
 * Acts on the result of confirming the email code. Status "ok" with a body starts the follow-up
 * SMS request through PostSmsBody on an IO coroutine. Status "ok" without a body and a transport
 * error both replace the form with an error template. "operation_success" sends the user to login,
 * and any other status toasts and closes the activity. When both payload and error are null
 * nothing happens and the progress indicator stays as it was.
 */
package application.market.serviceactivity

import android.text.Html
import android.widget.Toast
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.BodyObj
import application.market.data.networkObjects.BodyPayload
import application.market.serviceactivity.databinding.ActivityVerificationBinding
import application.market.serviceactivity.databinding.TemplateErrorSettingsBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class EmailBodyHandler(private val res: BodyPayload<BodyObj>?, private val verificationActivity: VerificationActivity, private val runBinding: ActivityVerificationBinding, private val owner: Long, private val resErr: ServerErrorException?) {
    fun handle(){
        if (res != null){
            if (res.status == "ok"){
                if (res.body != null){
                    val bodySMS: HashMap<String, String> = HashMap()
                    // The server's action is stored on the activity, or an empty string when
                    // absent, while the SMS request always sends the fixed action "change_email".
                    verificationActivity.action = res.body?.action ?: ""
                    bodySMS["action"] = "change_email"
                    // Progress stays on here and is hidden by SmsResultHandler when the SMS
                    // response arrives; lifecycleScope cancels the request if the activity is
                    // destroyed.
                    verificationActivity.lifecycleScope.launch(Dispatchers.IO){
                        PostSmsBody(verificationActivity, owner, bodySMS, runBinding).run()
                    }
                }else{
                    verificationActivity.baseViewModel.isShowProgress().postValue(false)
                    runBinding.fieldsLayout.removeAllViews()
                    val binding = TemplateErrorSettingsBinding.inflate(verificationActivity.layoutInflater)
                    binding.bodyError.text = Html.fromHtml(res.humanMessage)
                    runBinding.fieldsLayout.addView(binding.root)
                }
            }else if (res.status == "operation_success"){
                verificationActivity.activityLauncher.launchLoginActivity(usId = owner)
                verificationActivity.finish()
            }else{
                Toast.makeText(verificationActivity, res.humanMessage, Toast.LENGTH_SHORT).show()
                verificationActivity.finish()
            }
        }else if (resErr != null){
            verificationActivity.baseViewModel.isShowProgress().postValue(false)
            runBinding.fieldsLayout.removeAllViews()
            val binding = TemplateErrorSettingsBinding.inflate(verificationActivity.layoutInflater)
            binding.bodyError.text = Html.fromHtml(resErr.humanMessage)
            runBinding.fieldsLayout.addView(binding.root)
        }
    }
}
