/*
 * Shows a screen where the user edits a list of listing filters, each read through its key,
 * operation, value and interpritation, and passes the result back through the shared listingData
 * object. onCreate sets up the layout and back handling, then update fills the local filters list,
 * wires every radio button, spinner and price field to write into that list, and replays the list
 * into the widgets so saved choices show again. A filter counts as active when its interpritation
 * is non-null, and checkFilterClear uses that after each edit to show or hide the clear menu item.
 * Accept stores the edited list in listingData, while the clear action empties it and makes the
 * back handler report isClearFilters to the caller.
 */
package application.market.filetrsandsortsactivity.filters

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import application.market.base_front.BaseActivity
import application.market.data.R
import application.market.data.baseFilters.Filter
import application.market.data.filtersObjects.EmptyFilters
import application.market.data.globalObjects.listingData
import application.market.data.networkObjects.Options
import application.market.filetrsandsortsactivity.databinding.ActivityListingFiltersBinding

import kotlinx.coroutines.launch
import application.market.filetrsandsortsactivity.R as FiltersR

/**
 * State is shared between the menu, the back handler and update: filters holds the working
 * entries, clearFilters remembers a clear action, and clearFiltersItem is the menu entry whose
 * visibility follows the filters.
 */
class ListingFiltersActivity : BaseActivity() {
    private lateinit var binding: ActivityListingFiltersBinding
    /**
     * Set to true only by the clear action and never set back, so after one clear every later back
     * press returns the isClearFilters extra.
     */
    private var clearFilters = false
    /**
     * Null until onCreateOptionsMenu runs, so checkFilterClear calls made before the menu exists
     * change nothing.
     */
    private var clearFiltersItem: MenuItem? = null

    /**
     * Every listener finds its entry with find, which returns the first match, and writes through
     * ?., so a key with no entry makes those writes do nothing. current_price has two entries told
     * apart by operation gte and lte.
     */
    val filters = ArrayList<Filter>()

    /**
     * Hides the clear item, then shows it again as soon as one filter has a non-null
     * interpritation; value is not checked. For example, with only region chosen the item is
     * visible, and with every interpritation null it stays hidden.
     */
    fun checkFilterClear() {
        clearFiltersItem?.isVisible = false
        for (filter in filters) {
            if (filter.interpritation != null) {
                clearFiltersItem?.isVisible = true
                break
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_listing_filters, menu)
        // Takes the first menu entry as the clear button, so the clear item must stay first in the
        // menu resource.
        clearFiltersItem = menu?.getItem(0)
        val spannable = SpannableString(getString(R.string.clear).uppercase())
        val color = ContextCompat.getColor(
            this@ListingFiltersActivity,
            R.color.greenWaterBlue
        )
        // The span covers the whole title, from index 0 to its length, so all of the upper-cased
        // text takes the colour.
        spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, 0)
        clearFiltersItem?.title = spannable
        // update can run before the menu is built, so visibility is synced here once the item
        // exists.
        checkFilterClear()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends the toolbar up arrow through the same onBP callback as the system back key, so the
        // clear result is set either way.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.clear_filters_menu_btn) {
            // The global list is nulled first so that update falls back to EmptyFilters.empty, and
            // the local list is emptied because update appends with addAll.
            listingData.filters = null
            filters.clear()
            clearFilters = true
            checkFilterClear()
            // update rebuilds the widgets from the empty entries; because clearFilters is now
            // true, its last step also unchecks the sale type group and resets filters again.
            update()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListingFiltersBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Pads the root by the system bar insets, which edge-to-edge drawing would otherwise leave
        // covered.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // onBP is a property initialised during construction, so it already exists here;
        // registering with this as owner ties the callback to the activity lifecycle.
        onBackPressedDispatcher.addCallback(this, onBP)
        update()
    }


    private val onBP = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Only a clear adds a result here; otherwise the activity finishes without calling
            // setResult.
            if (clearFilters) {
                val result = Intent()
                result.putExtra("isClearFilters", clearFilters)
                setResult(RESULT_OK, result)
            }
            finish()
        }
    }

    /**
     * Fills filters, sets labels, adapters and listeners, replays the filter values into the
     * widgets and, after a clear, resets everything. It is called from onCreate and again from the
     * clear action.
     */
    private fun update() {
        val bid = "${getString(R.string.sale_type_name_from_one)} 1 ${getString(R.string.CURRENCY_CODE)}"
        // This label is the same text the rb3 branch of the sale type listener writes as the
        // starting_price interpritation.
        binding.expandable.secondLayout.findViewById<TextView>(FiltersR.id.rb3).text = bid

        val priceString = "${getString(R.string.PRICE)} (${getString(R.string.CURRENCY_CODE)})"
        binding.priceFilterText.text = priceString

        // addAll appends rather than replaces, so the caller must empty the list first; the clear
        // action does this before calling update again. With no stored filters, the
        // EmptyFilters.empty entries are used, and every lookup below depends on their keys being
        // present. Stored filters are copied, so edits reach listingData only through Accept.
        listingData.filters?.let { filters.addAll(it.map { filter -> filter.copy() }) } ?: filters.addAll(EmptyFilters.empty)
        checkFilterClear()

        supportActionBar?.title = getString(R.string.filter)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The local copy shadows the property, so every lambda below works on this binding
        // instance.
        val binding = binding

        // listOfOptions and spinnerItems are filled by the coroutine and read later by the region
        // spinner listener; spinnerItems always starts with the placeholder, so it holds one more
        // item than listOfOptions.
        val listOfOptions = ArrayList<Options>()
        val spinnerItems = ArrayList<String>()
        spinnerItems.add(getString(R.string.CHOOSE_ACTION))
        val spinner: Spinner = findViewById(FiltersR.id.spinner)
        // The coroutine runs in lifecycleScope, so it is cancelled when the activity is destroyed;
        // if getRegions returns null, no adapter is set on the region spinner.
        lifecycleScope.launch {
            categoryOperations.getRegions()?.let { reg ->
                val regionOptions = reg.firstOrNull()
                regionOptions?.options?.sortedBy { it.name }
                    ?.let { listOfOptions.addAll(it) }
                listOfOptions.forEach { spinnerItems.add("${it.name}") }
                val spinnerAdapter = ArrayAdapter(
                    this@ListingFiltersActivity,
                    R.layout.spinner_custom,
                    spinnerItems
                )
                binding.spinner.adapter = spinnerAdapter
                val f = filters.find { it.key == "region" }
                if (f?.interpritation != null) {
                    // The region interpritation is the spinner text that the listener stored, so
                    // indexOf finds its position in spinnerItems.
                    val interpritationIndex = spinnerItems.indexOf(f.interpritation!!)
                    spinner.setSelection(interpritationIndex)
                } else {
                    spinner.setSelection(0)
                }
            }
        }

        // Index 0 is the placeholder meaning no time limit; the time listeners write these strings
        // into interpritations and the replay finds them again by exact text with indexOf.
        val times = arrayOf(
            getString(R.string.CHOOSE_ACTION),
            getString(R.string.one_hour),
            getString(R.string.two_hour),
            getString(R.string.three_hour),
            getString(R.string.four_hour),
            getString(R.string.five_hour),
            getString(R.string.twelve_hour),
            getString(R.string._24_hour),
            getString(R.string._2_days),
            getString(R.string._3_days),
            getString(R.string._4_days),
            getString(R.string._5_days),
            getString(R.string._6_days),
            getString(R.string._7_days)
        )

        // One adapter serves all three time spinners, so the same position means the same time in
        // each.
        val arrayAdapter = ArrayAdapter(this, R.layout.spinner_custom, times)
        var startTimeSpinner = binding.expandable3.secondLayout.findViewById<Spinner>(R.id.sp_new)
        startTimeSpinner.adapter = arrayAdapter
        var endTimeSpinner = binding.expandable3.secondLayout.findViewById<Spinner>(R.id.sp_end)
        endTimeSpinner.adapter = arrayAdapter
        var newWithouRelistedTimeSpinner = binding.expandable3.secondLayout.findViewById<Spinner>(R.id.sp_new_no_re)
        newWithouRelistedTimeSpinner.adapter = arrayAdapter

        binding.expandable.parentLayout.findViewById<TextView>(R.id.filter_label).text =
            getString(R.string.SALE_TYPE_PARAMETER_NAME)

        // The header toggles its section; the replay below also calls expand on sections that hold
        // an active filter.
        binding.expandable.parentLayout.setOnClickListener {
            if (binding.expandable.isExpanded) {
                binding.expandable.collapse()
            } else {
                binding.expandable.expand()
            }
        }

        val activity = this@ListingFiltersActivity
        // tag 1 marks the checked option, so a second click clears the sale type
        listOf(R.id.rb1, R.id.rb2, R.id.rb3, R.id.rb4, R.id.rb5).forEach { rbId ->
        binding.expandable.secondLayout.findViewById<RadioButton>(rbId).setOnClickListener { view ->
            if (view.tag == 1) {
                // clearCheck also fires the group listener with -1, which matches no branch there,
                // so the filters are cleared by the lines below.
                binding.expandable.secondLayout.findViewById<RadioGroup>(R.id.sale_type_rg)
                    .clearCheck()
                view.tag = 0
                // Deselecting clears sale_type, starting_price, discount_price and price_proposal by
                // setting each value to "" and its interpritation to null.
                activity.filters.find { it.key == "sale_type" }?.value = ""
                activity.filters.find { it.key == "sale_type" }?.interpritation = null
                activity.filters.find { it.key == "starting_price" }?.value = ""
                activity.filters.find { it.key == "starting_price" }?.interpritation = null
                activity.filters.find { it.key == "discount_price" }?.value = ""
                activity.filters.find { it.key == "discount_price" }?.interpritation = null
                activity.filters.find { it.key == "price_proposal" }?.value = ""
                activity.filters.find { it.key == "price_proposal" }?.interpritation = null

            } else {
                // All five tags are reset so only the clicked button holds 1. For example, after
                // clicking rb1 and then rb2, rb1 has tag 0 again, so its next click selects it
                // instead of clearing.
                binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb1).tag = 0
                binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb2).tag = 0
                binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb3).tag = 0
                binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb4).tag = 0
                binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb5).tag = 0
                // check fires the group listener below, which writes the filters for the chosen
                // button.
                binding.expandable.secondLayout.findViewById<RadioGroup>(R.id.sale_type_rg)
                    .check(view.id)
                view.tag = 1
            }
            activity.checkFilterClear()
        }
        }
        // Fires both for user clicks and for the check calls of the replay loop, so replaying a
        // saved sale type rewrites these four filters in the same form. Each branch sets its own
        // keys and clears the other sale type keys, keeping at most one option stored.
        binding.expandable.secondLayout.findViewById<RadioGroup>(R.id.sale_type_rg)
            .setOnCheckedChangeListener { _, p1 ->
                if (p1 == R.id.rb1) {
                    activity.filters.find { it.key == "sale_type" }?.value =
                        "buynow"
                    activity.filters.find { it.key == "sale_type" }?.interpritation =
                        getString(R.string.SALE_TYPE_NAME_BUYNOW)
                    activity.filters.find { it.key == "starting_price" }?.value = ""
                    activity.filters.find { it.key == "starting_price" }?.interpritation = null
                    activity.filters.find { it.key == "discount_price" }?.value = ""
                    activity.filters.find { it.key == "discount_price" }?.interpritation = null
                    activity.filters.find { it.key == "price_proposal" }?.value = ""
                    activity.filters.find { it.key == "price_proposal" }?.interpritation =
                        null
                } else if (p1 == R.id.rb2) {
                    activity.filters.find { it.key == "sale_type" }?.value =
                        "auction"
                    activity.filters.find { it.key == "sale_type" }?.interpritation =
                        getString(R.string.SALE_TYPE_NAME_ORDINARY_AUCTION)
                    activity.filters.find { it.key == "starting_price" }?.value = ""
                    activity.filters.find { it.key == "starting_price" }?.interpritation = null
                    activity.filters.find { it.key == "discount_price" }?.value = ""
                    activity.filters.find { it.key == "discount_price" }?.interpritation = null
                    activity.filters.find { it.key == "price_proposal" }?.value = ""
                    activity.filters.find { it.key == "price_proposal" }?.interpritation =
                        null

                } else if (p1 == R.id.rb3) {
                    // rb3 stores its choice in starting_price and clears sale_type; the replay
                    // relies on this, checking rb3 from the starting_price branch.
                    activity.filters.find { it.key == "starting_price" }?.value = "1"
                    activity.filters.find { it.key == "starting_price" }?.interpritation =
                        "${getString(R.string.sale_type_name_from_one)} 1 ${getString(R.string.CURRENCY_CODE)}"
                    activity.filters.find { it.key == "discount_price" }?.value = ""
                    activity.filters.find { it.key == "discount_price" }?.interpritation = null
                    activity.filters.find { it.key == "sale_type" }?.value = ""
                    activity.filters.find { it.key == "sale_type" }?.interpritation = null
                    activity.filters.find { it.key == "price_proposal" }?.value = ""
                    activity.filters.find { it.key == "price_proposal" }?.interpritation =
                        null

                } else if (p1 == R.id.rb4) {
                    // rb4 stores discount_price with value 0 and clears the other three keys.
                    activity.filters.find { it.key == "discount_price" }?.value =
                        "0"
                    activity.filters.find { it.key == "discount_price" }?.interpritation =
                        getString(R.string.DISCOUNTS)
                    activity.filters.find { it.key == "sale_type" }?.value = ""
                    activity.filters.find { it.key == "sale_type" }?.interpritation = null
                    activity.filters.find { it.key == "starting_price" }?.value = ""
                    activity.filters.find { it.key == "starting_price" }?.interpritation = null
                    activity.filters.find { it.key == "price_proposal" }?.value = ""
                    activity.filters.find { it.key == "price_proposal" }?.interpritation =
                        null
                } else if (p1 == R.id.rb5) {
                    activity.filters.find { it.key == "price_proposal" }?.value =
                        "enabled"
                    activity.filters.find { it.key == "price_proposal" }?.interpritation =
                                    getString(R.string.proposal_price_title)
                    // rb5 writes the same sale_type as rb1, plus price_proposal. On restore,
                    // the sale_type branch checks rb5 when price_proposal is set, else rb1.
                    activity.filters.find { it.key == "sale_type" }?.value =
                        "buynow"
                    activity.filters.find { it.key == "sale_type" }?.interpritation =
                        getString(R.string.SALE_TYPE_NAME_BUYNOW)
                    activity.filters.find { it.key == "starting_price" }?.value = ""
                    activity.filters.find { it.key == "starting_price" }?.interpritation = null
                    activity.filters.find { it.key == "discount_price" }?.value = ""
                    activity.filters.find { it.key == "discount_price" }?.interpritation = null
                }
                activity.checkFilterClear()
            }

        binding.expandable2.parentLayout.findViewById<TextView>(R.id.filter_label).text =
            getString(R.string.SPECIAL_FILTERS)

        binding.expandable2.parentLayout.setOnClickListener {
            if (binding.expandable2.isExpanded) {
                binding.expandable2.collapse()
            } else {
                binding.expandable2.expand()
            }
        }

        // These special filter buttons toggle by hand with tags and isChecked, because clicking a
        // checked RadioButton does not uncheck it. Only interpritation is written; value is left
        // as it was.
        binding.expandable2.secondLayout.findViewById<RadioButton>(R.id.rbb1).setOnClickListener {
            if (it.tag == 1) {
                activity.filters.find { it.key == "with_video" }?.interpritation = null
                it.tag = 0
                (it as RadioButton).isChecked = false
            } else {

                it.tag = 1
                activity.filters.find { it.key == "with_video" }?.interpritation =
                    getString(R.string.OFFER_WITH_VIDEO)
                (it as RadioButton).isChecked = true

            }
            activity.checkFilterClear()
        }
        binding.expandable2.secondLayout.findViewById<RadioButton>(R.id.rbb2).setOnClickListener {
            if (it.tag == 1) {
                activity.filters.find { it.key == "with_safe_deal" }?.interpritation = null
                it.tag = 0
                (it as RadioButton).isChecked = false
            } else {

                it.tag = 1
                activity.filters.find { it.key == "with_safe_deal" }?.interpritation =
                    getString(R.string.OFFERS_WITH_SAFE_DEAL)
                (it as RadioButton).isChecked = true

            }
            activity.checkFilterClear()
        }
        binding.expandable2.secondLayout.findViewById<RadioButton>(R.id.rbb3).setOnClickListener {
            if (it.tag == 1) {
                activity.filters.find { it.key == "promo_main_page" }?.interpritation = null
                it.tag = 0
                (it as RadioButton).isChecked = false
            } else {
                it.tag = 1
                activity.filters.find { it.key == "promo_main_page" }?.interpritation =
                    getString(R.string.VIEW_ALL_PROMO_OFFERS)
                (it as RadioButton).isChecked = true
            }
            activity.checkFilterClear()
        }

        binding.expandable3.parentLayout.findViewById<TextView>(R.id.filter_label).text =
            getString(R.string.time_parameters)

        binding.expandable3.parentLayout.setOnClickListener {
            if (binding.expandable3.isExpanded) {
                binding.expandable3.collapse()
            } else {
                binding.expandable3.expand()
            }
        }

        endTimeSpinner = binding.expandable3.secondLayout.findViewById(R.id.sp_end)
        // Writes ENDING_WITHIN, one space and the chosen time into the ending interpritation;
        // position 0 clears it. The ending replay strips exactly that prefix and space to find the
        // position again.
        endTimeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                activity.filters.find { it.key == "ending" }?.interpritation =
                    if (position == 0) null
                    else "${getString(R.string.ENDING_WITHIN)} ${arrayAdapter.getItem(position)}"
                activity.checkFilterClear()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        startTimeSpinner = binding.expandable3.secondLayout.findViewById(R.id.sp_new)
        // Same pattern for the new key with the OFFERS_FOR prefix; the matching replay branch
        // strips that prefix.
        startTimeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                activity.filters.find { it.key == "new" }?.interpritation =
                    if (position == 0) null
                    else "${getString(R.string.OFFERS_FOR)} ${arrayAdapter.getItem(position)}"
                activity.checkFilterClear()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        newWithouRelistedTimeSpinner = binding.expandable3.secondLayout.findViewById(R.id.sp_new_no_re)
        // Same pattern for new_without_relisted with its own prefix, which its replay branch
        // strips.
        newWithouRelistedTimeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                activity.filters.find { it.key == "new_without_relisted" }?.interpritation =
                    if (position == 0) null
                    else "${getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR)} ${arrayAdapter.getItem(position)}"
                activity.checkFilterClear()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // addTextChangedListener adds rather than replaces, so each update call registers another
        // watcher on this field; all of them write the same entry.
        binding.priceEtOt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Blank text, including text of only spaces, clears the lower price bound by
                // setting value to "" and interpritation to null.
                if ((s == null || s.isBlank())) {
                        activity.filters.find { it.key == "current_price" && it.operation == "gte" }?.value =
                            ""
                        activity.filters.find { it.key == "current_price" && it.operation == "gte" }?.interpritation =
                            null

                } else {
                    // The text is stored as typed. For 500 the interpritation becomes PRICE,
                    // FROM_ABOUT_PRICE, then "- 500", two spaces and CURRENCY_CODE.
                    activity.filters.find { it.key == "current_price" && it.operation == "gte" }?.value =
                        s.toString()
                    activity.filters.find { it.key == "current_price" && it.operation == "gte" }?.interpritation =
                        "${getString(R.string.PRICE)} ${getString(R.string.FROM_ABOUT_PRICE)} - $s  ${
                            getString(
                                R.string.CURRENCY_CODE
                            )
                        }"
                }
                activity.checkFilterClear()
            }
        })

        binding.priceEtDo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if ((s == null || s.isBlank())) {

                    // The upper bound works like the lower one, using the lte entry and
                    // TO_ABOUT_PRICE.
                    activity.filters.find { it.key == "current_price" && it.operation == "lte" }?.value =
                        ""
                    activity.filters.find { it.key == "current_price" && it.operation == "lte" }?.interpritation =
                        null

                } else {

                    activity.filters.find { it.key == "current_price" && it.operation == "lte" }?.value =
                        s.toString()
                    activity.filters.find { it.key == "current_price" && it.operation == "lte" }?.interpritation =
                        "${getString(R.string.PRICE)} ${getString(R.string.TO_ABOUT_PRICE)} - $s  ${
                            getString(
                                R.string.CURRENCY_CODE
                            )
                        }"
                }
                activity.checkFilterClear()
            }
        })

        // The mapping needs listOfOptions to be filled in the same order as spinnerItems. For
        // example, position 3 stores listOfOptions[2].code as value and spinnerItems[3] as
        // interpritation.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position 0 is the placeholder item, regions follow it in the same order
                val region = activity.filters.find { it.key == "region" }
                if (position == 0) {
                    region?.value = ""
                    region?.interpritation = null
                } else {
                    region?.value = "${listOfOptions[position - 1].code}"
                    region?.interpritation = spinnerItems[position]
                }
                activity.checkFilterClear()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Replays each filter into its widget. Because the check calls fire the group listener, a
        // later sale type entry overrides an earlier one and the listener rewrites the sale type
        // filters during the loop; only entry properties change, not the list itself.
        filters.forEach { fltr ->
            val rg2 = binding.expandable2.secondLayout.findViewById<RadioButton>(R.id.rbb1)

            val rg2rb2 = binding.expandable2.secondLayout.findViewById<RadioButton>(R.id.rbb2)
            val rg2rb3 = binding.expandable2.secondLayout.findViewById<RadioButton>(R.id.rbb3)

            when (fltr.key) {

                "current_price" -> {
                    // gte fills the lower field and any other operation fills the upper one;
                    // setText fires the watchers, which rewrite value and interpritation from the
                    // text.
                    if (fltr.operation == "gte") {
                        binding.priceEtOt.setText(fltr.value)
                    } else {
                        binding.priceEtDo.setText(fltr.value)
                    }
                }

                "discount_price" -> {
                    // A set discount_price checks rb4 and marks it with tag 1 so its next click
                    // clears the choice.
                    if (fltr.interpritation != null) {
                        binding.expandable.secondLayout.findViewById<RadioGroup>(R.id.sale_type_rg).check(
                            R.id.rb4
                        )
                        binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb4).tag =
                            1
                        binding.expandable.expand()
                    } else {
                        binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb4).tag =
                            0
                    }

                }
                "starting_price" -> {
                    if (fltr.interpritation != null) {
                        binding.expandable.secondLayout.findViewById<RadioGroup>(R.id.sale_type_rg).check(
                            R.id.rb3
                        )
                        binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb3).tag =
                            1
                        binding.expandable.expand()
                    } else {
                        binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb3).tag =
                            0
                    }

                }

                "sale_type" -> {
                    when (fltr.value) {
                        "buynow" -> {
                            // buynow alone maps to rb1, while buynow with a price_proposal
                            // interpritation maps to rb5, matching what the rb5 branch writes.
                            val rbId = if (filters.find { it.key == "price_proposal" }?.interpritation != null) R.id.rb5 else R.id.rb1
                            binding.expandable.secondLayout.findViewById<RadioGroup>(R.id.sale_type_rg).check(
                                rbId
                            )
                            binding.expandable.secondLayout.findViewById<RadioButton>(rbId).tag =
                                1
                            binding.expandable.expand()
                        }
                        "auction" -> {
                            // auction checks rb2 only when starting_price is exactly ""; a null
                            // value fails this test.
                            if (filters.find { it.key == "starting_price" }?.value == "") {
                                binding.expandable.secondLayout.findViewById<RadioGroup>(R.id.sale_type_rg).check(
                                    R.id.rb2
                                )
                                binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb2).tag =
                                    1
                                binding.expandable.expand()
                            }
                        }
                        else -> {
                            // Other sale_type values only reset the rb1 and rb2 tags and leave the
                            // group as it is.
                            binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb1).tag =
                                0
                            binding.expandable.secondLayout.findViewById<RadioButton>(R.id.rb2).tag =
                                0
                        }
                    }
                }

                "with_safe_deal" -> {
                    if (fltr.interpritation != null) {
                        rg2rb2.isChecked = true
                        rg2rb2.tag = 1
                        binding.expandable2.expand()
                    } else {
                        rg2rb2.isChecked = false
                        rg2rb2.tag = 0
                    }

                }

                "promo_main_page" -> {
                    if (fltr.interpritation != null) {
                        rg2rb3.isChecked = true
                        rg2rb3.tag = 1
                        binding.expandable2.expand()
                    } else {
                        rg2rb3.isChecked = false
                        rg2rb3.tag = 0
                    }
                }

                "with_video" -> {
                    if (fltr.interpritation != null) {
                        rg2.isChecked = true
                        rg2.tag = 1
                        binding.expandable2.expand()
                    } else {
                        rg2.isChecked = false
                        rg2.tag = 0
                    }
                }

                "new_without_relisted" -> {
                    if (fltr.interpritation != null) {
                        // substringAfter removes the prefix and its space, leaving the time text
                        // to look up in times. For example, ENDING_WITHIN followed by the two_hour
                        // string gives back two_hour, position 2. If the prefix is absent, the
                        // whole string is kept.
                        val modTime =
                            fltr.interpritation?.substringAfter("${getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR)} ")
                        binding.expandable3.expand()
                        newWithouRelistedTimeSpinner.setSelection(times.indexOf(modTime))
                    } else {
                        newWithouRelistedTimeSpinner.setSelection(0)
                    }
                }
                "ending" -> {
                    if (fltr.interpritation != null) {
                        val modTime =
                            fltr.interpritation?.substringAfter("${getString(R.string.ENDING_WITHIN)} ")
                        binding.expandable3.expand()
                        endTimeSpinner.setSelection(times.indexOf(modTime))
                    } else {
                        endTimeSpinner.setSelection(0)
                    }
                }
                "session_end" -> {
                    if (fltr.interpritation != null) {
                        binding.expandable3.expand()
                        // session_end is matched by its whole interpritation, without a prefix,
                        // and shares the end time spinner with ending.
                        endTimeSpinner.setSelection(times.indexOf(fltr.interpritation))
                    } else {
                        endTimeSpinner.setSelection(0)
                    }
                }
                "new" -> {
                    if (fltr.interpritation != null) {
                        val modTime =
                            fltr.interpritation?.substringAfter("${getString(R.string.OFFERS_FOR)} ")
                        binding.expandable3.expand()
                        startTimeSpinner.setSelection(times.indexOf(modTime))
                    } else {
                        startTimeSpinner.setSelection(0)
                    }
                }
                "session_start" -> {
                    if (fltr.interpritation != null) {
                        binding.expandable3.expand()
                        // session_start also matches its whole interpritation and shares the start
                        // time spinner with new.
                        startTimeSpinner.setSelection(times.indexOf(fltr.interpritation))
                    } else {
                        startTimeSpinner.setSelection(0)
                    }
                }

            }
        }

        // After a clear, the group is unchecked and the list is refilled from EmptyFilters.empty,
        // dropping any writes the replay's listener calls made to the entries.
        if (clearFilters) {
            binding.expandable.secondLayout.findViewById<RadioGroup>(R.id.sale_type_rg)
                .clearCheck()
            filters.clear()
            filters.addAll(EmptyFilters.empty)
        }

        binding.filterBtnAccept.setOnClickListener {
            // Stores this list object itself in listingData, so later changes to filters are also
            // seen through listingData.filters.
            listingData.filters = activity.filters
            // Accept sets RESULT_OK without the isClearFilters extra, even after a clear.
            setResult(RESULT_OK)
            finish()
        }
    }

}
