/*
 * Runs one chat conversation: it loads a dialog by id, shows the other party in a custom
 * action-bar header, pages the messages into a list, and sends text with attached photos. Every
 * load goes through refresh, which asks MessengerViewModel for the conversation; the
 * getResponseConversation observer then fills the header, marks notifications, posts the
 * interlocutor and dialog id, and starts paging. Photos pass through a permission check, the
 * system picker and photoResult, which fills photoUris; updatePhotos draws thumbnails and
 * loadImage encodes each one into photoJSON. sendMes later reads photoJSON to build the request
 * body.
 */
package application.market.messengeractivity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import application.market.base_front.BaseActivity
import application.market.core.network.functions.ConversationsOperations
import application.market.core.network.functions.OfferOperations
import application.market.core.network.functions.OrderOperations
import application.market.core.viewModels.MessengerViewModel
import application.market.data.R
import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.listingData
import application.market.data.items.MessageItem
import application.market.data.items.PhotoBase64
import application.market.data.networkObjects.SellerData
import application.market.messengeractivity.databinding.ActivityMessangerBinding
import application.market.messengeractivity.databinding.MsgHeaderBinding
import application.market.messengeractivity.databinding.TemplateLoadImageMesBinding
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The class-wide suppression covers the deprecated display-width and MediaStore bitmap calls used
 * below.
 */
@Suppress("DEPRECATION")
class MessengerActivity : BaseActivity() {

    /**
     * Created once, on the first conversation response, and reused by later refreshes; deleteItem
     * checks that it is initialized before touching it.
     */
    lateinit var chatMessageAdapter: ChatMessageAdapter
    /**
     * Guards refresh, the refresh menu item and sendMes; all three return without acting while it
     * is true.
     */
    private var isLoading = false
    lateinit var header: MsgHeaderBinding

    internal val conversationsOperations: ConversationsOperations by inject()
    internal val offerOperations: OfferOperations by inject()
    internal val orderOperations: OrderOperations by inject()

    private lateinit var _binding: ActivityMessangerBinding

    /**
     * Ordered list of the photos pinned to the next message, capped at maxPhotoCount. Thumbnails
     * are rebuilt from it, and sendMes checks it to decide whether a photo-only message may be
     * sent.
     */
    val photoUris = arrayListOf<Uri>()
    /**
     * Self reference, used as the lifecycle owner for the view-model observers.
     */
    private lateinit var ls: MessengerActivity
    private var pickMultipleMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * Set to true by a clearing refresh and to false by a non-clearing one.
     */
    var goToDown = false
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Base64 copies of pinned photos, keyed by URI. Encoding threads look entries up while the
     * main thread adds and removes them, and a copy-on-write list lets those reads iterate without
     * a concurrent-modification failure.
     */
    private val photoJSON = CopyOnWriteArrayList<PhotoBase64>()

    /**
     * Request code for the first system permission prompt; requestCode below is the one used after
     * the explanation dialog.
     */
    private val readExternalStorage = 101
    private val requestCode = 5
    /**
     * Limits the photo picker, the number of pinned photos and, in photoResult, the size factor of
     * the per-file limit.
     */
    private val maxPhotoCount = 8
    var interlocutorRole="seller"

    val messengerViewModel: MessengerViewModel by viewModel()
    private val binding: ActivityMessangerBinding get() = _binding

    /**
     * Receives local broadcasts for another dialog. The extra defaults to 1, which is treated as
     * "no id": an intent carrying 42 switches dialogID to 42 and reloads, while one with no extra
     * or with 1 is ignored.
     */
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                val id = getLongExtra("dialog_id", 1)
                if (id != 1L) {
                    dialogID = id
                    refresh()
                }
            }
        }
    }

    /**
     * Id of the offer or deal this dialog is about; it keeps the default 1 until a conversation
     * response arrives, and it is what the copy menu item puts on the clipboard.
     */
    var idAboutDialog:Long=1
    var aboutObject  = ""
    /**
     * The first menu item's title depends on aboutObject. Until a response sets aboutObject it is
     * empty, which is not "offer", so the deal-id title is used.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.messanger_menu, menu)
        if (aboutObject == "offer") {
            menu.getItem(0)?.title = getString(R.string.copy_offer_id)
        }else{
            menu.getItem(0)?.title = getString(R.string.copy_deal_id)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.copy_id_about_dialog -> {
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", idAboutDialog.toString())
                clipboard.setPrimaryClip(clip)
                Toast.makeText(this,getString(R.string.id_copied),Toast.LENGTH_SHORT).show()

            }
            // Deletion runs on the IO dispatcher inside the activity's lifecycle scope, so it
            // stops if the activity is destroyed first.
            R.id.delete_dialog -> {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        deleteDialogue(this@MessengerActivity)
                    }
                }

            }
            R.id.refresh_dialog -> {
                if (!isLoading) {
                    refresh()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Routes Up through the back dispatcher, so onBackPressedCallback runs and the dialog id is
     * reset the same way as for the back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //берем значение из интента
        dialogID = intent.getLongExtra("dialog_id", 1) // 1 - Значение по умолчанию

        ls = this
        _binding = ActivityMessangerBinding.inflate(layoutInflater)
        activityBase = binding.activityBase

        enableEdgeToEdge()

        // Registered before any UI work, so back presses are handled by onBackPressedCallback from
        // the start.
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        header = MsgHeaderBinding.inflate(layoutInflater)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        header.root.layoutParams = layoutParams
        supportActionBar?.setCustomView(header.root)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Paired with the unregister in onDestroy, so updates are only received while the activity
        // exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            messageReceiver,
            IntentFilter("UPDATE_MESSAGE_ACTION")
        )

        photoUris.clear()

        // The launcher must be registered during onCreate, before the activity starts; registering
        // later throws. The picker limits a selection to maxPhotoCount images.
        pickMultipleMedia =
            registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(maxPhotoCount)) { uris ->
                // Обработка результатов и возвращение данных
                if (uris.isNotEmpty()) {
                    Log.d("PhotoPicker", "Number of items selected: ${uris.size}")
                    photoResult(uris)
                } else {
                    Log.d("PhotoPicker", "No media selected")
                }
            }

        // Reports a push-opened event with the current local time. The flag is then overwritten in
        // the intent so that a later read of the same intent does not report it again.
        if (intent.getBooleanExtra("isPush", false)) {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val timeNow = formatter.format(Calendar.getInstance().time)
            analyticsHelper.reportEvent(
                "push_popup_pressed",
                "{\"event_time\":\"$timeNow\",\"push_open\":\"messenger\"}"
            )
        }
        intent.putExtra("isPush", false)

        // The third argument reverses the layout, so adapter position 0 is drawn at the bottom
        // edge of the chat.
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.recyclerViewChat.layoutManager = layoutManager

        //подписываемся на подгрузку чата
        messengerViewModel.getResponseConversation.observe(
            ls
        ) {
            // A null response means the conversation could not be shown; the user is sent to the
            // main screen and this activity closes.
            if (it != null) {
                idAboutDialog=it.aboutObjectId
                aboutObject=it.aboutObjectClass.toString()


                it.interlocutor?.let { interlocutor ->
                    header.nameUserMsgHeader.text = interlocutor.login
                    header.ratingUserMsgHeader.text = interlocutor.rating.toString()
                    // The header binding is shared across refreshes, so both badges are hidden
                    // first and only shown again when this response warrants it.
                    header.verifiedMsgHeader.visibility = View.GONE
                    header.ratingBadgeMsgHeader.visibility = View.GONE

                    val avatarUrl = interlocutor.avatar?.thumb?.content
                    Picasso.get()
                        .load(avatarUrl)
                        .placeholder(R.drawable.no_avatar)
                        .error(R.drawable.no_avatar)
                        .into(header.icUserMsgHeader)

                    header.nameUserMsgHeader.text = interlocutor.login
                    header.ratingUserMsgHeader.text = interlocutor.rating.toString()

                    if (interlocutor.isVerified) {
                        header.verifiedMsgHeader.visibility = View.VISIBLE
                    }
                    header.ratingBadgeMsgHeader.visibility = View.VISIBLE
                    Picasso.get()
                        .load(interlocutor.ratingBadge?.imageUrl)
                        .error(R.drawable.empty)
                        .into(header.ratingBadgeMsgHeader)

                    // Notifications are marked on IO only when the refreshed token is non-empty.
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val notificationsGR =
                            GenericRepository<NotificationEntity>(NotificationEntity::class)
                        lifecycleScope.launch(Dispatchers.IO) {
                            loadNotificationAndMark(this@MessengerActivity,notificationsGR)
                        }
                    }



                    //Обновляет информацию о диалоге в зависимости от типа объекта
                    updateDialogInfo(interlocutor)


                    // postValue is used for both values, so observers see them on the main thread
                    // after this callback returns.
                    messengerViewModel.interlocutor.postValue(interlocutor)
                    messengerViewModel.dialogId.postValue(dialogID)


                    // Prefilled text is applied once and then removed from the intent, so later
                    // refreshes do not overwrite what the user has typed.
                    val setTxt: String? = intent.getStringExtra("putText")
                    if (setTxt != null) {
                        binding.editTextMessage.setText(setTxt)
                        intent.removeExtra("putText")
                    }

                    if (!::chatMessageAdapter.isInitialized) {
                        @Suppress("DEPRECATION")
                        val width = windowManager.defaultDisplay.width
                        chatMessageAdapter = ChatMessageAdapter(this@MessengerActivity, width)
                    }

                    // Clearing the adapter before setting it again makes the list drop its current
                    // views and rebind from scratch, even when the same adapter instance is
                    // reused.
                    binding.recyclerViewChat.adapter = null
                    binding.recyclerViewChat.adapter = chatMessageAdapter

                    // Načítání dat
                    lifecycleScope.launch {
                        collectPagingData(this@MessengerActivity)
                    }

                    // Passes the current dialog id together with the interlocutor's id and login
                    // to the view model after paging has been started.
                    messengerViewModel.updateCurrentChatData(
                        dialogID,
                        interlocutor.id,
                        interlocutor.login.toString()
                    )

                    chatMessageAdapter.addLoadStateListener(LoadStateListener(binding,this))

                }


            } else {
                activityLauncher.launchMainActivity("")
                finish()
            }

        }
        // The error value is asserted non-null. Errors that isHideMain selects also hide the main
        // content before onError handles them.
        messengerViewModel.errorMessage.observe(
            ls
        ) {
            messengerViewModel.isShowProgress().postValue(false)
            if (this.isHideMain(it!!)) {
                binding.main.visibility = View.GONE
            }
            this.onError(it)
        }

        // The retry-on-refresh and not-found screens share this action, which reloads through
        // refresh.
        val tryAgainAction = View.OnClickListener {
            refresh()
        }

        setOnRefreshListeners(tryAgainAction)
        setNotFoundListeners(tryAgainAction)

        // Tapping the header opens the interlocutor's profile, and does nothing until the view
        // model holds an interlocutor id.
        header.root.setOnClickListener {
            messengerViewModel.interlocutor.value?.id?.let { it1 ->
                activityLauncher.launchUserActivity(it1)
            }
        }

        binding.editTextMessage.addTextChangedListener(MessageInputWatcher(binding))

        // Sending starts disabled; sendMes disables the button again each time it runs.
        binding.sendMsgIcon.isEnabled = false
        binding.sendMsgIcon.isClickable = false
        binding.sendMsgIcon.setOnClickListener {
            sendMes()
        }

        binding.imgBtnAdd.setOnClickListener {
            // Devices below API 33 ask for READ_EXTERNAL_STORAGE; API 33 and above ask for the
            // narrower READ_MEDIA_IMAGES permission.
            if (Build.VERSION.SDK_INT < 33) {
                checkForPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            } else {
                checkForPermissions(Manifest.permission.READ_MEDIA_IMAGES)
            }
        }

        // Without a token the user is sent to the main screen and finishAffinity closes every
        // activity in this task, not only this one.
        userRepository.updateToken()
        if (UserData.token != "") {
            refresh()
        } else {
            activityLauncher.launchMainActivity("")
            finishAffinity()
        }
    }

    /**
     * Resets dialogID to the sentinel before leaving and returns RESULT_CANCELED with the
     * launching intent.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dialogID = 1

            setResult(RESULT_CANCELED, intent)
            finish()
        }
    }


    /**
     * Removes the first loaded item equal to the given one. PagingData.from builds a fixed list,
     * so the adapter then shows only the items loaded so far, minus the removed one, until the
     * next refresh submits paged data again.
     */
    fun deleteItem(item: MessageItem) {
        if (::chatMessageAdapter.isInitialized) {
            val currentList = chatMessageAdapter.snapshot().items.toMutableList()
            currentList.remove(item)
            chatMessageAdapter.submitData(lifecycle, PagingData.from(currentList))
        }
    }

    /**
     * With isClear (the default), the shared listingData is emptied and goToDown is set; otherwise
     * both are left for a reload that keeps the list. The result arrives through the
     * getResponseConversation observer.
     */
    fun refresh(isClear: Boolean = true) {
        if (!isLoading) {
            if (isClear) {
                goToDown = true
                listingData.clear()
            } else {
                goToDown = false
            }
            messengerViewModel.getConversation(dialogID)
        }
    }

    /**
     * Reapplies the custom header each time the activity resumes, using the same settings as
     * onCreate.
     */
    override fun onResume() {
        supportActionBar?.setCustomView(header.root)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
    }

    /**
     * Any aboutObject other than "offer" takes the order path. Both loaders run on IO inside the
     * lifecycle scope.
     */
    private fun updateDialogInfo(interlocutor: SellerData) {
        val binding = binding
        lifecycleScope.launch {
            if (aboutObject == "offer") {
                withContext(Dispatchers.IO) {
                    loadOfferDialogInfo(binding,interlocutor)
                }
            } else {
                withContext(Dispatchers.IO) {
                    loadOrderDialogInfo(binding,interlocutor)
                }
            }
        }
    }


    /**
     * Every call is reported to analytics first. If access is already granted the picker opens; if
     * the system advises an explanation, showDialog is shown; otherwise the system prompt runs
     * with request code 101.
     */
    internal fun checkForPermissions(permission: String) {
        analyticsHelper.reportEvent(
            "permission_request", mapOf(
                "permission" to permission,
                "userId" to UserData.login,
                "userLogin" to UserData.userInfo?.login
            )
        )
        when {
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED -> {
                pickMultipleMedia?.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
            shouldShowRequestPermissionRationale(permission) -> {
                showDialog(permission)
            }
            else -> ActivityCompat.requestPermissions(
                this,
                arrayOf(permission),
                readExternalStorage
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Results for the system prompt (101) and the explanation dialog's request (5) reach
            // innerCheck.
            readExternalStorage, this.requestCode -> innerCheck(
                grantResults,
                this@MessengerActivity,
                permissions
            )
        }
    }

    /**
     * Shown when the system no longer offers an explanation after a denial; the only way forward
     * it offers is the app's settings page.
     */
    private fun showSettingsDialog() {
        val builder = AlertDialog.Builder(this)
            .setMessage(getString(R.string.open_galerie_unlock_access_to_memory))
            .setTitle(getString(R.string.no_access_to_galerie))
            .setPositiveButton(getString(R.string.allow)) { _, _ ->
                openAppSettings()
            }
            .setNegativeButton(getString(R.string.cancel_label), null)
            .create()
        globalMethods.showAlertDialog(builder, this)
    }

    private fun openAppSettings() {
        analyticsHelper.reportEvent(
            "permission_request", mapOf(
                "permission" to "gotToSettings",
                "userId" to UserData.login,
                "userLogin" to UserData.userInfo?.login
            )
        )
        // The "package" URI built from this app's package name opens the details screen for this
        // app rather than the general settings list.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    /**
     * Has no negative button; confirming asks again with requestCode 5, which
     * onRequestPermissionsResult also routes to innerCheck.
     */
    private fun showDialog(permission: String) {
        val builder1 = AlertDialog.Builder(this)
            .setMessage(getString(R.string.open_galerie_unlock_access_to_memory))
            .setTitle(getString(R.string.no_access_to_galerie))
            .setPositiveButton(getString(R.string.allow)) { _, _ ->
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(permission),
                    this.requestCode
                )
            }.create()
        globalMethods.showAlertDialog(builder1, this)
    }

    /**
     * The input is cleared and locked, and the mini loader is shown, before the body is built. The
     * interlocutor id is read here on the main thread before the work moves to IO.
     */
    private fun sendMes() {
        val binding=binding
        if (isLoading) {
            return
        }


        binding.sendMsgIcon.isEnabled = false
        binding.miniLoadingDialog.visibility = View.VISIBLE
        val message: String = binding.editTextMessage.text.toString()
        binding.editTextMessage.setText(null)
        binding.editTextMessage.isEnabled = false
        val interlocHeader = messengerViewModel.interlocutor.value?.id

        // A body is built only when there is text or at least one pinned photo. With three encoded
        // photos the body holds "message", "image_1", "image_2" and "image_3", in photoJSON order.
        if (message != "" || photoUris.isNotEmpty()) {
            val bodyMessage = buildJsonObject {
                put("message", JsonPrimitive(message))
                photoJSON.forEachIndexed { index, anyPhoto ->
                    put("image_${index + 1}", JsonPrimitive(anyPhoto.base64))
                }
            }
            binding.pinWablonLayout.visibility = View.GONE
            // photoJSON is emptied right after the body is built, so the next message starts with
            // no encoded photos.
            photoJSON.clear()

            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                        sendMessage(this@MessengerActivity,bodyMessage,binding,interlocHeader)
                }

            }

        }
    }



    /**
     * Merges a new pick with the thumbnails already shown, read back from their view tags. Photos
     * already pinned are skipped and the total stays at most 8: with 6 pinned and 4 newly picked,
     * only the first 2 new ones are taken.
     */
    private fun photoResult(data: List<Uri>) {
        if (data.isNotEmpty()) {
            val count = data.size
            photoUris.clear()
            photoUris.addAll(getLoadedUri())
            for (i in 0 until count) {
                val imageUri = data[i]
                if (photoUris.size < maxPhotoCount && !photoUris.contains(imageUri)) {
                    try {
                        // Only the length is read; the descriptor is closed right away. A null
                        // descriptor gives a null size, and that photo is skipped without a
                        // message.
                        val file = this.contentResolver.openAssetFileDescriptor(imageUri, "r")
                        val fileSize = file?.length
                        file?.close()
                        fileSize?.let {
                            // The limit is 8 × 1000 × 1000 = 8,000,000 bytes. A 9,500,000-byte
                            // third pick is rejected with a toast that names position 3 of this
                            // selection.
                            if (fileSize < maxPhotoCount * 1000 * 1000) {
                                photoUris.add(imageUri)
                            } else {
                                Toast.makeText(
                                    this,
                                    this.getString(R.string.size) + " " + (i + 1) + " " + this.getString(
                                        R.string.file_more_8mb
                                    ),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } catch (e: Exception) {
                        // A file that cannot be opened is reported to analytics and skipped; the
                        // remaining picks are still processed.
                        analyticsHelper.reportEvent(
                            "exceptions_event", mapOf(
                                "exception_code" to "exception_open_asset_file_descriptions",
                                "exception_message" to e.message
                            )
                        )
                    }
                }
            }
            updatePhotos()
        }
    }

    /**
     * Rebuilds the whole thumbnail strip from photoUris. Each view is tagged with its URI, which
     * getLoadedUri and loadImage read back, and the strip is shown only when it has at least one
     * child.
     */
    internal fun updatePhotos() {
        val binding=binding
        binding.wablonScroll.visibility = View.GONE
        binding.pinWablonLayout.removeAllViews()
        for (uri in photoUris) {
            val imageBinding =
                TemplateLoadImageMesBinding.inflate(layoutInflater)
            imageBinding.root.tag = uri
            imageBinding.closeImageBtn.setOnClickListener {
                // After a 200 ms fade the photo is removed from both photoUris and photoJSON, and
                // the strip is rebuilt from what remains.
                imageBinding.root.animate().alpha(0f).setDuration(200).withEndAction {
                    photoUris.remove(imageBinding.root.tag)
                    photoJSON.find { anyPhoto -> anyPhoto.uri == imageBinding.root.tag }?.apply {
                        photoJSON.remove(this)
                    }
                    updatePhotos()
                }.start()
            }

            // Opens the picture viewer with every pinned URI as a string, starting at this
            // thumbnail's position in the strip.
            imageBinding.root.setOnClickListener {
                val images = ArrayList<String>()
                photoUris.forEach {
                    images.add(it.toString())
                }
                activityLauncher.launchPictureViewActivity(
                    images,
                    binding.pinWablonLayout.indexOfChild(imageBinding.root)
                )
            }
            Picasso.get()
                .load(uri)
                .fit()
                .centerCrop()
                .error(R.drawable.no_image_promo)
                .into(imageBinding.imagePinMsg)
            binding.pinWablonLayout.addView(imageBinding.root)
            // Encoding starts on IO for every thumbnail. loadImage skips URIs that already have an
            // entry in photoJSON.
            CoroutineScope(Dispatchers.IO).launch {
                loadImage(imageBinding)
            }
        }

        if (binding.pinWablonLayout.childCount != 0) {
            binding.wablonScroll.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on an IO thread and switches to Main for the loading indicator. A URI already in
     * photoJSON is not encoded again, so rebuilding the thumbnails only encodes new photos. If
     * anything throws, nothing is added for this photo and showImagePinState is not called.
     */
    private fun loadImage(v: TemplateLoadImageMesBinding) {
        // The loading indicator is posted to Main before the slow decode starts.
        lifecycleScope.launch(Dispatchers.Main) {
             showLoadingState(v)
        }

        try {
            // The tag is a Uri; it is turned into a string and parsed back here.
            val uri = Uri.parse(v.root.tag.toString())
            val existingItem =
                photoJSON.find { it.uri == uri }
            if (existingItem == null) {
                @Suppress("DEPRECATION") val bitmap =
                    MediaStore.Images.Media.getBitmap(this.contentResolver, uri)
                val baos = ByteArrayOutputStream()
                // JPEG quality 60. Base64.DEFAULT wraps the output into lines, and those line
                // breaks are part of the string sent.
                bitmap?.compress(
                    Bitmap.CompressFormat.JPEG,
                    60,
                    baos
                )
                val b: ByteArray = baos.toByteArray()
                val anyPhoto = Base64.encodeToString(b, Base64.DEFAULT)
                // Added on Main, where the thumbnails change, and only while the photo is still
                // pinned and no earlier rebuild's encoding has added it.
                lifecycleScope.launch(Dispatchers.Main) {
                    if (photoUris.contains(uri) && photoJSON.none { it.uri == uri }) photoJSON.add(PhotoBase64(" ", uri, anyPhoto))
                }
            }
            lifecycleScope.launch(Dispatchers.Main) {
                showImagePinState(v)
            }
        } catch (exception: Exception) {
            Log.d("errorImage", exception.message.toString())
        }
    }

    /**
     * Every child of the strip is added by updatePhotos with a Uri tag, so the cast holds for
     * views created there.
     */
    private fun getLoadedUri(): Collection<Uri> {
        val list = java.util.ArrayList<Uri>()
        val wablonLayout=binding.pinWablonLayout
        for (i in 0 until wablonLayout.childCount) {
            list.add(wablonLayout.getChildAt(i).tag as Uri)
        }
        return list
    }

    companion object {
        /**
         * Lives in the companion, so the activity is passed in explicitly. An empty result, as
         * from a cancelled prompt, counts as a denial, and only the first permission is examined.
         */
        private fun innerCheck(grantResults: IntArray, mActivity: MessengerActivity, permissions: Array<String>) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // True means the user may be asked again, so the explanation dialog is shown once
                // more.
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[0])) {
                    mActivity.analyticsHelper.reportEvent(
                        "permission_request", mapOf(
                            "permission" to permissions[0],
                            "status" to "show_rationale_again",
                            "userId" to UserData.login,
                            "userLogin" to UserData.userInfo?.login
                        )
                    )
                    mActivity.showDialog(permissions[0])
                } else {
                    mActivity.analyticsHelper.reportEvent(
                        "permission_request", mapOf(
                            "permission" to permissions[0],
                            "status" to "settings_required",
                            "userId" to UserData.login,
                            "userLogin" to UserData.userInfo?.login
                        )
                    )
                    mActivity.showSettingsDialog() //shouldShowRequestPermissionRationale вернет false если чек-бокс
                }
            } else {
                // Once the permission is granted, the picker opens at once, without a second tap.
                mActivity.analyticsHelper.reportEvent(
                    "permission_request", mapOf(
                        "permission" to permissions[0],
                        "status" to "granted",
                        "userId" to UserData.login,
                        "userLogin" to UserData.userInfo?.login
                    )
                )
                mActivity.pickMultipleMedia?.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            }
        }
    }
}
