/*
 * Edits the shared OfferFilters list for one profile list. onCreate resolves the list type first,
 * then wires the text fields, the sale-type spinner, the category chooser and the favourites radio
 * group to setFilter, and finally calls update to copy the stored values into the views. Each
 * setFilter call writes the value and its interpritation into the matching Filter and re-checks
 * the clear item. The clear menu resets the lists through OfferFilters.clearTypeFilter and then
 * runs update again.
 */
package application.market.filetrsandsortsactivity.filters

import android.app.Activity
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
import android.widget.EditText
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import application.market.base_front.BaseActivity
import application.market.data.R
import application.market.data.baseFilters.Filter
import application.market.data.filtersObjects.OfferFilters
import application.market.data.types.LotsType
import application.market.filetrsandsortsactivity.databinding.ActivityLotsFiltersBinding
import application.market.filetrsandsortsactivity.databinding.ExpandHeaderFiltersFavLayoutBinding

import java.util.Locale

/**
 * Filters of the profile's offer lists (favourites, my bids, my lots, proposals), picked by the
 * "LotsState" extra (a LotsType name). It edits that list of OfferFilters in place and answers
 * RESULT_OK without data, so the list re-reads its filters.
 */
class OffersFiltersActivity : BaseActivity() {

    private lateinit var _binding: ActivityLotsFiltersBinding
    private val binding get() = _binding

    /**
     * Replaced in onCreate before update runs; the filters getter reads it on every access, so it
     * must be set before any filter is read.
     */
    private var type = LotsType.FAVORITES
    /**
     * Set only by the clear menu; it makes Up answer RESULT_OK.
     */
    private var clearFilters = false
    /**
     * Stays null until the menu is created; checkFilterClear calls made earlier change nothing.
     */
    private var clearFiltersItem: MenuItem? = null
    private lateinit var categoryLauncher: ActivityResultLauncher<Intent>

    /** The list of OfferFilters this screen edits. */
    private val filters: ArrayList<Filter>
        get() = when (type) {
            // The list is looked up on every access, so every read and write follows the current
            // type.
            LotsType.MYLOT_ACTIVE -> OfferFilters.filtersMyLotsActive
            LotsType.MYLOT_UNACTIVE -> OfferFilters.filtersMyLotsUnactive
            LotsType.MYLOT_FUTURE -> OfferFilters.filtersMyLotsFuture
            LotsType.MYBIDLOTS_ACTIVE -> OfferFilters.filtersMyBidsActive
            LotsType.MYBIDLOTS_UNACTIVE -> OfferFilters.filtersMyBidsUnactive
            LotsType.FAVORITES -> OfferFilters.filtersFav
            LotsType.ALL_PROPOSAL -> OfferFilters.filtersProposeAll
            LotsType.NEED_RESPOSE -> OfferFilters.filtersProposeNeed
        }

    /** Sale types offered by the spinner: the filter value and its name; "" means any. */
    private val saleTypes by lazy {
        // The order of this list matches the spinner positions, because the adapter is built from
        // the same list.
        listOf(
            "" to getString(R.string.ALL_OFFERS),
            "auction" to getString(R.string.SALE_TYPE_NAME_ORDINARY_AUCTION),
            "buynow" to getString(R.string.SALE_TYPE_NAME_BUYNOW)
        )
    }

    /**
     * The clear item shows while a filter the user set is active. Fixed filters carry an empty
     * interpritation and do not count.
     */
    private fun checkFilterClear() {
        // For example, a "search" filter with interpritation "Offer title" shows the item, while a
        // "state" filter with interpritation "" does not.
        clearFiltersItem?.isVisible = filters.any { !it.interpritation.isNullOrEmpty() }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_listing_filters, menu)
        // Takes the menu's first item as the clear button.
        clearFiltersItem = menu?.getItem(0)
        val spannableString = SpannableString(getString(R.string.clear).uppercase(Locale.ROOT))
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.greenWaterBlue)), 0, spannableString.length, 0)
        clearFiltersItem?.title = spannableString
        // Run here because the item did not exist when onCreate set the filters.
        checkFilterClear()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.clear_filters_menu_btn) {
            clearFilters = true
            // Reset first, so the following update shows the cleared values.
            OfferFilters.clearTypeFilter(type)
            update()
            checkFilterClear()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityLotsFiltersBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // A missing or unknown name falls back to FAVORITES; "MYLOT_ACTIVE" selects
        // filtersMyLotsActive.
        type = intent.getStringExtra("LotsState")
            ?.let { name -> LotsType.values().firstOrNull { it.name == name } } ?: LotsType.FAVORITES

        // The category chooser answers with the chosen category's name and id.
        categoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Id 1 means all categories. An answer of id 57 named "Coins" stores value "57"
                // with interpritation "Coins"; id 1 stores "", which makes the filter inactive.
                val id = result.data?.getLongExtra("categoryID", 1L) ?: 1L
                val name = result.data?.getStringExtra("categoryName")
                if (id != 1L) setFilter("category_id", id.toString(), name) else setFilter("category_id", "", null)
                showCategory()
            }
        }

        supportActionBar?.title = getString(R.string.filter)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Only favourites choose between active and inactive lots here; the other lists have tabs.
        binding.layoutStateMylot.visibility = View.GONE
        binding.layoutStateFav.visibility = if (type == LotsType.FAVORITES) View.VISIBLE else View.GONE
        binding.expandableFav.parentLayout.findViewById<TextView>(R.id.filter_label).text =
            getString(R.string.offers_state)
        binding.expandableFav.parentLayout.setOnClickListener {
            if (binding.expandableFav.isExpanded) binding.expandableFav.collapse() else binding.expandableFav.expand()
        }

        val base = binding.baseFiltersMylot
        // These watchers are attached before update, so the setText calls in update pass through
        // them and write the trimmed text back.
        watchInput(base.inputIdLot, "id", getString(R.string.OFFER_ID))
        watchInput(base.inputNameLot, "search", getString(R.string.OFFER_TITLE))
        watchInput(base.inputLoginSeller, "seller_login", getString(R.string.SELLER_LOGIN))

        base.selectTypeLots.adapter = ArrayAdapter(this, R.layout.spinner_custom, saleTypes.map { it.second })
        base.selectTypeLots.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val (value, name) = saleTypes[position]
                // The "any" choice has value "", so setFilter stores a null interpritation and the
                // choice does not count as set.
                setFilter("sale_type", value, if (value == "") null else name)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        base.catFilterText.setOnClickListener {
            // Opens the category screen in filter mode; its answer arrives in categoryLauncher.
            activityForResultLauncher.launchSubcategoryActivity(
                isFilters = true,
                categoryName = getString(R.string.select_category),
                startActivityLauncher = categoryLauncher
            )
        }

        binding.filterMylotBtnAccept.setOnClickListener {
            // No data is returned, because the edits are already in the shared list.
            setResult(RESULT_OK)
            finish()
        }

        update()
    }

    /** Shows the current values of the filters in the views. */
    private fun update() {
        val base = binding.baseFiltersMylot
        base.inputIdLot.setText(valueOf("id"))
        base.inputNameLot.setText(valueOf("search"))
        base.inputLoginSeller.setText(valueOf("seller_login"))
        // An unknown value gives -1, which is raised to 0 ("all offers"); "buynow" selects
        // position 2.
        base.selectTypeLots.setSelection(saleTypes.indexOfFirst { it.first == valueOf("sale_type") }.coerceAtLeast(0))
        showCategory()

        if (type == LotsType.FAVORITES) {
            val fav = ExpandHeaderFiltersFavLayoutBinding.bind(binding.expandableFav.secondLayout)
            // The listener is removed so that the check below does not write a filter; it is
            // attached again afterwards.
            fav.favTypeRg.setOnCheckedChangeListener(null)
            // Only "1" selects inactive lots; any other value, "" included, selects active lots.
            fav.favTypeRg.check(if (valueOf("state") == "1") fav.rbfav2.id else fav.rbfav1.id)
            fav.favTypeRg.setOnCheckedChangeListener { _, checkedId ->
                // Active lots are the list's default, so only inactive ones show as a set filter.
                if (checkedId == fav.rbfav2.id) setFilter("state", "1", getString(R.string.INACTIVE_ABOUT_OFFERS))
                else setFilter("state", "0", "")
            }
            binding.expandableFav.expand()
        }
    }

    private fun showCategory() {
        // A missing filter or an empty interpritation shows ALL_CATEGORIES.
        val category = filters.firstOrNull { it.key == "category_id" }
        binding.baseFiltersMylot.catFilterText.text =
            if (category?.interpritation.isNullOrEmpty()) getString(R.string.ALL_CATEGORIES) else category?.interpritation
    }

    /**
     * A missing key or a null value reads as "".
     */
    private fun valueOf(key: String): String = filters.firstOrNull { it.key == key }?.value ?: ""

    /** Sets a filter; a null interpritation (or a blank value) makes it inactive. */
    private fun setFilter(key: String, value: String, interpritation: String?) {
        // An unknown key changes nothing; only the clear item is checked again.
        filters.firstOrNull { it.key == key }?.let {
            it.value = value
            // A blank value always clears the interpritation, whatever name was passed.
            it.interpritation = if (value == "") null else interpritation
        }
        checkFilterClear()
    }

    private fun watchInput(input: EditText, key: String, name: String) {
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                // Input of spaces only trims to "" and makes the filter inactive.
                val text = p0?.toString()?.trim() ?: ""
                setFilter(key, text, name)
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up answers RESULT_OK only after a clear, as on the other filter screens.
        if (clearFilters) setResult(RESULT_OK)
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
