/*
 * Runs a support contact form: on each resume it asks SupServViewModel for the form description,
 * fills the topic spinner and captcha from that form's fields, and on submit sends a map of field
 * values back through the same view model. An optional PNG, JPEG or PDF attachment is picked with
 * the system document picker and uploaded at once through FileUpload. Only the returned id is
 * kept, in idFile, for the submit. Progress, server errors, the loaded form and the submit result
 * arrive as LiveData observed in onCreate. The captcha key is carried from form load to submit in
 * the captcha image view's tag.
 */
package application.market.serviceactivity

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import application.market.base_front.BaseActivity
import application.market.core.network.functions.FileUpload
import application.market.core.viewModels.SupServViewModel
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.items.SpinnerCustomItem
import application.market.serviceactivity.databinding.ActivitySupportServiceBinding

import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SupportServiceActivity : BaseActivity() {
    private lateinit var _binding: ActivitySupportServiceBinding
    private val binding get() = _binding

    private val supServViewModel by viewModel<SupServViewModel>()
    private val apiUpload: FileUpload by inject()

    /**
     * Upload id returned by the server for the attached file; an empty value means no attachment,
     * and only a non-empty value adds the attachment key on submit.
     */
    var idFile = ""
    /**
     * Display name of the last picked document, shown after a successful upload; it keeps the
     * previous value if the cursor returns no row.
     */
    var fileNameC = ""
    /**
     * Mirrors the latest isShowProgress value pushed to the observer in onCreate.
     */
    private var isLoading = false

    /**
     * Handles the document picker result; a null uri means the user cancelled, and nothing
     * changes.
     */
    private val pickMedia = registerForActivityResult(ActivityResultContracts.OpenDocument()){ uri ->
        if (uri != null) {
            val cursor = contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    fileNameC = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
            // The descriptor is opened only to read the file size; a FileNotFoundException yields
            // null, so that file is skipped and only logged.
            val pfd = try {
                contentResolver.openAssetFileDescriptor(uri, "r")
            } catch (e: FileNotFoundException) {
                null
            }
            val fileType = contentResolver.getType(uri)
            if (pfd?.length != null) {
                // Files of 10,000,000 bytes or more are refused with a toast, so a 9,999,999-byte
                // file is uploaded and a 10,000,000-byte one is not.
                if(pfd.length < 10000000){
                    loadImage(uri, fileNameC, fileType)
                }else{
                    Toast.makeText(this, getString(R.string.size) + getString(R.string.file_more_10mb), Toast.LENGTH_SHORT).show()
                }
            }
            // Closed right after the size check, since loadImage is handed the uri, not this
            // descriptor.
            pfd?.close()
            Log.d("FilePicker", "Selected file URI: $uri")
        }
    }
    private fun pickFile() {
        pickMedia.launch(arrayOf("image/png", "image/jpeg", "application/pdf"))
    }
    /**
     * Hides the picker views and shows the loading panel before the upload starts.
     */
    private fun loadImage(uri: Uri, fileTitle: String, fileType: String?) {
        lifecycleScope.launch {
            binding.loadingPanel.visibility = View.VISIBLE
            binding.addPhotoImg.visibility = View.GONE
            binding.addPhotoTw.visibility = View.GONE
            binding.resultPickLayout.visibility = View.GONE
            if (fileType != null) {
                try {
                    // The upload runs on the IO dispatcher, and the result is handled back on Main
                    // because it updates views.
                    withContext(Dispatchers.IO) {
                        val response = apiUpload.uploadFile(uri, fileTitle,
                            fileType, this@SupportServiceActivity)
                        withContext(Dispatchers.Main) {
                            val success = response.success
                            val error = response.error
                            // A non-null success value is the server's file id, which becomes the
                            // attachment sent on submit.
                            if (success != null) {
                                idFile = success
                                binding.loadingPanel.visibility = View.GONE
                                // The add button stays hidden while a file is attached, so only
                                // one attachment exists until removeFile brings it back.
                                binding.addDocBtn.visibility = View.GONE
                                binding.fileName.setText(fileNameC)
                                binding.resultPickLayout.visibility = View.VISIBLE
                            }else{
                                Toast.makeText(this@SupportServiceActivity,
                                    getString(R.string.photo_load_failure)
                                            + '\n'
                                            + error?.humanMessage, Toast.LENGTH_SHORT).show()
                                binding.loadingPanel.visibility = View.GONE
                            }
                        }
                    }
                }catch (e: Exception){
                    // on an upload failure the user is told and the picker views are restored
                    Toast.makeText(this@SupportServiceActivity,
                        getString(R.string.photo_load_failure), Toast.LENGTH_SHORT).show()
                    binding.loadingPanel.visibility = View.GONE
                    binding.addPhotoImg.visibility = View.VISIBLE
                    binding.addPhotoTw.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySupportServiceBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Pads the root by the system bar insets, because edge-to-edge drawing would otherwise put
        // content under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setActivityBase(binding.activityBase)
        // Timestamp for the analytics event, formatted with the default locale and the device
        // clock.
        val currentTimeC = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
            Calendar.getInstance().time)
        analyticsHelper.reportEvent("open_support_form", """{"event_time":"$currentTimeC"}""")
        // Drops the attachment: clearing idFile keeps it out of the next submit, and the picker
        // views are restored.
        binding.removeFile.setOnClickListener {
            idFile = ""
            binding.fileName.text = null
            binding.resultPickLayout.visibility = View.GONE
            binding.addDocBtn.visibility = View.VISIBLE
            binding.loadingPanel.visibility = View.GONE
            binding.addPhotoImg.visibility = View.VISIBLE
            binding.addPhotoTw.visibility = View.VISIBLE
        }
        binding.mainLayout.setOnClickListener { globalMethods.hideKeyboard(this) }
        // For a signed-in user the attachment area is shown, name and email are prefilled, and the
        // email field is locked.
        if(UserData.userInfo != null){
            binding.docPicLayout.visibility = View.VISIBLE
            binding.inputName.setText(UserData.userInfo?.login)
            binding.inputEmail.setText(UserData.userInfo?.email)
            binding.inputEmail.isEnabled = false
        }
        supServViewModel.isShowProgress.observe(this, androidx.lifecycle.Observer {
            isLoading = it
            if (isLoading) {
                binding.sendRepScroll.visibility = View.GONE
                this.showProgress()
            } else {
                this.hideProgress()
                binding.sendRepScroll.visibility = View.VISIBLE
            }
        })

        // Posting false ends the progress overlay through the observer above; isHideMain decides
        // whether the form itself stays hidden behind the error.
        supServViewModel.errorMessage.observe(this, androidx.lifecycle.Observer<ServerErrorException> {
            supServViewModel.isShowProgress.postValue(false)

            if (this.isHideMain(it)) {
                binding.sendRepScroll.visibility = View.GONE
            }

            this.onError(it)
        })

        // A refresh reruns onResume, which requests the form again.
        this.setOnRefreshListeners ({ onResume() })

        // Rebuilds the form each time its description arrives, including after every resume.
        supServViewModel.getResponseMessage.observe(this){
            val itemsList = mutableListOf<SpinnerCustomItem>()
            // first throws if the response has no variant field; a missing code or weight becomes
            // 0 and a missing name becomes an empty string.
            it.fields.first { it.key == "variant" }.choices?.forEach { obj ->
                itemsList.add(SpinnerCustomItem(
                    obj.code?.intOrNull ?: 0,
                    obj.name ?: "",
                    obj.weight?.intOrNull ?: 0
                ))
            }

            binding.topicSelectSpinner.adapter = ArrayAdapter(this,
                R.layout.spinner_custom, itemsList
            )
            // the captcha image arrives as a data URI; the first 24 characters are its prefix
            val byteArray = Base64.decode(it.fields.first { it.key == "captcha_image" }.data?.jsonPrimitive?.content?.substring(24), Base64.DEFAULT)
            // decodeByteArray returns null for undecodable bytes, which leaves the image view
            // empty.
            val bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
            binding.captchaImgRep.setImageBitmap(bmp)
            // The captcha key is stored in the view's tag so the submit handler can read it back
            // alongside the typed answer.
            binding.captchaImgRep.tag = it.fields.first { it.key == "captcha_key" }.data?.jsonPrimitive?.content
            // The attach button works only once a form has loaded.
            binding.addDocBtn.setOnClickListener {
                this.pickFile()
            }
        }



        // Collects the field values into a string map, shows progress and posts the map; errors
        // from an earlier attempt are cleared just after posting.
        binding.sendToSupport.setOnClickListener {
            supServViewModel.isShowProgress.postValue(true)
            val name = binding.inputName.text.toString()
            val email = binding.inputEmail.text.toString()
            // The spinner item's code is sent as the variant value.
            val option = (binding.topicSelectSpinner.selectedItem as SpinnerCustomItem).code.toString()
            val text = binding.messageEdittext.text.toString()
            val captchaInp = binding.inputCaptcha.text.toString()
            val captchaKey = binding.captchaImgRep.tag.toString()

            val objForSend = HashMap<String, String>()
            objForSend["name"] = name
            objForSend["email"] = email
            objForSend["variant"] = option
            objForSend["message"] = text
            objForSend["captcha_response"] = captchaInp
            objForSend["captcha_key"] = captchaKey
            // The attachment key is added only while an uploaded file id is held.
            if(idFile != ""){
                objForSend["attachment"] = idFile
            }
            supServViewModel.postSendMessageToSupport(objForSend)
            binding.errorTxtName.text = null
            binding.errorTxtName.visibility = View.GONE

            binding.errorTxtEmail.text = null
            binding.errorTxtEmail.visibility = View.GONE

            binding.errorMesInput.text = null
            binding.errorMesInput.visibility = View.GONE

            binding.errorTxtCaptcha.text = null
            binding.errorTxtCaptcha.visibility = View.GONE
        }
        // Handles the submit result; only the result string ok counts as success.
        supServViewModel.postResponseMessage.observe(this){
                if(it.operationResult?.result == "ok"){
                    val currentTimeC = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                        Calendar.getInstance().time)
                    analyticsHelper.reportEvent("support_letter_send", """{"event_time":"$currentTimeC"}""")
                    Toast.makeText(this,
                        getString(R.string.service_report_sent), Toast.LENGTH_LONG).show()
                    // On success the activity closes back to the previous screen.
                    this.onSupportNavigateUp()
                }else{
                    val currentTimeC = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                        Calendar.getInstance().time)
                    analyticsHelper.reportEvent("support_letter_fail", """{"event_time":"$currentTimeC","error_type":"${it.globalErrorMessage}"}""")
                    // Fields are walked in reverse, so if a key appears more than once, its
                    // earliest entry in the list is applied last and its message wins.
                    it.recipe?.fields?.reversed()?.forEach { field ->
                        val globalError = globalMethods.processInput(field.errors)
                        when (field.key) {
                            "name" -> if (globalError != "") {
                                binding.errorTxtName.text = globalError
                                binding.errorTxtName.visibility = View.VISIBLE
                            }
                            "email" -> if (globalError != "") {
                                binding.errorTxtEmail.text = globalError
                                binding.errorTxtEmail.visibility = View.VISIBLE
                            }
                            "captcha_response" -> if (globalError != "") {
                                binding.errorTxtCaptcha.text = globalError
                                binding.errorTxtCaptcha.visibility = View.VISIBLE
                            }
                            "message" -> if (globalError != "") {
                                binding.errorMesInput.text = globalError
                                binding.errorMesInput.visibility = View.VISIBLE
                            }
                            "captcha_image" -> {
                                if(field.data != null){
                                    val byteArray = Base64.decode(field.data?.jsonPrimitive?.content?.substring(24), Base64.DEFAULT)
                                    val bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                                    binding.captchaImgRep.setImageBitmap(bmp)
                                }
                            }
                            "captcha_key" -> {
                                binding.captchaImgRep.tag = field.data?.jsonPrimitive?.content
                            }
                        }
                    }
                }
            }
    }



    /**
     * Every resume, including the return from the document picker, requests the form again, so the
     * spinner and captcha are rebuilt when it arrives.
     */
    override fun onResume() {
        super.onResume()
        supportActionBar?.let {
            it.title = ""
            it.setDisplayHomeAsUpEnabled(true)
        }

        supServViewModel.getSendMessageToSupport()
    }
    /**
     * Up navigation is routed through the back dispatcher, so it behaves like a back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
