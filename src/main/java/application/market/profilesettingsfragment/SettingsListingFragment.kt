/*
 * Shows one of three profile settings screens, picked by a "type" argument, and wires each row to
 * open a settings activity through one shared result launcher. When a launched screen returns
 * RESULT_OK, the setup for the same type runs again. The global screen also observes progress and
 * error state and loads gender choices and user info on an IO coroutine. It hands each result to
 * an update runner on the main thread. It also changes the avatar: permission check, photo picker,
 * size limit, JPEG compression and a Base64 upload. Both launchers must be registered in onCreate,
 * and the bindings exist only between onCreateView and onDestroyView.
 */
package application.market.profilesettingsfragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import application.market.base_front.BaseActivity
import application.market.base_front.BaseFragment
import application.market.core.network.functions.UserOperations
import application.market.data.R
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.Choices
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.OperationResult
import application.market.data.types.ProfileSettingsTypes
import application.market.profilesettingsfragment.databinding.FragmentProfileSettingsBinding
import application.market.profilesettingsfragment.databinding.ProfileSettingsAdditionalBinding
import application.market.profilesettingsfragment.databinding.ProfileSettingsSellerBinding
import com.squareup.picasso.Picasso
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

/**
 * The type is fixed in onCreate before onCreateView runs, so each instance inflates and uses only
 * one of its three bindings.
 */
class SettingsListingFragment : BaseFragment() {

    /**
     * Launcher for the system photo picker, registered in onCreate; both checkForPermissions and
     * the companion's permission-result helper launch it once access is granted.
     */
    private var pickMultipleMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
    /**
     * Every settings row passes this one launcher, so results from all launched screens arrive in
     * the single callback registered in onCreate.
     */
    private lateinit var startActivityForResult: ActivityResultLauncher<Intent>
    /**
     * Only the binding that matches type is ever inflated; the other two stay null for the life of
     * the instance.
     */
    private var _bindingG: FragmentProfileSettingsBinding? = null
    private var _bindingS: ProfileSettingsSellerBinding? = null
    private var _bindingA: ProfileSettingsAdditionalBinding? = null
    /**
     * These getters throw IllegalStateException through checkNotNull when read for a type that was
     * not inflated or after onDestroyView; for example, reading bindingSeller on a GLOBAL_SETTINGS
     * instance throws.
     */
    internal val bindingGlobal get() = checkNotNull(_bindingG)
    private val bindingSeller get() = checkNotNull(_bindingS)
    private val bindingAdditional get() = checkNotNull(_bindingA)
    /**
     * Holds the last value delivered by the progress LiveData observer in setGlobalSettings.
     */
    private var isLoading: Boolean = false
    /**
     * Request code 101 is passed to every requestPermissions call in this class and matched in
     * onRequestPermissionsResult, whether the permission is READ_EXTERNAL_STORAGE or
     * READ_MEDIA_IMAGES.
     */
    private val readExternalStorage = 101
    /**
     * Stays GLOBAL_SETTINGS when the arguments carry no "type" string.
     */
    private var type: ProfileSettingsTypes = ProfileSettingsTypes.GLOBAL_SETTINGS
    internal val userOperations: UserOperations by inject()
    /**
     * The save-gender handler searches this list to turn the spinner label into a code; while it
     * is null, no lookup happens and the gender map stays empty.
     */
    internal var choicesServ: List<Choices>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker passes null when the user closes it without choosing, so only a real
        // selection reaches photoResult.
        pickMultipleMedia =
            registerForActivityResult(
                PickVisualMedia()
            ) { uri ->
                if (uri != null) {
                    photoResult(uri)
                }
            }

        // Running setSellerSettings or setAdditionalSettings again calls setOnClickListener on the
        // same views, which replaces the earlier listeners instead of adding duplicates.
        startActivityForResult =
            registerForActivityResult(
                StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // After any settings screen returns RESULT_OK, the current type is refreshed.
                    // For GLOBAL_SETTINGS only the page data is reloaded through setUpPage, as its
                    // observers and listeners are already in place.
                    when(type){
                        ProfileSettingsTypes.GLOBAL_SETTINGS->{
                            setUpPage()
                        }

                        ProfileSettingsTypes.SELLER_SETTINGS->{
                            setSellerSettings()
                        }

                        ProfileSettingsTypes.ADDITIONAL_SETTINGS->{
                            setAdditionalSettings()
                        }

                        else ->{

                        }
                    }
                }
            }

        // valueOf throws IllegalArgumentException for a string that is not a constant name;
        // newInstance stores type.name, so fragments built through it always round-trip.
        this.arguments?.getString("type")?.let {
            type = ProfileSettingsTypes.valueOf(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Because this when is an expression, it must cover every ProfileSettingsTypes constant,
        // so a new constant needs its own layout branch here.
        return when(type){
            ProfileSettingsTypes.GLOBAL_SETTINGS->{
                _bindingG = FragmentProfileSettingsBinding.inflate(inflater, container, false)
                bindingGlobal.root
            }

            ProfileSettingsTypes.ADDITIONAL_SETTINGS->{
                _bindingA = ProfileSettingsAdditionalBinding.inflate(inflater, container, false)
                bindingAdditional.root
            }

            ProfileSettingsTypes.SELLER_SETTINGS->{
                _bindingS = ProfileSettingsSellerBinding.inflate(inflater, container, false)
                bindingSeller.root
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Screen setup runs before super.onViewCreated, so listeners and observers are in place
        // before the base class continues.
        when(type){
            ProfileSettingsTypes.GLOBAL_SETTINGS->{
                setGlobalSettings()
            }

            ProfileSettingsTypes.SELLER_SETTINGS->{
                setSellerSettings()
            }

            ProfileSettingsTypes.ADDITIONAL_SETTINGS->{
                setAdditionalSettings()
            }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * All three backing fields are cleared so no destroyed view is kept alive; the getters then
     * throw until the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _bindingG = null
        _bindingS = null
        _bindingA = null
    }
    
    /**
     * Each row opens the dynamic settings activity with a string key naming the setting, plus the
     * shared launcher; the result callback calls this method again on RESULT_OK.
     */
    private fun setSellerSettings(){
        setFragmentBase(bindingSeller.fragmentBase)
        bindingSeller.editAboutMe.setOnClickListener {
            activityForResultLauncher.launchDynamicSettingsActivity(
                "set_about_me",
                startActivityForResult
            )
        }
        bindingSeller.setMessageToBuyers.setOnClickListener {
            activityForResultLauncher.launchDynamicSettingsActivity(
                "set_message_to_buyer",
                startActivityForResult
            )
        }
        bindingSeller.setAutoFeedback.setOnClickListener {
            activityForResultLauncher.launchDynamicSettingsActivity(
                "set_auto_feedback",
                startActivityForResult
            )
        }
        bindingSeller.setBiddingStep.setOnClickListener {
            activityForResultLauncher.launchDynamicSettingsActivity(
                "set_bidding_step",
                startActivityForResult
            )
        }
        bindingSeller.setVacation.setOnClickListener {
            activityForResultLauncher.launchDynamicSettingsActivity(
                "set_vacation",
                startActivityForResult
            )
        }
        bindingSeller.setWatermark.setOnClickListener {
            activityForResultLauncher.launchDynamicSettingsActivity(
                "set_watermark",
                startActivityForResult
            )
        }
    }

    /**
     * These rows work like the seller rows, except address cards, which opens the new-order
     * activity with the same launcher, so its RESULT_OK also reruns this method.
     */
    private fun setAdditionalSettings(){
        setFragmentBase(bindingAdditional.fragmentBase)
        bindingAdditional.setOutgoingAddress.setOnClickListener {
            activityForResultLauncher.launchDynamicSettingsActivity(
                "set_outgoing_address",
                startActivityForResult
            )
        }
        bindingAdditional.setAddressCards.setOnClickListener {
            activityForResultLauncher.launchNewOrderActivity(startActivityLauncher = startActivityForResult)
        }
        bindingAdditional.addToSellerBlacklist.setOnClickListener {
            activityForResultLauncher.launchDynamicSettingsActivity(
                "add_to_seller_blacklist",
                startActivityForResult
            )
        }
        bindingAdditional.addToBuyerBlacklist.setOnClickListener {
            activityForResultLauncher.launchDynamicSettingsActivity(
                "add_to_buyer_blacklist",
                startActivityForResult
            )
        }
        bindingAdditional.addToWhitelist.setOnClickListener {
            activityForResultLauncher.launchDynamicSettingsActivity(
                "add_to_whitelist",
                startActivityForResult
            )
        }
        bindingAdditional.setBlockRating.setOnClickListener {
            activityForResultLauncher.launchDynamicSettingsActivity(
                "set_block_rating",
                startActivityForResult
            )
        }
    }

    /**
     * Runs once per view. The observers are tied to viewLifecycleOwner, so they detach when the
     * view is destroyed. The page data loads last, through setUpPage, after every listener exists.
     */
    private fun setGlobalSettings() {
        setFragmentBase(bindingGlobal.fragmentBase)

        // True hides the scroll and both the no-internet and error layouts and shows the progress
        // bar; false only shows the scroll and hides the bar, leaving those layouts in whatever
        // state onError set.
        baseViewModel.isShowProgress().observe(viewLifecycleOwner) {
            isLoading = it
            if (isLoading) {
                bindingGlobal.mainScroll.visibility = View.GONE
                bindingGlobal.fragmentBase.pbMain.visibility = View.VISIBLE
                bindingGlobal.fragmentBase.noInternetLayout.root.visibility =
                    View.GONE
                bindingGlobal.fragmentBase.errorLayout.root.visibility =
                    View.GONE
            } else {
                bindingGlobal.mainScroll.visibility = View.VISIBLE
                bindingGlobal.fragmentBase.pbMain.visibility = View.GONE
            }
        }

        // Each error posts false to the progress LiveData, hides the scroll when isHideMainLayout
        // returns true for it, then hands it to onError.
        baseViewModel.errorMessage.observe(viewLifecycleOwner) { err ->
            baseViewModel.isShowProgress().postValue(false)
            if(isHideMainLayout(err)){
                bindingGlobal.mainScroll.visibility = View.GONE
            }
            onError(err)
        }

        bindingGlobal.apply {
            setLoginEdit.setOnClickListener {
                activityForResultLauncher.launchDynamicSettingsActivity(
                    "set_login",
                    startActivityForResult
                )
            }

            editAboutMe.setOnClickListener {
                activityForResultLauncher.launchDynamicSettingsActivity(
                    "set_about_me",
                    startActivityForResult
                )
            }

            // Editing gender makes no network call: it clears the shown text and swaps the edit
            // button for the spinner layout, and saveGenderBtn sends the change.
            setGenderEdit.setOnClickListener {
                genderText.text = null
                bindingGlobal.setGenderEdit.visibility = View.GONE
                bindingGlobal.sexLayout.visibility = View.VISIBLE
            }

            editPhone.setOnClickListener {
                activityForResultLauncher.launchDynamicSettingsActivity(
                    "set_phone",
                    startActivityForResult
                )
            }

            setPassEdit.setOnClickListener {
                activityForResultLauncher.launchDynamicSettingsActivity(
                    "set_password",
                    startActivityForResult
                )
            }

            setEmailEdit.setOnClickListener {
                activityForResultLauncher.launchDynamicSettingsActivity(
                    "set_email",
                    startActivityForResult
                )
            }

            // Only a non-empty token sends a request; otherwise the tap does nothing.
            saveGenderBtn.setOnClickListener {
                if (UserData.token != "") {
                    val gender = hashMapOf<String,String>()
                    // If no choice matches the spinner text, the map stays empty and
                    // updateGender still receives it.
                    choicesServ?.find { it.name == sexSpinner.selectedItem.toString() }?.apply {
                        gender["new_gender"] = this.code.toString()
                    }
                    // updateGender runs on the IO dispatcher and receives the global binding
                    // through this@apply.
                    lifecycleScope.launch(Dispatchers.IO){
                        updateGender(gender,this@apply)
                    }
                }
            }

            avatarBtn.setOnClickListener {
                // Compares the current avatar URL with the server's no_avatar.svg path: any other
                // avatar brings up a dialog to replace or delete it, while the default avatar goes
                // straight to the permission check.
                if (UserData.userInfo?.avatar?.origin?.content != SAPI.SERVER_BASE + "images/no_avatar.svg") {
                    val builder = AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.choose_action))
                        .setMessage("")
                        .setPositiveButton(getString(R.string.CHOOSE_ACTION)) { dialog, _ ->
                            // Android 13+ grants image access through READ_MEDIA_IMAGES
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                                checkForPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                            } else {
                                checkForPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
                            }
                            dialog.dismiss()
                        }
                        .setNegativeButton(getString(R.string.delete_avatar)) { dialog, _ ->
                            if (UserData.token != "") {
                                // resetAvatar is launched on lifecycleScope's default main
                                // dispatcher, unlike updateGender. The dialog is dismissed only
                                // inside the token branch.
                                lifecycleScope.launch {
                                    resetAvatar(this@apply)
                                }
                                dialog.dismiss()
                            }
                        }
                        .create()
                    // The dialog is built and created here, then passed to
                    // globalMethods.showAlertDialog to be shown.
                    globalMethods.showAlertDialog(builder, requireContext())
                } else {
                    // Android 13+ grants image access through READ_MEDIA_IMAGES
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        checkForPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    } else {
                        checkForPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
                    }
                }
            }
        }
        setUpPage()
    }

    /**
     * Refreshes the token and turns progress on, then makes two calls one after the other in one
     * IO coroutine: first the gender choices, then the user info. Each result is delivered on the
     * main thread before the next call starts.
     */
    private fun setUpPage() {
        userRepository.updateToken()
        baseViewModel.isShowProgress().postValue(true)
        if (UserData.token != "") {
            // The binding is captured on the calling thread, so the background block holds this
            // instance instead of calling the checkNotNull getter from IO later.
            val binding = bindingGlobal
            lifecycleScope.launch(Dispatchers.IO) {
                val data = userOperations.getUsersOperationsSetGender(UserData.login)
                // A non-null success of another type makes this cast throw ClassCastException.
                // Null passes through to SexSpinnerUpdate.
                val choice = data.success as DynamicPayload<OperationResult>?
                val err = data.error
                // SexSpinnerUpdate and UserInfoUpdate are run on Dispatchers.Main because they
                // receive the view binding.
                withContext(Dispatchers.Main){
                    SexSpinnerUpdate(
                        choice,
                        this@SettingsListingFragment,
                        binding,
                        err
                    ).run()
                }
                // This second request starts only after the spinner update on Main has returned,
                // so the two updates never overlap.
                val d = userOperations.getUsers(UserData.login)
                val choices = d.success
                val error = d.error
                withContext(Dispatchers.Main){
                    UserInfoUpdate(
                        this@SettingsListingFragment,
                        choices,
                        error,
                        binding
                    ).run()
                }
            }
        }
    }

    /**
     * Reads the file size through an asset file descriptor and closes it at once; a null
     * descriptor leaves length null, and then nothing happens. The limit is strict: 7,999,999
     * bytes passes, while 8,000,000 shows the size toast.
     */
    private fun photoResult(data: Uri) {
        val fd = requireActivity().contentResolver.openAssetFileDescriptor(data, "r")
        val length = fd?.length
        fd?.close()
        if (length != null) {
            if (length < 8000000) {
                // The upload starts before the preview; Picasso then shows the local image,
                // cropped to fit, and falls back to no_image_promo if loading fails.
                loadImage(data)
                Picasso.get()
                    .load(data)
                    .fit().centerCrop()
                    .error(R.drawable.no_image_promo)
                    .into(bindingGlobal.avatarImg)
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.size) + " " + getString(R.string.file_more_8mb),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Decodes the full image, re-encodes it as JPEG at quality 60, Base64-encodes the bytes and
     * sends them under the key new_avatar. Any exception is only logged under "errorImage", so the
     * user sees no message.
     */
    private fun loadImage(uri: Uri) {
        try {
            val bitmap = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, uri)
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream)
            val array = byteArrayOutputStream.toByteArray()
            // Base64.DEFAULT wraps the output with line breaks; every 3 input bytes become 4
            // characters, so a 300,000-byte JPEG becomes about 400,000 characters plus newlines.
            val enc = Base64.encodeToString(array, Base64.DEFAULT)
            if (UserData.token != "") {
                val dt = hashMapOf<String,String>()
                dt["new_avatar"] = enc
                // The coroutine starts on the main dispatcher and switches to IO only for
                // uploadAvatar.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO){
                        uploadAvatar(dt,uri)
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("errorImage", e.message.toString())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 101 is handled; all other codes stop after the super call.
        if (requestCode == readExternalStorage) {
            onRequestPermissionsResultInnerCheck(grantResults, this, permissions)
        }
    }

    /**
     * Shown when access was denied and the system gives no rationale. Its positive button opens
     * this app's system settings page, where the user can grant access.
     */
    private fun showSettingsDialog() {
        AlertDialog.Builder(requireContext()).apply {
            setMessage(getString(R.string.open_galerie_unlock_access_to_memory))
            setTitle(getString(R.string.no_access_to_galerie))
            setPositiveButton(getString(R.string.allow)) { _, _ -> openAppSettings() }
            setNegativeButton(getString(R.string.cancel_label), null)
        }.also {
            globalMethods.showAlertDialog(it.create(), requireContext())
        }
    }

    /**
     * The package URI points ACTION_APPLICATION_DETAILS_SETTINGS at this app's details page.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .apply { data = Uri.fromParts("package", requireContext().packageName, null) }
        startActivity(intent)
    }

    /**
     * Three outcomes: if access is already granted, the image-only picker opens; if a rationale is
     * due, an explanation dialog asks again; otherwise the permission is requested straight away.
     * The last two request only when the host activity is a BaseActivity.
     */
    private fun checkForPermissions(permission: String) {
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) == PackageManager.PERMISSION_GRANTED -> {
                pickMultipleMedia?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }

            shouldShowRequestPermissionRationale(permission) -> {
                showDialog(permission)
            }

            else -> {
                (requireActivity() as? BaseActivity)?.let {
                    ActivityCompat.requestPermissions(it, arrayOf(permission), readExternalStorage)
                }
            }
        }
    }

    /**
     * The dialog has no negative button; its positive button repeats the request with code 101,
     * and the result returns through onRequestPermissionsResult.
     */
    private fun showDialog(permission: String) {
        val builder = AlertDialog.Builder(requireContext()).apply {
            setMessage(getString(R.string.open_galerie_unlock_access_to_memory))
            setTitle(getString(R.string.no_access_to_galerie))
            setPositiveButton(getString(R.string.allow)) { _, _ ->
                (requireActivity() as? BaseActivity)?.let {
                    ActivityCompat.requestPermissions(it, arrayOf(permission), readExternalStorage)
                }
            }
        }.create()
        builder.also {
            globalMethods.showAlertDialog(it, requireContext())
        }
    }

    companion object {

        /**
         * Stores the enum name under "type", which onCreate turns back into a constant with
         * valueOf.
         */
        fun newInstance(type: ProfileSettingsTypes): SettingsListingFragment {
            val fg =  SettingsListingFragment()
            val bndl = Bundle()
            bndl.putString("type",type.name)
            fg.arguments = bndl
            return fg
        }

        /**
         * An empty grantResults array is treated as a denial, the same as a refusal. Only index 0
         * is checked, since each request asks for one permission. After a denial, a rationale
         * brings up the ask-again dialog; without one, the app-settings dialog appears.
         */
        private fun onRequestPermissionsResultInnerCheck(
            grantResults: IntArray,
            fragment: SettingsListingFragment,
            permissions: Array<String>
        ) {
            when {
                grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED -> {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            fragment.requireActivity(),
                            permissions[0]
                        )
                    ) {
                        fragment.showDialog(permissions[0])
                    } else {
                        fragment.showSettingsDialog()
                    }
                }

                else -> {
                    // A granted result opens the picker in image-only mode, the same as the
                    // granted branch of checkForPermissions.
                    fragment.pickMultipleMedia?.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            }
        }
    }
}
