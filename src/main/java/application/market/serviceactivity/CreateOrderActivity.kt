/*
 * Runs a screen with two modes, chosen by the seller id in the launching intent. With a seller, it
 * builds an order form from the chosen offers, the user's delivery address cards and extra order
 * options. Without one, it only lets the user add, edit, delete and mark address cards. Server
 * calls run in lifecycle-scoped coroutines on the IO dispatcher, and their results are applied to
 * views back on the main thread. A single progress flag in the view model drives the spinner,
 * hides the form and, through isLoading, blocks new card requests while one is running. The
 * address form is built at run time from server field descriptions: each view is tagged with its
 * field key, and the same tags are read back to build the JSON bodies for saving a card and
 * submitting the order.
 */
package application.market.serviceactivity

import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import application.market.base_front.BaseActivity
import application.market.core.network.functions.OfferOperations
import application.market.core.network.functions.UserOperations
import application.market.core.viewModels.NewOrderViewModel
import application.market.data.R
import application.market.data.databinding.TemplateInputBinding
import application.market.data.databinding.TemplateSelectBinding
import application.market.data.filtersObjects.DealFilters
import application.market.data.globalObjects.UserData
import application.market.data.items.SpinnerCustomItem
import application.market.data.networkObjects.DeliveryAddress
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.Fields
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.ActivityNewOrderBinding
import application.market.serviceactivity.databinding.TemplateAddressCardBinding
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import application.market.serviceactivity.R as ServiceR

class CreateOrderActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other use, so reading binding earlier throws an
     * uninitialized-property error.
     */
    private lateinit var _binding: ActivityNewOrderBinding
    private val binding get() = _binding
    internal val newOrderViewModel: NewOrderViewModel by viewModel()

    fun getNewOrderViewModel(): NewOrderViewModel = newOrderViewModel

    internal val up: UserOperations by inject()
    private val offerOperations: OfferOperations by inject()

    /**
     * Mirrors the last value seen by the progress observer; card save, delete and default-change
     * requests are skipped while it is true. It changes only when the posted value reaches the
     * main thread, so it is not set the instant postValue is called.
     */
    private var isLoading = false

    /**
     * Read from the intent with a default of 0; 0 switches the screen to address-card management
     * only, and any other value enables the order form.
     */
    var sellerId: Long = 0
    /**
     * Parallel to lotCounts by index: entry i of lotIds is sent with quantity lotCounts[i] in both
     * the additional-data and order bodies.
     */
    var lotIds: LongArray? = null
    var lotCounts: IntArray? = null
    /**
     * Server description of the address form; its fields drive setUpFields, addBodyDeliveryFields
     * and finishOrder. While it is null, saving a card does nothing and the order body carries no
     * form fields.
     */
    var builderDescription: DynamicPayload<OperationResult>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityNewOrderBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Pads the root by the system bar insets, because edge-to-edge drawing would otherwise put
        // content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        sellerId = intent.getLongExtra("sellerId", 0)
        lotIds = intent.getLongArrayExtra("offerIds")
        lotCounts = intent.getIntArrayExtra("offerCounts")
        // Token is refreshed before any request goes out from this screen.
        userRepository.updateToken()

        setActivityBase(binding.activityBase)

        binding.apply {
            // Starts a new card: every card loses its selected border, and the form is loaded with
            // no card, so inputs are filled only from server data. Only the save button stays
            // visible.
            addDeliveryCardBtn.setOnClickListener {
                newOrderViewModel.isShowProgress().postValue(true)
                val cardsLayout = binding.cardsOrderLayout
                for (view in cardsLayout.children) {
                    view.setBackgroundResource(R.drawable.edit_text_border)
                }
                loadFields()
                saveDeliveryCard.visibility = View.VISIBLE
                editDeliveryCard.visibility = View.GONE
                deleteDeliveryCard.visibility = View.GONE
                addDeliveryCardBtn.visibility = View.GONE
            }
            saveDeliveryCard.setOnClickListener {
                this@CreateOrderActivity.saveDeliveryCard()
            }
        }

        // Single place where the progress flag becomes UI state: true hides the scroll content and
        // shows progress; false restores both.
        newOrderViewModel.isShowProgress().observe(this) {
            isLoading = it
            if (isLoading) {
                binding.newOrderScroll.visibility = View.GONE
                showProgress()
            } else {
                binding.newOrderScroll.visibility = View.VISIBLE
                hideProgress()
            }
        }

        // Any error ends the loading state first, so the guarded card actions work again;
        // isHideMain decides whether the form stays hidden behind the error.
        newOrderViewModel.errorMessage.observe(this) {
            newOrderViewModel.isShowProgress().postValue(false)
            if (isHideMain(it)) binding.newOrderScroll.visibility = View.GONE
            onError(it)
        }

        newOrderViewModel.getResponseCrateOrder().observe(this) {
            it?.let { serverResponse ->
                if (serverResponse.status == "operation_success") {
                    Toast.makeText(this, getString(R.string.order_created), Toast.LENGTH_SHORT).show()
                    // The order id comes as the message text of the operation result and is parsed
                    // to a Long; a null message gives a null id, which becomes 1 when passed to
                    // finishPositive.
                    val orderId = serverResponse.operationResult?.message?.toLong()
                    // Hand-built JSON string; trimMargin strips the leading "|" margins. A missing
                    // user profile renders buyer_id as the literal null.
                    val logs = """{"event_time":"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)}",
                        |"buyer_id":${UserData.userInfo?.id},
                        |"order_id":$orderId
                        |}""".trimMargin()
                    analyticsHelper.reportEvent("create_order_success", logs)
                    finishPositive(orderId ?: 1L)
                    newOrderViewModel.isShowProgress().postValue(false)
                } else {
                    val logs = """{"event_time":"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)}",
                        |"buyer_id":${UserData.userInfo?.id}
                        |}""".trimMargin()
                    analyticsHelper.reportEvent("create_order_filled", logs)

                    // Merges the server's returned recipe into the local field list by matching
                    // keys. Example: if the recipe's "zip" field carries errors, the local "zip"
                    // field takes its hasData, data and errors, and local fields with no matching
                    // key stay unchanged.
                    builderDescription?.fields?.forEach { localField ->
                        val newField = serverResponse.recipe?.fields?.find { newField -> newField.key == localField.key }
                        newField?.let { fv ->
                            localField.hasData = fv.hasData
                            localField.data = fv.data
                            localField.errors = fv.errors
                        }
                    }

                    // Rebuilt without a card, so inputs are refilled from the merged data and the
                    // error texts appear under their inputs.
                    builderDescription?.fields?.let { f -> setUpFields(f) }
                    newOrderViewModel.isShowProgress().postValue(false)
                }
            }
        }
    }

    /**
     * Runs on every resume, so address cards are reloaded each time the screen returns to the
     * foreground, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        loadCards()
        // A nonzero seller shows the order sections and wires submit and refresh to reload offers
        // and extra data. With 0, refresh reloads only the cards.
        if (sellerId != 0L) {
            binding.newOrderInfoLayout.visibility = View.VISIBLE
            binding.additionalInfoLayout.visibility = View.VISIBLE
            binding.headerSettings.visibility = View.GONE
            supportActionBar?.let {
                it.title = getString(R.string.COMPLETE_PURCHASE_FORM_HEADER)
                it.setDisplayHomeAsUpEnabled(true)
            }
            getOffers()
            getAdditionalData()
            binding.finishOrderBtn.setOnClickListener {
                finishOrder()
            }
            setOnRefreshListeners {
                loadCards()
                getOffers()
                getAdditionalData()
            }
        } else {
            supportActionBar?.let {
                it.title = getString(R.string.address_cards_title)
                it.setDisplayHomeAsUpEnabled(true)
            }
            binding.headerSettings.visibility = View.VISIBLE
            setOnRefreshListeners {
                loadCards()
            }
        }
    }

    /**
     * Clears the offer list first, so a refresh does not stack duplicate offer views.
     */
    private fun getOffers() {
        binding.bodyNewOrder.removeAllViews()
        // One mutable double shared by every offer load and passed to addOfferView; each update
        // happens on the main thread, because addOfferView runs inside withContext(Main).
        val resultSum = Ref.DoubleRef()
        lotIds?.forEach {
            // One coroutine per offer id, so offer views are added in the order responses arrive,
            // which can differ from the order of lotIds; an offer with no success payload adds
            // nothing.
            lifecycleScope.launch(Dispatchers.IO) {
                val response = offerOperations.getOffer(it).success
                withContext(Dispatchers.Main) {
                    response?.let { addOfferView(it, resultSum, binding) }
                }
            }
        }

        binding.newOrderInfoLayout.visibility = View.VISIBLE
    }

    internal fun loadCards() {
        userRepository.updateToken()
        // Both layouts are cleared, so an open card form disappears whenever the card list is
        // reloaded.
        binding.cardsOrderLayout.removeAllViews()
        binding.fieldsLayout.removeAllViews()

        lifecycleScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on an IO thread, where setValue is not allowed.
            newOrderViewModel.isShowProgress().postValue(true)
            val response = up.getUsersOperationsAddressCards(UserData.login)
            withContext(Dispatchers.Main) {
                applyAddressCards(response, binding)
            }
        }
    }

    /**
     * Marks the given card as the default: the "default" badge is hidden on every card view and
     * shown only on this one, and this card gets the selected border. Then the form is loaded with
     * the card's values.
     */
    internal fun setDefaultCard(v: TemplateAddressCardBinding, card: DeliveryAddress) {
        val cardsLayout = binding.cardsOrderLayout

        for (view in cardsLayout.children) {
            view.setBackgroundResource(R.drawable.edit_text_border)
            view.findViewById<TextView?>(ServiceR.id.card_default)?.visibility = View.GONE
        }
        v.cardDefault.visibility = View.VISIBLE

        v.root.setBackgroundResource(R.drawable.edit_text_border_green)
        binding.deleteDeliveryCard.visibility = View.VISIBLE
        binding.editDeliveryCard.visibility = View.VISIBLE
        binding.saveDeliveryCard.visibility = View.GONE
        binding.addDeliveryCardBtn.visibility = View.VISIBLE
        loadFields(card)

        // Listeners are replaced on each call, so edit and delete always act on the most recently
        // selected card.
        binding.editDeliveryCard.setOnClickListener {
            saveDeliveryCard()
        }

        binding.deleteDeliveryCard.setOnClickListener {
            updateDeleteCard(card.id)
        }
    }

    /**
     * Like setDefaultCard but leaves the default badge alone; it only selects the card for viewing
     * or editing, and may show a one-time tooltip on it.
     */
    internal fun setActiveCard(v: TemplateAddressCardBinding, card: DeliveryAddress) {
        val cardsLayout = binding.cardsOrderLayout
        for (view in cardsLayout.children) {
            view.setBackgroundResource(R.drawable.edit_text_border)
        }

        v.root.setBackgroundResource(R.drawable.edit_text_border_green)
        binding.deleteDeliveryCard.visibility = View.VISIBLE
        binding.editDeliveryCard.visibility = View.VISIBLE
        binding.saveDeliveryCard.visibility = View.GONE
        binding.addDeliveryCardBtn.visibility = View.VISIBLE
        loadFields(card)

        binding.editDeliveryCard.setOnClickListener {
            saveDeliveryCard()
        }

        binding.deleteDeliveryCard.setOnClickListener {
            updateDeleteCard(card.id)
        }

        showTooltipSubItem(v.root)
    }

    /**
     * Ignored while loading. Otherwise progress is raised on the main thread before the request
     * starts on IO.
     */
    internal fun updateDefaultCard(card: DeliveryAddress) {
        if (!isLoading) {
            newOrderViewModel.isShowProgress().postValue(true)
            lifecycleScope.launch(Dispatchers.IO) {
                updateDefaultCardRequest(card)
            }
        }
    }

    /**
     * Serves both new and edited cards. The difference is the hidden id that setUpFields stores in
     * the fields layout tag; a new card form has no tag, so no id is sent.
     */
    private fun saveDeliveryCard() {
        if (!isLoading) {
            binding.apply {
                userRepository.updateToken()
                builderDescription?.fields?.let { fields ->
                    val body = addBodyDeliveryFields(fields)
                    lifecycleScope.launch(Dispatchers.IO) {
                        newOrderViewModel.isShowProgress().postValue(true)
                        val response = up.postUsersOperationsSetAddressCards(UserData.login, body)
                        withContext(Dispatchers.Main) {
                            saveDeliveryCardResult(response, body)
                        }
                    }
                }
            }
        }
    }

    private fun updateDeleteCard(cardId: Long) {
        if (!isLoading) {
            newOrderViewModel.isShowProgress().postValue(true)
            lifecycleScope.launch(Dispatchers.IO) {
                deleteCardRequest(cardId, this@CreateOrderActivity)
            }
        }
    }

    /**
     * A null card means an empty form for a new card; otherwise the card's values are passed on so
     * the inputs can be prefilled.
     */
    internal fun loadFields(card: DeliveryAddress? = null) {
        binding.apply {

            lifecycleScope.launch(Dispatchers.IO) {
                val response = up.getUsersOperationsSetAddressCards(UserData.login)
                withContext(Dispatchers.Main) {
                    loadFieldsResult(response, card)
                }
            }
        }
    }

    /**
     * Rebuilds the whole form from the field list. Each view is tagged with its field key so later
     * code can find it with findViewWithTag. The layout tag is reset to null first, so the id of a
     * previously edited card cannot carry over into a new-card form.
     */
    internal fun setUpFields(localFields: ArrayList<Fields>, card: DeliveryAddress? = null) {
        binding.fieldsLayout.tag = null
        binding.fieldsLayout.removeAllViews()
        localFields.forEach { field ->
            when (field.widgetType) {
                "input" -> {
                    // Three kinds of input fields: ordinary text inputs, a "country" select, and
                    // an "other_country" text input that stays hidden until the select asks for
                    // it.
                    if (field.key != "country" && field.key != "other_country") {
                        val bindingView = TemplateInputBinding.inflate(layoutInflater)
                        bindingView.apply {
                            root.tag = field.key
                            inputName.text = Html.fromHtml(
                                "${field.longDescription} <font color=${getColor(R.color.notifyTextColor)}>*</font>"
                            )

                            // Error text is shown only when processInput returns a non-null
                            // message for the field's errors.
                            globalMethods.processInput(field.errors)?.let {
                                errorTextInput.visibility = View.VISIBLE
                                errorTextInput.text = Html.fromHtml(it)
                            }

                            when (field.key) {
                                "phone" -> {
                                    input.inputType = InputType.TYPE_CLASS_PHONE
                                }
                            }

                            // Values from the card take priority. Without a card, the server's
                            // data is used only when hasData is set and data is present.
                            if (card != null) {
                                when (field.key) {
                                    "address" -> {
                                        input.setText(card.address)
                                    }
                                    "surname" -> {
                                        input.setText(card.surname)
                                    }
                                    "zip" -> {
                                        input.setText(card.zip)
                                    }
                                    "city" -> {
                                        input.setText(card.city?.jsonPrimitive?.content)
                                    }
                                    "phone" -> {
                                        input.setText(card.phone)
                                    }
                                }
                            } else {
                                if (field.hasData && field.data != null)
                                    input.setText(field.data?.jsonPrimitive?.content)
                            }
                            binding.fieldsLayout.addView(root)
                        }
                    } else if (field.key != "other_country") {
                        val bindingView = TemplateSelectBinding.inflate(layoutInflater)
                        bindingView.apply {
                            root.tag = field.key
                            val selectName = selectName
                            val selectSpinner = selectSpinner
                            selectName.text = Html.fromHtml(
                                "${field.longDescription} <font color=${getColor(R.color.notifyTextColor)}>*</font>"
                            )

                            // Two fixed entries, so the spinner positions are 0 for the first
                            // string and 1 for "other country"; for an ArrayAdapter the selected
                            // item id equals that position.
                            selectSpinner.adapter =
                                ArrayAdapter(
                                    this@CreateOrderActivity,
                                    R.layout.spinner_custom,
                                    arrayOf(
                                        getString(R.string.country_string),
                                        getString(R.string.other_country)
                                    )
                                )
                            // The free-text country input is shown only when "other country" is picked
                            selectSpinner.onItemSelectedListener = object :
                                AdapterView.OnItemSelectedListener {
                                override fun onItemSelected(
                                    parent: AdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long
                                ) {
                                    // Looks up "other_country" by tag when the selection changes;
                                    // if that field has not been added yet, the lookup returns
                                    // null and nothing changes.
                                    if (parent?.getItemAtPosition(position) != getString(R.string.other_country)) {
                                        val viewOtherCountry =
                                            binding.fieldsLayout.findViewWithTag<View>("other_country")
                                        viewOtherCountry?.visibility = View.GONE
                                    } else {
                                        val viewOtherCountry =
                                            binding.fieldsLayout.findViewWithTag<View>("other_country")
                                        viewOtherCountry?.visibility = View.VISIBLE

                                        if (card != null) {
                                            viewOtherCountry
                                                .findViewById<EditText>(R.id.input)
                                                ?.setText(card.country)
                                        }
                                    }
                                }

                                override fun onNothingSelected(parent: AdapterView<*>?) {

                                }

                            }
                            binding.fieldsLayout.addView(root)
                        }
                    } else {
                        val bindingView = TemplateInputBinding.inflate(layoutInflater)
                        bindingView.apply {
                            root.tag = "other_country"
                            inputName.text = Html.fromHtml(
                                "${field.longDescription} <font color=${getColor(R.color.notifyTextColor)}>*</font>"
                            )

                            globalMethods.processInput(field.errors)?.let {
                                errorTextInput.visibility = View.VISIBLE
                                errorTextInput.text = Html.fromHtml(it)
                            }

                            // Hidden by default and shown only when the server reports data for
                            // it, so a previously entered other country stays visible after a
                            // failed submit.
                            root.visibility = View.GONE
                            if (field.hasData) {
                                if (field.data != null)
                                    input.setText(field.data?.jsonPrimitive?.content)
                                root.visibility = View.VISIBLE
                            }

                            binding.fieldsLayout.addView(root)
                        }
                    }

                    // Runs right after the country view was added in this same iteration, so the
                    // tag lookup finds it. For a card, a country equal to the default string
                    // selects position 0, and any other value selects 1.
                    if (card != null) {
                        if (field.key == "country") {
                            val selectedId =
                                if (card.country == getString(R.string.country_default)) 0 else 1

                            binding.fieldsLayout.findViewWithTag<View>("country")
                                .findViewById<Spinner>(R.id.select_spinner)
                                ?.setSelection(selectedId)
                        }
                    } else {
                        if (field.key == "country"
                            && field.hasData
                            && field.data != null
                        ) {
                            // Without a card, server data equal to the country string selects
                            // position 0, and any other value selects 1, which shows the
                            // other-country input through the listener.
                            val selectedId = if (field.data?.jsonPrimitive?.content != getString(
                                    R.string.country_string
                                )
                            ) 1 else 0

                            binding.fieldsLayout.findViewWithTag<View>("country")
                                .findViewById<Spinner>(R.id.select_spinner)
                                ?.setSelection(selectedId)
                        }
                    }
                }
                "hidden" -> {
                    // Remember the id of the card being edited
                    if (card != null) {
                        // The layout tag carries the card id until the next setUpFields call;
                        // addBodyDeliveryFields turns it back into a Long.
                        binding.fieldsLayout.tag = card.id
                    }
                }
            }
        }
    }

    /**
     * Sends the seller and the cart so the server can return the extra order options. Lots are
     * sent only when lotCounts is present, each paired with the count at the same index.
     */
    private fun getAdditionalData() {
        val body: JsonObject = buildJsonObject {
            put("seller_id", sellerId)
            putJsonArray("internal_cart") {
                val counts = lotCounts
                if (counts != null) {
                    lotIds?.forEachIndexed { index, lotId ->
                        addJsonObject {
                            put("offer_id", lotId)
                            put("quantity", counts[index])
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            userRepository.updateToken()
            // Launched on the main scope so the token refresh runs first; the fetch then moves to
            // IO and is skipped when no token is set.
            if (UserData.token != "") withContext(Dispatchers.IO) {
                fetchAdditionalData(
                    body,
                    binding
                )
            }
        }
    }

    /**
     * Builds the order body from the live form views. Empty text inputs are left out, so the
     * server sees them as missing rather than empty. Country is sent as the spinner's position, 0
     * or 1. Hidden fields are not sent.
     */
    private fun finishOrder() {
        val body: JsonObject = buildJsonObject {
            put("seller_id", sellerId)

            builderDescription?.fields?.forEach { field ->
                when (field.widgetType) {
                    "input" -> {
                        if (field.key != "country" && field.key != "other_country") {
                            binding.fieldsLayout.findViewWithTag<View>(field.key)
                                .findViewById<EditText>(R.id.input)
                                .text.toString().let {
                                    if (it != "") {
                                        put(field.key.toString(), it)
                                    }
                                }
                        } else if (field.key != "other_country") {
                            binding.fieldsLayout.findViewWithTag<View>(field.key)
                                .findViewById<Spinner>(R.id.select_spinner)
                                .selectedItemId.let {
                                    put(field.key.toString(), it)
                                }
                        } else {
                            binding.fieldsLayout.findViewWithTag<View>("other_country")
                                .findViewById<EditText>(R.id.input).let { input ->
                                    if (input.text.toString() != "") {
                                        put(field.key.toString(), input.text.toString())
                                    }
                                }
                        }

                    }
                }
            }

            putJsonArray("internal_cart") {
                val counts = lotCounts
                if (counts != null) {
                    lotIds?.forEachIndexed { index, lotId ->
                        addJsonObject {
                            put("offer_id", lotId)
                            put("quantity", counts[index])
                        }
                    }
                }
            }

            // Each option spinner contributes the code of its selected item, or 0 when it has no
            // selection, for example before the extra data has filled it.
            put(
                "delivery_method",
                if (binding.selectSpinner34.selectedItem != null) (binding.selectSpinner34.selectedItem as SpinnerCustomItem).code else 0
            )
            put(
                "deal_type",
                if (binding.selectSpinner35.selectedItem != null) (binding.selectSpinner35.selectedItem as SpinnerCustomItem).code else 0
            )
            put(
                "payment_method",
                if (binding.selectSpinner36.selectedItem != null) (binding.selectSpinner36.selectedItem as SpinnerCustomItem).code else 0
            )
        }

        val logs ="""{"event_time":"${
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(
                Calendar.getInstance().time
            )
        }","buyer_id":${UserData.userInfo?.id},
                |"create_order_info":$body
                |}""".trimMargin()
        analyticsHelper.reportEvent("click_submit_order", logs)
        // The form is hidden right away; the response observer or error observer shows it again.
        binding.newOrderScroll.visibility = View.GONE
        newOrderViewModel.postCrateOrder(UserData.login, body)
    }

    /**
     * The sentinel 1 means "no usable id", and the order-id filter is left untouched. With a real
     * id such as 57, the "id" filter in the buys-in-work list is set to "57" before the main
     * screen opens on the buyer orders page.
     */
    private fun finishPositive(orderId: Long = 1L) {
        if (orderId != 1L) {
            DealFilters.filtersBuysInWork.find { it.key == "id" }?.apply {
                value = orderId.toString()
                interpritation = getString(R.string.ORDER_ID)
            }
        }
        activityLauncher.launchMainActivity("profile_order_buy", true)
    }

    // Collects the values entered in the delivery card form
    private fun addBodyDeliveryFields(fields: ArrayList<Fields>): JsonObject {
        return buildJsonObject {
            fields.forEach { field ->
                when (field.widgetType) {
                    "input" -> {
                        if (field.key != "country" && field.key != "other_country") {
                            binding.fieldsLayout.findViewWithTag<View>(field.key)
                                .findViewById<EditText>(R.id.input)
                                .text.toString().let {
                                    if (it != "") {
                                        put(field.key.toString(), it)
                                    }
                                }
                        } else if (field.key != "other_country") {
                            binding.fieldsLayout.findViewWithTag<View>(field.key)
                                .findViewById<Spinner>(R.id.select_spinner)
                                .selectedItemId.let {
                                    put(field.key.toString(), it)
                                }
                        } else {
                            binding.fieldsLayout.findViewWithTag<View>("other_country")
                                .findViewById<EditText>(R.id.input).let { input ->
                                    if (input.text.toString() != "") {
                                        put(field.key.toString(), input.text.toString())
                                    }
                                }
                        }
                    }
                    "hidden" -> {
                        binding.fieldsLayout.tag?.let { tag ->
                            put(field.key.toString(), tag.toString().toLong())
                        }
                    }
                }
            }
        }
    }

    /**
     * Up navigation goes through the back dispatcher, so it behaves exactly like a back press.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Shows the long-press hint once per installation; the stored flag stops it from showing
     * again.
     */
    private fun showTooltipSubItem(view: View) {
        val sharedPref = getSharedPreferences("AppSettings", MODE_PRIVATE)
        if (!sharedPref.getBoolean("isTooltipShownDeliveryCardsLongListener", false)) {
            val logs ="""{"event_time":"${
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(
                    Calendar.getInstance().time
                )
            }"}"""
            analyticsHelper.reportEvent("help_notify_delivery_cards_long_listener", logs)
            val balloon = Balloon.Builder(this)
                .setText(getString(R.string.help_delivery_card_long_listener))
                .setTextColorResource(R.color.white)
                .setBackgroundColorResource(R.color.text_A0AE)
                .setArrowSize(16)
                .setHeight(BalloonSizeSpec.WRAP)
                .setWidth(BalloonSizeSpec.WRAP)
                .setPadding(16)
                .setCornerRadius(4f)
                .setArrowPosition(0.67f)
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setLifecycleOwner(this)
                .build()
            // The 500 ms delay lets the card view be laid out before the balloon is aligned under
            // it. The flag is written only inside this callback, so it is marked shown only once
            // the balloon has been displayed.
            view.postDelayed({
                balloon.dismiss()
                balloon.showAlignBottom(view)

                val editor = sharedPref.edit()
                editor.putBoolean("isTooltipShownDeliveryCardsLongListener", true)
                editor.apply()
            }, 500)
        }
    }
}
