/*
 * Builds a subscription form at runtime from server field descriptions and turns the user's input
 * back into a JSON map for submission. In onCreate, a logged-in user gets the submit button wired
 * and updatePage run, which shows progress and calls fetchPage on the IO dispatcher; otherwise the
 * login screen is launched. setUpFields inflates one template per field, tags its root view with
 * the field key and appends it to fieldsLayout. createSub walks builderDescription's fields, finds
 * each view by that key tag, reads a value by widget type and passes the map to sendSub on IO.
 * Every field in builderDescription therefore needs a matching tagged view, and categoryId,
 * categoryBtn and isLoading are shared by the click handlers, the picker result and the submit
 * path.
 */
package application.market.serviceactivity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope

import application.market.base_front.BaseActivity
import application.market.core.network.functions.SubscriptionOperations
import application.market.core.viewModels.BasketViewModel
import application.market.data.R
import application.market.data.databinding.TemplateCheckboxBinding
import application.market.data.databinding.TemplateCheckboxGroupBinding
import application.market.data.databinding.TemplateInputBinding
import application.market.data.databinding.TemplateSelectBinding
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.DynamicPayload
import application.market.data.networkObjects.Fields
import application.market.data.networkObjects.OperationResult
import application.market.serviceactivity.databinding.ActivityCreateSubscriptionBinding
import application.market.serviceactivity.databinding.TemplateCategorySelectBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import application.market.serviceactivity.R as ServiceR

class CreateSubscriptionActivity : BaseActivity() {
  /**
   * Stays null until a field with key category_id is laid out, so the picker result callback
   * reaches it only through safe calls.
   */
  private var categoryBtn: TemplateCategorySelectBinding? = null
  private lateinit var _binding: ActivityCreateSubscriptionBinding
  /**
   * Backed by a lateinit property, so any read before the inflate in onCreate throws.
   */
  internal val binding get() = _binding

  /**
   * Assigned in onCreate, before the activity is started, which the Activity Result API requires;
   * the category picker reports back through it.
   */
  private lateinit var startActivityForResult: ActivityResultLauncher<Intent>

  internal val subViewModel: BasketViewModel by viewModel()
  internal var builderDescription: DynamicPayload<OperationResult>? = null
  /**
   * Mirrors the view model's isShowProgress, so the submit button does nothing while a load or
   * send is in progress, which blocks double submits.
   */
  private var isLoading = false
  internal var isEditSub: Boolean = false
  /**
   * getLongExtra falls back to 1 when the extra is absent, so after onCreate this is never null.
   */
  internal var subId: Long? = null
  internal val subOperations: SubscriptionOperations by inject()
  // 1 means that no category is selected
  private var categoryId: Long = 1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    _binding = ActivityCreateSubscriptionBinding.inflate(layoutInflater)
    enableEdgeToEdge()
    setContentView(binding.root)

    // With edge-to-edge, content draws under the system bars; padding the root by their insets
    // keeps the form visible, and returning insets leaves them unconsumed for child views.
    ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
      val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.updatePadding(
        left = systemBars.left,
        top = systemBars.top,
        right = systemBars.right,
        bottom = systemBars.bottom
      )
      insets
    }

    onBackPressedDispatcher.addCallback(this@CreateSubscriptionActivity, onBackPressedCallback)

    // On RESULT_OK with data, the label takes categoryName and categoryId takes categoryID,
    // defaulting to 1. Example: a returned ID of 42 shows the unset button, and a click on it
    // resets categoryId to 1 and the label to the select_category text. A returned ID of 1 leaves
    // the button's visibility unchanged.
    startActivityForResult = registerForActivityResult(
      ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
      if (result.resultCode == RESULT_OK) {
        val intent = result.data
        if (intent != null) {
          categoryBtn?.catFilterText?.text = intent.getStringExtra("categoryName").toString()
          categoryId = intent.getLongExtra("categoryID", 1)
          if (categoryId != 1L) {
            categoryBtn?.unsetCategoryBtn?.visibility = View.VISIBLE
            categoryBtn?.unsetCategoryBtn?.setOnClickListener {
              categoryId = 1
              categoryBtn?.catFilterText?.text = getString(R.string.select_category)
              categoryBtn?.unsetCategoryBtn?.visibility = View.GONE
            }
            // Once read, the extras on the returned intent are overwritten with the no-selection
            // values.
            intent.putExtra("categoryID", 1L)
            intent.putExtra("categoryName", "")
          }
        }
      }
    }


    setActivityBase(binding.activityBase)

    // The token is refreshed before the login check below and before the analytics event.
    userRepository.updateToken()
    // The event time is formatted with the device's default locale.
    analyticsHelper.reportEvent(
      "view_create_subscription",
      """{"event_time":"${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)}"}"""
    )

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.title = getString(R.string.create_subscription)
    // In this class, isEditSub only changes the button label; subId is read but not used in the
    // code here.
    isEditSub = intent.getBooleanExtra("isEditSub", false)
    subId = intent.getLongExtra("subscriptionId", 1)


    // An empty token means the user is not logged in: no button is wired, no page is loaded and
    // the login activity opens instead.
    if (UserData.token != "") {
      if (isEditSub)
        binding.createSubBtn.text = getString(R.string.edit)
      binding.createSubBtn.setOnClickListener {
        if (!isLoading)
          createSub(binding.fieldsLayout)
      }
      updatePage()
    } else {
      activityLauncher.launchLoginActivity()
    }

    // Hiding the scroll view while progress shows keeps the form out of reach during a load or
    // send.
    subViewModel.isShowProgress.observe(this) { isProgress ->
      isLoading = isProgress
      if (isLoading) {
        showProgress()
        binding.subScroll.visibility = View.GONE
      } else {
        hideProgress()
        binding.subScroll.visibility = View.VISIBLE
      }
    }


    // postValue applies the reset asynchronously on the main thread. isHideMain decides whether
    // the form is hidden before onError handles the message.
    subViewModel.errorMessage.observe(this@CreateSubscriptionActivity) { msg ->
      subViewModel.isShowProgress.postValue(false)
      if (isHideMain(msg))
        binding.subScroll.visibility = View.GONE
      onError(msg)
    }
    // A pull-to-refresh runs the same load path as the first open.
    setOnRefreshListeners {
      updatePage()
    }
  }

  /**
   * Back returns RESULT_OK with the launching intent, whether or not anything was saved.
   */
  private val onBackPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      setResult(RESULT_OK, intent)
      finish()
    }
  }

  /**
   * Progress is posted before the coroutine starts, so the form hides right away. lifecycleScope
   * cancels the load if the activity is destroyed.
   */
  private fun updatePage() {
    subViewModel.isShowProgress.postValue(true)
    lifecycleScope.launch {
      withContext(Dispatchers.IO) {
        fetchPage()
      }
    }
  }

  /**
   * Up is routed through the dispatcher, so the same callback sets the result and finishes.
   */
  override fun onSupportNavigateUp(): Boolean {
    onBackPressedDispatcher.onBackPressed()
    return super.onSupportNavigateUp()
  }

  /**
   * Views are appended in buffer order, and unknown widget types are skipped. A null buffer adds
   * nothing but still reveals createSubLay. The method touches views, so it must run on the main
   * thread.
   */
  internal fun setUpFields(buffer: ArrayList<Fields>?) {
    buffer?.forEach { item ->
      when (item.widgetType) {
        "select" -> {
          val selView = TemplateSelectBinding.inflate(layoutInflater)
          selView.root.tag = item.key
          selView.selectName.text = item.shortDescription
          selView.selectName.text = Html.fromHtml(
            item.shortDescription + "<span style = 'color : " + getColor(R.color.notifyTextColor) + "'>*</span>"
          )
          // Position 0 is the CHOOSE_ACTION placeholder, so choice i sits at spinner position i+1.
          val selectlist = ArrayList<String>()
          selectlist.add(getString(R.string.CHOOSE_ACTION))
          item.choices?.forEach { selectlist.add(it.name.toString()) }
          val adapter =
            ArrayAdapter(this, R.layout.spinner_custom, selectlist)
          selView.selectSpinner.adapter = adapter
          selView.selectSpinner.setSelection(0)


          // Prefilled data is read as an int and matched against each choice code, with a null
          // code counting as 0. Example: data 3 and a choice with code 3 named "Weekly" selects
          // the position of "Weekly".
          if (item.hasData) {
            val value = item.data?.jsonPrimitive?.intOrNull
            val nameFilter = item.choices?.firstOrNull { value != null && (it.code?.intOrNull ?: 0) == value }
            selView.selectSpinner.setSelection(adapter.getPosition(nameFilter?.name))
          }

          binding.fieldsLayout.addView(selView.root)
        }

        "input" -> {
          // The category field becomes a picker button rather than a text input, and its value
          // lives in categoryId.
          if (item.key == "category_id") {
            categoryBtn = TemplateCategorySelectBinding.inflate(layoutInflater)
            categoryBtn!!.root.tag = item.key
            // Opens the subcategory picker with the current categoryId; the choice comes back
            // through the startActivityForResult callback.
            categoryBtn!!.root.setOnClickListener {
              activityForResultLauncher.launchSubcategoryActivity(
                true,
                false,
                item.shortDescription,
                categoryId,
                0,
                null,
                startActivityForResult
              )
            }
            // The unset button appears when a category is already chosen or prefilled. Clicking it
            // restores the no-selection value 1 and the field's own label.
            if (categoryId != 1L || item.hasData) {
              categoryBtn!!.unsetCategoryBtn.visibility = View.VISIBLE
              categoryBtn!!.unsetCategoryBtn.setOnClickListener {
                categoryId = 1
                categoryBtn!!.catFilterText.text = item.shortDescription
                categoryBtn!!.unsetCategoryBtn.visibility = View.GONE
              }
            }

            // A non-numeric prefill falls back to 1. The label shows shortDescription, not a
            // category name.
            if (item.hasData && item.data != null) {
              categoryId = item.data?.jsonPrimitive?.longOrNull ?: 1
              categoryBtn!!.catFilterText.text = item.shortDescription
            }
            binding.fieldsLayout.addView(categoryBtn!!.root)
          } else {
            val inputView = TemplateInputBinding.inflate(layoutInflater)
            inputView.root.tag = item.key
            inputView.inputName.text = item.shortDescription
            // Price keys get a numeric keyboard, but createSub still sends their values as
            // strings.
            if (item.key == "price_from" || item.key == "price_to") {
              inputView.input.inputType = InputType.TYPE_CLASS_NUMBER
            }

            // Errors from processInput are shown as HTML under the input; a null result leaves the
            // error view unchanged.
            val error = globalMethods.processInput(item.errors)
            if (error != null) {
              inputView.errorTextInput.visibility = View.VISIBLE
              inputView.errorTextInput.text = Html.fromHtml(error)
            }
            if (item.hasData && item.data != null) {
              val value = item.data?.jsonPrimitive?.content
              inputView.input.setText(value)
            }
            binding.fieldsLayout.addView(inputView.root)
          }
        }

        "checkbox_group" -> {
          val checkboxView = TemplateCheckboxGroupBinding.inflate(layoutInflater)
          checkboxView.root.tag = item.key
          checkboxView.checkboxLable.text = item.shortDescription
          checkboxView.checkboxLable.text = Html.fromHtml(
            item.shortDescription + "<span style = 'color : " + getColor(R.color.notifyTextColor) + "'>*</span>"
          )
          // Each box is tagged with its Int choice code, null codes becoming 0; both the prefill
          // lookup and createSub read the value back from this tag.
          item.choices?.forEach { choice ->
            val checkBox = CheckBox(this)
            checkBox.setTextColor(getColor(R.color.black))
            checkBox.setButtonDrawable(R.drawable.ch_box_selector)
            checkBox.setPadding(20, 20, 20, 20)
            checkBox.text = choice.name
            // the choice code is kept as tag to find the box and read the value back
            checkBox.tag = choice.code?.intOrNull ?: 0

            checkBox.setOnClickListener {
              globalMethods.hideKeyboard(this@CreateSubscriptionActivity)
            }
            checkboxView.checkboxGroup.addView(checkBox)
          }



          // Prefill is a JSON array of int codes, and each one checks the box whose tag equals it.
          // Codes with no box are ignored.
          if (item.hasData) {
            val value = item.data?.jsonArray
            value?.forEach {
              val id = it.jsonPrimitive.int
              val checkBoxSel =
                checkboxView.checkboxGroup.findViewWithTag<CheckBox>(id)
              checkBoxSel?.isChecked = true
            }
          }
          binding.fieldsLayout.addView(checkboxView.root)
        }

        "checkbox" -> {
          // A single checkbox shows the long description and carries a boolean.
          val checkView = TemplateCheckboxBinding.inflate(layoutInflater)
          checkView.root.tag = item.key
          checkView.chexboxText.text = item.longDescription
          val error = globalMethods.processInput(item.errors)
          if (error != null) {
            checkView.errorTextCheckbox.visibility = View.VISIBLE
            checkView.errorTextCheckbox.text = Html.fromHtml(error)
          }
          if (item.hasData && item.data != null) {
            val isChecked = item.data?.jsonPrimitive?.booleanOrNull
            // Data that is missing or not a boolean leaves the box unchecked.
            checkView.checkBox.isChecked = isChecked == true
          }
          binding.fieldsLayout.addView(checkView.root)
        }
      }
    }
    // The form container is revealed only after the fields are laid out.
    binding.createSubLay.visibility = View.VISIBLE

  }

  /**
   * Builds field key to JsonElement pairs by finding each field's view through the key tag set in
   * setUpFields.
   */
  private fun createSub(fieldsLayout: LinearLayout) {
    val data = HashMap<String, JsonElement>()

    builderDescription?.fields?.forEach { item ->
      val parentView = fieldsLayout.findViewWithTag<View>(item.key)
      when (item.widgetType) {
        "select" -> {
          // The placeholder choice omits the key. Otherwise the code of the choice whose name
          // matches is sent, or -1 if no choice matches.
          val spinnerValue =
            parentView.findViewById<Spinner>(R.id.select_spinner).selectedItem.toString()
          if (spinnerValue != getString(R.string.CHOOSE_ACTION)) {
            var id = -1
            item.choices?.forEach { if (spinnerValue === it.name) id = it.code?.intOrNull ?: 0 }
            data.put(item.key.toString(), JsonPrimitive(id))
          }
        }

        "input" -> {
          // Matches the text input or, for the category picker, its label; the category branch
          // uses categoryId rather than this view.
          var inputVal =
            parentView.findViewById<EditText>(R.id.input)
              ?: parentView.findViewById<TextView>(ServiceR.id.cat_filter_text)
          if (item.key == "category_id") {
            // A categoryId of 1 means nothing is chosen, so the key is left out.
            if (categoryId != 1L)
              data.put(item.key.toString(), JsonPrimitive(categoryId))
          } else {
            val v = inputVal.text.toString()
            // Empty text omits the key; any other text is sent as a string primitive.
            if (v != "") data.put(item.key.toString(), JsonPrimitive(v))
          }
        }

        "checkbox_group" -> {
          // The group key is always sent, as an empty array when nothing is checked. Tags go
          // through a string back to an int, e.g. tag 5 becomes "5" and then 5.
          val listDataVal = ArrayList<JsonElement>()
          val group =
            parentView.findViewById<ViewGroup>(R.id.checkbox_group)
          for (i in 0 until group.childCount) {
            val checkBox = group.getChildAt(i) as CheckBox
            if (checkBox.isChecked)
              listDataVal.add(JsonPrimitive(checkBox.tag.toString().toInt()))
          }

          data.put(item.key.toString(), JsonArray(listDataVal))
        }

        "checkbox" -> {
          val check = parentView.findViewById<CheckBox>(R.id.checkBox)
          // A single checkbox is always sent, as true or false.
          data.put(item.key.toString(), JsonPrimitive(check.isChecked))
        }
      }
    }


    // If the refreshed token is empty, the collected map is dropped and nothing is sent.
    userRepository.updateToken()
    if (UserData.token != ""){
      lifecycleScope.launch {
        withContext(Dispatchers.IO) {
          sendSub(data, fieldsLayout)
        }
      }
    }
  }
}
