/*
 * Creates or edits a lot through a form the server describes. loadForm asks CreateOfferViewModel
 * for the form that matches the intent's type. showForm places each field in a fixed Slot view, in
 * hiddenValues, in the photo grid, or as a parameter template in binding.par tagged with the
 * field's key. submit walks the same formFields, reads each value back from the view that showForm
 * chose, and posts it with the category and the ordered picture ids. A refused submit sends the
 * form back through showForm, and the photos stay because photosLoaded is already set. On success,
 * an edit finishes with the lot id as result, and a new lot shows the created panel.
 */
package application.market.serviceactivity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.BaseActivity
import application.market.core.helpers.OnStartDragListener
import application.market.core.viewModels.CreateOfferViewModel
import application.market.data.R
import application.market.data.databinding.TemplateCheckboxBinding
import application.market.data.databinding.TemplateCheckboxGroupBinding
import application.market.data.databinding.TemplateInputBinding
import application.market.data.databinding.TemplateSelectBinding
import application.market.data.globalObjects.UserData
import application.market.data.items.PhotoTemp
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.Fields
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.ActivityCreateOfferBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Creates a lot from the server's lot form, or edits or copies one ("type": null for a new lot in
 * "categoryID", isEditOffer, isCopyOffer, isCopyWPOffer, isCopyPrototypeOffer for "offerId").
 * The main fields go into the screen's own views, category parameters into the parameters block;
 * photos are picked, ordered and uploaded by PhotoRecyclerAdapter and sent as picture ids.
 */
class CreateOfferActivity : BaseActivity(), OnStartDragListener {

    private lateinit var _binding: ActivityCreateOfferBinding
    private val binding get() = _binding

    private val createOfferViewModel: CreateOfferViewModel by viewModel()

    private var type: String? = null
    /**
     * 1L is the "not set" value for both ids: onCreate, loadForm, the category result and showForm
     * compare categoryId against it.
     */
    private var offerId: Long = 1L
    private var categoryId: Long = 1L

    private lateinit var photoAdapter: PhotoRecyclerAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    private var pickMultipleMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private lateinit var categoryLauncher: ActivityResultLauncher<Intent>

    /** The fields of the form shown now, and the values of its hidden ones. */
    private var formFields: List<Fields> = emptyList()
    /**
     * Hidden fields' values, sent back unchanged by submit and cleared on each showForm.
     */
    private val hiddenValues = HashMap<String, JsonElement>()
    /**
     * Set by the first showPhotos, so later form loads and error forms leave the user's photo list
     * as it is.
     */
    private var photosLoaded = false
    /**
     * Set once the lot is created, so the progress observer keeps the form hidden afterwards.
     */
    private var isCreated = false
    /**
     * Kept so setUpTitleCounter can remove the old watcher before adding a new one, which stops
     * counters from stacking up across form loads.
     */
    private var titleWatcher: TextWatcher? = null

    /** A main field's views: its name, its input (EditText, Spinner or a box of CheckBoxes), its error. */
    private class Slot(val name: TextView?, val input: View, val error: TextView?)

    /**
     * Lazy because the binding only exists after onCreate inflates it. The keys are the server
     * field keys that have a fixed view on the screen, and every other key becomes a parameter.
     * The input's class decides how showSlot fills it and how valueOf reads it.
     */
    private val slots by lazy {
        mapOf(
            "title" to Slot(null, binding.editTitle, binding.errorTextEditTitle),
            "description" to Slot(null, binding.descriptionEdittext, binding.errorTextDescription),
            "sale_type" to Slot(binding.saleTypeName, binding.saleTypeSpinner, binding.saleTypeError),
            "starting_price" to Slot(binding.startingPriceName, binding.startingPrice, binding.errorTextStartingPrice),
            "buynow_price" to Slot(binding.buynowPriceName, binding.buynowPrice, binding.errorTextBuynowPrice),
            "quantity" to Slot(binding.countName, binding.count, binding.errorTextCount),
            "length_in_days" to Slot(binding.lengthInDaysName, binding.lengthInDaysSpinner, binding.errorTextLenghtindays),
            "relisting_mode" to Slot(binding.relistingModeName, binding.relistingModeSpinner, binding.errorTextRelisting),
            "region" to Slot(binding.regionsName, binding.regionsSpinner, binding.errorTextRegions),
            "location" to Slot(binding.locationName, binding.location, binding.errorTextLocation),
            "who_pays_for_delivery" to Slot(binding.payDeliveryName, binding.payDeliverySpinner, binding.errorTextPayDelivery),
            "price_proposal_type" to Slot(binding.priceproposaltypeName, binding.priceproposaltypeSpinner, null),
            "payment_methods" to Slot(binding.namePayType, binding.checkboxGroupPayType, binding.errorTextPayType),
            "deal_types" to Slot(binding.nameSaleType, binding.checkboxGroupSaleType, binding.errorTextSaleType),
            "delivery_methods" to Slot(null, binding.deliveryTypeCheckbox, binding.errorTextDeliverymethods)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityCreateOfferBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        // With edge-to-edge on, the root is padded by the system bar insets so content is not
        // drawn under the bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setActivityBase(binding.activityBase)

        type = intent.getStringExtra("type")
        // A missing offerId extra, or one that is not a Long, leaves 1L.
        offerId = (intent.getSerializableExtra("offerId") as? Long) ?: 1L
        categoryId = intent.getLongExtra("categoryID", 1L)

        // Picked pictures join the list before the empty "add" cell, eight at most.
        pickMultipleMedia = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(8)) { uris ->
            addPhotos(uris.map { PhotoTemp(uri = it) })
        }
        // Both launchers are registered in onCreate, before the activity starts, as the Activity
        // Result API requires.
        categoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val id = result.data?.getLongExtra("categoryID", 1L) ?: 1L
            // A cancelled pick, or a result that carries 1L, keeps the current category; any other
            // pick reloads the form for the new category.
            if (result.resultCode == RESULT_OK && id != 1L) {
                categoryId = id
                binding.lotName.text = result.data?.getStringExtra("categoryName")
                loadForm()
            }
        }

        // The adapter receives the picker launcher and this activity as its OnStartDragListener.
        photoAdapter = PhotoRecyclerAdapter(this, this, pickMultipleMedia)
        binding.recPhotos.layoutManager = GridLayoutManager(this, 2)
        binding.recPhotos.adapter = photoAdapter
        // Items can be dragged in four directions and cannot be swiped. Long-press drag is off, so
        // a drag starts only through onStartDrag. Cells tagged "immovable" cannot be dropped on,
        // and onMove passes the reorder to the adapter.
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
        ) {
            override fun isLongPressDragEnabled() = false
            override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
                target.itemView.tag != "immovable"
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
                photoAdapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        })
        itemTouchHelper.attachToRecyclerView(binding.recPhotos)

        binding.changeCategoryBtn.setOnClickListener {
            activityForResultLauncher.launchSubcategoryActivity(
                isFilters = true,
                categoryName = getString(R.string.select_category),
                categoryID = categoryId,
                startActivityLauncher = categoryLauncher
            )
        }
        binding.removeDescription.setOnClickListener { binding.descriptionEdittext.text = null }
        binding.createLotBtn.setOnClickListener { submit() }

        // The form is hidden while loading and shown again when loading ends, unless the lot has
        // already been created.
        createOfferViewModel.isShowProgress().observe(this) {
            if (it) {
                binding.createLotScroll.visibility = View.GONE
                showProgress()
            } else {
                hideProgress()
                if (!isCreated) binding.createLotScroll.visibility = View.VISIBLE
            }
        }
        // An error ends the progress state first; isHideMain decides whether the form stays hidden
        // behind the error.
        createOfferViewModel.errorMessage.observe(this) {
            createOfferViewModel.isShowProgress().postValue(false)
            if (isHideMain(it)) binding.createLotScroll.visibility = View.GONE
            onError(it)
        }
        createOfferViewModel.responseForm.observe(this) { showForm(it) }
        createOfferViewModel.responseSubmit.observe(this) { showSubmitResult(it) }
        setOnRefreshListeners { loadForm() }

        // Without a token, the login screen opens and this activity finishes before any form is
        // requested.
        userRepository.updateToken()
        if (UserData.token == "") {
            activityLauncher.launchLoginActivity()
            finish()
            return
        }
        binding.lotCreated.visibility = View.GONE
        binding.start.visibility = View.GONE
        binding.startFutureLayout.visibility = View.GONE
        binding.errorTextFutureTime.visibility = View.GONE
        // A category from the intent has its name fetched here; otherwise showForm may pick one up
        // from the hidden category_id field.
        if (categoryId != 1L) showCategoryName(categoryId)
        loadForm()
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Edit mode changes both the title and the button text; every other type reads as
        // creating.
        supportActionBar?.title = getString(if (type == "isEditOffer") R.string.edit_offer else R.string.ACTION_CREATE_NEW_OFFER)
        binding.createLotBtn.text = getString(if (type == "isEditOffer") R.string.action_save else R.string.create)
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    /** The form to ask for: a new lot's, or the edit or copy form of offerId. */
    private fun loadForm() {
        hideError()
        // The 1L sentinel is sent as null. For example, an edit with no chosen category calls
        // getForm(offerId, "edit_offer", null).
        val category = if (categoryId != 1L) categoryId else null
        // isCopyOffer and isCopyPrototypeOffer ask for the same copy form; the only difference is
        // that showPhotos adds a prototype's external images.
        when (type) {
            "isEditOffer" -> createOfferViewModel.getForm(offerId, "edit_offer", category)
            "isCopyOffer", "isCopyPrototypeOffer" -> createOfferViewModel.getForm(offerId, "copy_offer", category)
            "isCopyWPOffer" -> createOfferViewModel.getForm(offerId, "copy_offer_without_old_photo", category)
            else -> createOfferViewModel.getForm(null, "create_offer", category)
        }
    }

    private fun showCategoryName(id: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            val name = categoryOperations.getCategoryInfo(id).success?.name
            // The UI is touched only back on Main; a failed lookup leaves the shown name as it is.
            withContext(Dispatchers.Main) { if (name != null) binding.lotName.text = name }
        }
    }

    /** Shows a form (first load, or the server's answer with its errors): main fields in their views, the rest as parameters. */
    private fun showForm(form: DynamicPayload<OperationResult>) {
        // Every slot is hidden and all parameter views are removed first, so a form shown again
        // with fewer fields leaves no stale views.
        formFields = form.fields
        hiddenValues.clear()
        binding.par.removeAllViews()
        slots.values.forEach { slot ->
            slot.name?.visibility = View.GONE
            slot.input.visibility = View.GONE
            slot.error?.visibility = View.GONE
        }
        binding.titleCounter.visibility = View.GONE
        form.fields.forEach { field ->
            val key = field.key ?: return@forEach
            val slot = slots[key]
            when {
                // images is tested before the hidden check, so it always goes to the photo grid,
                // and only while the grid is still unfilled.
                key == "images" -> if (!photosLoaded) showPhotos(field.data)
                field.widgetType == "hidden" -> {
                    field.data?.let { hiddenValues[key] = it }
                    // The form's category is used only when none was chosen; a chosen category is
                    // never overwritten by it.
                    if (key == "category_id" && categoryId == 1L) {
                        field.data?.jsonPrimitive?.longOrNull?.let { categoryId = it; showCategoryName(it) }
                    }
                }
                slot != null -> showSlot(slot, field)
                else -> showParameter(field)
            }
        }
        // Makes sure the grid gets its add cell even when the form has no images field.
        if (!photosLoaded) showPhotos(null)
        // An empty global message shows no alert.
        form.globalErrorMessage?.let { if (it != "") globalMethods.alert(this, "", it) }
    }

    private fun showSlot(slot: Slot, field: Fields) {
        slot.name?.text = field.shortDescription
        slot.name?.visibility = View.VISIBLE
        slot.input.visibility = View.VISIBLE
        showError(slot.error, field)
        when (val input = slot.input) {
            is EditText -> {
                setUpInput(input, field)
                // Only the title has a character counter.
                if (field.key == "title") setUpTitleCounter(field)
            }
            is Spinner -> setUpSelect(input, field)
            is LinearLayout -> setUpChecks(input, field)
        }
    }

    /** Category parameters, drawn from the data templates by widget type. */
    private fun showParameter(field: Fields) {
        when (field.widgetType) {
            "select" -> {
                val view = TemplateSelectBinding.inflate(layoutInflater, binding.par, false)
                view.selectName.text = field.shortDescription
                setUpSelect(view.selectSpinner, field)
                showError(view.errorSelect, field)
                // The field key as tag lets submit find this view again with findViewWithTag.
                view.root.tag = field.key
                binding.par.addView(view.root)
            }
            "checkbox" -> {
                val view = TemplateCheckboxBinding.inflate(layoutInflater, binding.par, false)
                view.chexboxText.text = field.shortDescription ?: field.longDescription
                // The box is checked only when data is the string "true". submit sends the state
                // back as the string "true" or "false".
                view.checkBox.isChecked = field.data?.let { (it as? JsonPrimitive)?.contentOrNull } == "true"
                showError(view.errorTextCheckbox, field)
                view.root.tag = field.key
                binding.par.addView(view.root)
            }
            "checkbox_group" -> {
                val view = TemplateCheckboxGroupBinding.inflate(layoutInflater, binding.par, false)
                view.checkboxLable.text = field.shortDescription
                setUpChecks(view.checkboxGroup, field)
                showError(view.errorCheckbox, field)
                view.root.tag = field.key
                binding.par.addView(view.root)
            }
            else -> {
                val view = TemplateInputBinding.inflate(layoutInflater, binding.par, false)
                view.inputName.text = field.shortDescription
                setUpInput(view.input, field)
                showError(view.errorTextInput, field)
                view.root.tag = field.key
                binding.par.addView(view.root)
            }
        }
    }

    private fun showError(view: TextView?, field: Fields) {
        val error = globalMethods.processInput(field.errors)
        // The text "null" counts as no error, just as null or empty does.
        if (view != null && !error.isNullOrEmpty() && error != "null") {
            view.text = error
            view.visibility = View.VISIBLE
        } else view?.visibility = View.GONE
    }

    private fun setUpInput(input: EditText, field: Fields) {
        // Price and quantity take numeric input with a decimal point.
        if (field.key in listOf("starting_price", "buynow_price", "quantity")) {
            input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        // The first string_length validator's max caps the input length; without one, no filter is
        // set.
        field.validators?.firstOrNull { it.type == "string_length" }?.parameters?.max?.let {
            input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
        }
        // Data that is null or not a primitive gives an empty field.
        input.setText((field.data as? JsonPrimitive)?.contentOrNull ?: "")
    }

    private fun setUpTitleCounter(field: Fields) {
        titleWatcher?.let { binding.editTitle.removeTextChangedListener(it) }
        titleWatcher = null
        // Without a max, the counter stays hidden and no watcher is added.
        val max = field.validators?.firstOrNull { it.type == "string_length" }?.parameters?.max ?: return
        // Shows max minus the current length; for example, a max of 80 with 12 characters typed
        // shows 68.
        val show = { length: Int -> binding.titleCounter.text = "${getString(R.string.CHARACTERS_LEFT)} ${max - length}" }
        show(binding.editTitle.text.length)
        binding.titleCounter.visibility = View.VISIBLE
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { show(s?.length ?: 0) }
        }
        titleWatcher = watcher
        binding.editTitle.addTextChangedListener(watcher)
    }

    private fun setUpSelect(spinner: Spinner, field: Fields) {
        val choices = field.choices ?: emptyList()
        // The tag holds the choice codes in the same order as the shown names, so valueOf can map
        // the selected position to a code. A missing name or code becomes an empty string.
        spinner.adapter = ArrayAdapter(this, R.layout.spinner_custom, choices.map { it.name ?: "" })
        spinner.tag = choices.map { it.code?.contentOrNull ?: "" }
        val current = (field.data as? JsonPrimitive)?.contentOrNull
        val position = choices.indexOfFirst { it.code?.contentOrNull == current }
        // If no choice's code matches the current value, the spinner stays on its first item.
        if (position >= 0) spinner.setSelection(position)
    }

    private fun setUpChecks(box: LinearLayout, field: Fields) {
        // Cleared first so that showing the form again does not duplicate the boxes.
        box.removeAllViews()
        // data is expected to be a JSON array of checked codes. Each box's tag is its choice code,
        // which valueOf reads back.
        val checked = (field.data as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()
        field.choices?.forEach { choice ->
            val checkBox = CheckBox(this)
            checkBox.text = choice.name
            checkBox.tag = choice.code?.contentOrNull
            checkBox.isChecked = choice.code?.contentOrNull in checked
            box.addView(checkBox)
        }
    }

    /** The lot's pictures from the form (a JSON array of {id, url}), then any external ones of a prototype. */
    private fun showPhotos(data: JsonElement?) {
        // Set at the start, so even empty or missing data counts as loaded.
        photosLoaded = true
        val photos = ArrayList<PhotoTemp>()
        (data as? JsonArray)?.forEach { element ->
            val picture = element as? JsonObject ?: return@forEach
            photos.add(
                PhotoTemp(
                    id = (picture["id"] as? JsonPrimitive)?.contentOrNull,
                    url = (picture["url"] as? JsonPrimitive)?.contentOrNull
                )
            )
        }
        // Only prototype copies add the external URLs from the intent; these photos have a url and
        // no id.
        if (type == "isCopyPrototypeOffer") {
            @Suppress("UNCHECKED_CAST")
            (intent.getSerializableExtra("externalImages") as? ArrayList<String>)?.forEach { photos.add(PhotoTemp(url = it)) }
        }
        photoAdapter.submitList(withAddCell(photos))
    }

    private fun addPhotos(added: List<PhotoTemp>) {
        // Only real photos count here; the add cell has neither uri nor url.
        val photos = photoAdapter.currentList.filter { it.uri != null || it.url != null }
        // Going over eight shows a toast, and the list is cut to the first eight. For example, 6
        // present and 4 picked keeps 8 and drops the last two picked.
        if (photos.size + added.size > 8) {
            Toast.makeText(this, getString(R.string.choose_not_more_than_8_photo), Toast.LENGTH_SHORT).show()
        }
        photoAdapter.submitList(withAddCell((photos + added).take(8)))
    }

    /**
     * The add cell is appended only while there is room: 7 photos give 8 items, and 8 photos give
     * 8 items with no add cell.
     */
    private fun withAddCell(photos: List<PhotoTemp>): List<PhotoTemp> =
        if (photos.size < 8) photos + PhotoTemp() else photos

    /** Sends the form: every non-empty value, the category and the picture ids in their order. */
    private fun submit() {
        val photos = photoAdapter.currentList.filter { it.uri != null || it.url != null }
        // A photo with neither a server id nor a tempId has no id to send, so submit stops with a
        // toast.
        if (photos.any { it.id == null && it.tempId == null }) {
            Toast.makeText(this, getString(R.string.download_photo), Toast.LENGTH_SHORT).show()
            return
        }
        val body = HashMap<String, Any?>()
        formFields.forEach { field ->
            val key = field.key ?: return@forEach
            // Each value is read from wherever showForm put the field. images is skipped in the
            // loop and set after it.
            val value: JsonElement? = when {
                key == "images" -> null
                field.widgetType == "hidden" -> hiddenValues[key]
                slots[key] != null -> valueOf(slots[key]!!.input)
                else -> binding.par.findViewWithTag<View>(key)?.let { parameterValue(it, field) }
            }
            // Only empty strings are dropped; empty arrays and "false" checkboxes are still sent.
            if (value != null && !(value is JsonPrimitive && value.isString && value.content == "")) body[key] = value
        }
        // Set after the loop, so these overwrite any category_id or images entry from the form.
        body["category_id"] = JsonPrimitive(categoryId)
        // tempId wins over id, and the order is the grid's current order after any drags.
        body["images"] = JsonArray(photos.map { JsonPrimitive(it.tempId ?: it.id) })
        globalMethods.hideKeyboard(this)
        if (type == "isEditOffer") createOfferViewModel.postForm(offerId, "edit_offer", body)
        else createOfferViewModel.postForm(null, "create_offer", body)
    }

    /**
     * An EditText gives its trimmed text. A Spinner gives the code at the selected position, or
     * null without a tag. A box gives the codes of its checked CheckBoxes, possibly as an empty
     * array.
     */
    private fun valueOf(input: View): JsonElement? = when (input) {
        is EditText -> JsonPrimitive(input.text.toString().trim())
        is Spinner -> {
            @Suppress("UNCHECKED_CAST")
            (input.tag as? List<String>)?.getOrNull(input.selectedItemPosition)?.let { JsonPrimitive(it) }
        }
        is LinearLayout -> JsonArray((0 until input.childCount).mapNotNull { index ->
            (input.getChildAt(index) as? CheckBox)?.takeIf { it.isChecked }?.let { JsonPrimitive(it.tag as String?) }
        })
        else -> null
    }

    /**
     * Binds the template again to the tagged root to reach its input; widgetType picks the same
     * template that showParameter inflated.
     */
    private fun parameterValue(view: View, field: Fields): JsonElement? = when (field.widgetType) {
        "select" -> valueOf(TemplateSelectBinding.bind(view).selectSpinner)
        "checkbox" -> JsonPrimitive(TemplateCheckboxBinding.bind(view).checkBox.isChecked.toString())
        "checkbox_group" -> valueOf(TemplateCheckboxGroupBinding.bind(view).checkboxGroup)
        else -> valueOf(TemplateInputBinding.bind(view).input)
    }

    private fun showSubmitResult(result: DynamicPayload<OperationResult>) {
        // On failure, a returned recipe is shown with its errors; without one, an alert shows the
        // server's message or a default text.
        if (result.status != "operation_success") {
            // The form comes back with its errors.
            result.recipe?.let { showForm(it) }
            if (result.recipe == null) globalMethods.alert(this, "", result.globalErrorMessage ?: getString(R.string.error_to_create_offer))
            return
        }
        // The lot id is the operation message when it parses as a Long; otherwise it falls back to
        // offerId, which for an edit is the edited lot.
        val lotId = result.operationResult?.message?.toLongOrNull() ?: offerId
        setResult(RESULT_OK, Intent().putExtra("offerId", lotId))
        if (type == "isEditOffer") {
            Toast.makeText(this, getString(R.string.save_data), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // Set before the form is hidden, so the progress observer will not show the form again.
        isCreated = true
        binding.createLotScroll.visibility = View.GONE
        binding.createLotBtn.visibility = View.GONE
        binding.lotCreated.visibility = View.VISIBLE
        binding.titleCreatedLot.text = getString(R.string.CONGRATULATIONS_YOUR_OFFER_HAS_BEEN_CREATED)
        // The created panel repeats the title still in the title field.
        binding.createLotSuccessMsg.text = binding.editTitle.text
        binding.goToLot.setOnClickListener {
            activityLauncher.launchOfferActivity(lotId)
            finish()
        }
        binding.createLotNew.setOnClickListener {
            activityLauncher.launchSubcategoryActivity(true, getString(R.string.select_category))
            finish()
        }
        binding.createSimilarLot.setOnClickListener {
            // "Similar lot" opens a copy form of the new lot in the same category.
            activityLauncher.launchCreateOfferActivity(lotId, "isCopyOffer", categoryId)
            finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up acts like Back.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
