/*
 * Lets the user edit the deal filters for one deal type. Each change is written straight into a
 * filter list held by DealFilters, and the screen finishes with RESULT_OK so the caller can read
 * that list again. onCreate reads the type from the intent, picks that type's list, shows the
 * matching seller, buyer or status sections and attaches text watchers. update then attaches the
 * date, status and accept handlers and copies the list's values back into the views. A filter is
 * found by its key, and for dates also by its operation; a filter counts as active when its
 * interpritation is non-null, which is what decides whether the clear menu item is shown.
 */
package application.market.filetrsandsortsactivity.filters

import android.app.DatePickerDialog
import android.app.TimePickerDialog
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
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import application.market.data.R
import application.market.data.baseFilters.Filter
import application.market.data.filtersObjects.DealFilters
import application.market.data.types.DealType
import application.market.filetrsandsortsactivity.databinding.ActivityFiltersDealsBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import application.market.filetrsandsortsactivity.R as FiltersR

class FiltersDealsActivity : AppCompatActivity() {
    /**
     * Set once the clear action runs and never reset here. update uses it to reset the views, and
     * onSupportNavigateUp uses it to report RESULT_OK even when Accept was not pressed.
     */
    private var clearFilters = false

    /**
     * Parsed from the "DealType" intent extra. While it is null, onCreate skips all setup, update
     * is never called and currentFiltersDeals stays unassigned.
     */
    private var type : DealType? = null

    private lateinit var _binding: ActivityFiltersDealsBinding
    private val binding get() = _binding

    /**
     * Null until onCreateOptionsMenu runs, so calls to checkFilterClear before then change
     * nothing.
     */
    private var clearFiltersItem : MenuItem? = null

    /**
     * Assigned straight from a DealFilters property with no copy made here, so every watcher and
     * listener below edits whatever list that property returns. It is assigned only when type
     * matches one of the five handled values.
     */
    private lateinit var currentFiltersDeals : ArrayList<Filter>


    /**
     * Shows the clear item only when at least one filter has a non-null interpritation. It hides
     * the item first, then turns it on for each active filter. return@forEach ends the lambda only
     * for that item and the loop goes on, which gives the same result because visibility is only
     * ever set back to true. Example: interpritations null, "X", null leave the item visible.
     */
    private fun checkFilterClear(){
        clearFiltersItem?.isVisible = false
        currentFiltersDeals.forEach {
            if(it.interpritation != null){
                clearFiltersItem?.isVisible = true
                return@forEach
            }
        }

    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_listing_filters, menu)
        // Item 0 of this menu resource is taken as the clear button, and onOptionsItemSelected
        // matches it by R.id.clear_filters_menu_btn.
        clearFiltersItem = menu?.getItem(0)

        val menuItemName = applicationContext.getString(R.string.clear)
        val s = SpannableString(menuItemName.uppercase())
        // One color span covers the whole upper-cased title, from index 0 to its length.
        s.setSpan(ForegroundColorSpan(ContextCompat.getColor(this,R.color.greenWaterBlue)), 0, s.length, 0)
        clearFiltersItem?.title = s

        // Needed here because the item did not exist yet while onCreate and the watchers were
        // filling the filters, so its visibility has to be set now from the current list.
        checkFilterClear()

        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The type check guards the type!! below; with no type, nothing is cleared. Every item,
        // including home, is still passed to super.
        if (item.itemId == R.id.clear_filters_menu_btn && type !=null) {
            clearFilters = true
            // Empties this type's filters in DealFilters. The flag set above makes the following
            // update reset the status group and the date fields before it refills the inputs from
            // the list.
            DealFilters.clearTypeFilter(type!!)
            checkFilterClear()
            update()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before setContentView because its root view is what gets shown.
        _binding = ActivityFiltersDealsBinding.inflate(layoutInflater)

        supportActionBar?.title = applicationContext.getString(R.string.filter)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        enableEdgeToEdge()
        setContentView(binding.root)

        // With edge-to-edge drawing, the root is padded by the system bar insets so content does
        // not sit under the status or navigation bars. The insets are returned unchanged, so child
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }


        // valueOf throws IllegalArgumentException if the extra is not an exact DealType name; a
        // missing extra leaves type null.
        intent.getStringExtra("DealType")?.let { type = DealType.valueOf(it) }



        // All setup, including the text watchers and the first update, happens only for a known
        // type.
        if(type != null){
            val filterBinding = binding.baseFiltersDeals

            // All optional sections start hidden, and the when below shows only the ones for this
            // type. The seller section is shown for buy types, the buyer section for sell types,
            // and the deal status section only for SELL_IN_WORK.
            filterBinding.filterSellerLayout.visibility = View.GONE
            filterBinding.filterBuyerLayout.visibility = View.GONE
            binding.dealTypeLayout.visibility = View.GONE

            when (type!!) {
                DealType.BUY_IN_WORK -> {
                    currentFiltersDeals = DealFilters.filtersBuysInWork
                    filterBinding.filterSellerLayout.visibility = View.VISIBLE
                }
                DealType.BUY_ARCHIVE -> {
                    currentFiltersDeals = DealFilters.filtersBuysArchive
                    filterBinding.filterSellerLayout.visibility = View.VISIBLE
                }
                DealType.SELL_ALL -> {
                    currentFiltersDeals = DealFilters.filtersSalesAll
                    filterBinding.filterBuyerLayout.visibility = View.VISIBLE
                }
                DealType.SELL_IN_WORK -> {
                    currentFiltersDeals = DealFilters.filtersSalesInWork
                    binding.dealTypeLayout.visibility = View.VISIBLE
                    filterBinding.filterBuyerLayout.visibility = View.VISIBLE
                }
                DealType.SELL_ARCHIVE -> {
                    currentFiltersDeals = DealFilters.filtersSalesArchive
                    filterBinding.filterBuyerLayout.visibility = View.VISIBLE
                }
                else -> {}
            }


            // The seven watchers below follow one pattern. Before an edit, the scroll view moves
            // to the field with an offset of 60 below its top. After the edit, the filter with the
            // field's key gets the trimmed text and a label, or, when the text is blank, an empty
            // value and a null label. If the key is not in the list, firstOrNull returns null and
            // the edit is dropped.
            filterBinding.inputSellerLogin.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    binding.nestedScrollViewDF.smoothScrollTo(filterBinding.inputSellerLogin.left, filterBinding.inputSellerLogin.top + 60)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Blank covers null, empty and whitespace-only input, so "  " clears the
                    // filter rather than storing spaces.
                    if (s.isNullOrBlank()) {
                        currentFiltersDeals.firstOrNull { it.key == "seller_login" }?.let {
                            it.value = ""
                            it.interpritation = null
                        }
                    } else {
                        currentFiltersDeals.firstOrNull { it.key == "seller_login" }?.let {
                            // Example: typing " abc " stores the value "abc" with the SELLER_LOGIN
                            // label, which makes checkFilterClear show the clear item.
                            it.value = s.toString().trim()
                            it.interpritation = getString(R.string.SELLER_LOGIN)
                        }
                    }
                    // Runs after every edit so the clear item follows the list as the user types.
                    checkFilterClear()
                }
            })

            // The seller id field fills the "seller_id" filter, labeled SELLER_ID.
            filterBinding.inputIdSeller.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    binding.nestedScrollViewDF.smoothScrollTo(filterBinding.inputIdSeller.left, filterBinding.inputIdSeller.top + 60)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrBlank()) {
                        currentFiltersDeals.firstOrNull { it.key == "seller_id" }?.let {
                            it.value = ""
                            it.interpritation = null
                        }
                    } else {
                        currentFiltersDeals.firstOrNull { it.key == "seller_id" }?.let {
                            it.value = s.toString().trim()
                            it.interpritation = getString(R.string.SELLER_ID)
                        }
                    }
                    checkFilterClear()
                }
            })
            // The buyer fields fill "buyer_login" and "buyer_id", which only the sell types show
            // on screen.
            filterBinding.inputBuyerLogin.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    binding.nestedScrollViewDF.smoothScrollTo(filterBinding.inputBuyerLogin.left, filterBinding.inputBuyerLogin.top + 60)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrBlank()) {
                        currentFiltersDeals.firstOrNull { it.key == "buyer_login" }?.let {
                            it.value = ""
                            it.interpritation = null
                        }
                    } else {
                        currentFiltersDeals.firstOrNull { it.key == "buyer_login" }?.let {
                            it.value = s.toString().trim()
                            it.interpritation = getString(R.string.BUYER_LOGIN)
                        }
                    }
                    checkFilterClear()
                }
            })

            filterBinding.inputIdBuyer.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    binding.nestedScrollViewDF.smoothScrollTo(filterBinding.inputIdBuyer.left, filterBinding.inputIdBuyer.top + 60)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrBlank()) {
                        currentFiltersDeals.firstOrNull { it.key == "buyer_id" }?.let {
                            it.value = ""
                            it.interpritation = null
                        }
                    } else {
                        currentFiltersDeals.firstOrNull { it.key == "buyer_id" }?.let {
                            it.value = s.toString().trim()
                            it.interpritation = getString(R.string.BUYER_ID)
                        }
                    }
                    checkFilterClear()
                }
            })

            // The lot id field fills the "offer_id" filter.
            filterBinding.inputIdLot.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    binding.nestedScrollViewDF.smoothScrollTo(filterBinding.inputIdLot.left, filterBinding.inputIdLot.top + 60)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrBlank()) {
                        currentFiltersDeals.firstOrNull { it.key == "offer_id" }?.let {
                            it.value = ""
                            it.interpritation = null
                        }
                    } else {
                        currentFiltersDeals.firstOrNull { it.key == "offer_id" }?.let {
                            it.value = s.toString().trim()
                            it.interpritation = getString(R.string.OFFER_ID)
                        }
                    }
                    checkFilterClear()
                }
            })
            // The order id field uses the bare key "id", labeled ORDER_ID.
            filterBinding.inputOrderIdLot.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    binding.nestedScrollViewDF.smoothScrollTo(filterBinding.inputOrderIdLot.left, filterBinding.inputOrderIdLot.top + 60)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrBlank()) {
                        currentFiltersDeals.firstOrNull { it.key == "id" }?.let {
                            it.value = ""
                            it.interpritation = null
                        }
                    } else {
                        currentFiltersDeals.firstOrNull { it.key == "id" }?.let {
                            it.value = s.toString().trim()
                            it.interpritation = getString(R.string.ORDER_ID)
                        }
                    }
                    checkFilterClear()
                }
            })
            // The lot name field fills the "search" filter, labeled OFFER_TITLE.
            filterBinding.inputNameLot.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    binding.nestedScrollViewDF.smoothScrollTo(filterBinding.inputNameLot.left, filterBinding.inputNameLot.top + 60)
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s.isNullOrBlank()) {
                        currentFiltersDeals.firstOrNull { it.key == "search" }?.let {
                            it.value = ""
                            it.interpritation = null
                        }
                    } else {
                        currentFiltersDeals.firstOrNull { it.key == "search" }?.let {
                            it.value = s.toString().trim()
                            it.interpritation = getString(R.string.OFFER_TITLE)
                        }
                    }
                    checkFilterClear()
                }
            })


            // Called after the watchers are attached, so the setText calls in update also go
            // through them and write each value back trimmed and labeled.
            update()
        }
    }

    /**
     * Attaches the date, status and accept handlers, resets the views when the clear flag is set,
     * then copies every filter value in currentFiltersDeals into its view. It runs once from
     * onCreate and again after each clear; setOnClickListener and setOnCheckedChangeListener
     * replace the earlier handlers rather than adding to them. Handlers are attached before values
     * are restored, so restoring a status also fires the group listener.
     */
    private fun update(){
        binding.baseFiltersDeals.datePickerFrom.setOnClickListener {
            // The field's tag holds the chosen time in epoch milliseconds. When it is present it
            // seeds both pickers; otherwise they open at the current time.
            val calendarTime = Calendar.getInstance()

            if (it.tag != null) {
                calendarTime.timeInMillis = it.tag as Long
            }

            var year = calendarTime.get(Calendar.YEAR)
            var month = calendarTime.get(Calendar.MONTH)
            var dayOfMonth = calendarTime.get(Calendar.DAY_OF_MONTH)
            var hour = calendarTime.get(Calendar.HOUR_OF_DAY)
            var minute = calendarTime.get(Calendar.MINUTE)


            // Picking a date opens a time picker in 24-hour mode. The field, its tag and the
            // filter are updated only when both dialogs are confirmed, so cancelling either one
            // leaves them unchanged.
            val datePicker = DatePickerDialog(
                this,
                { _, selectedYear, selectedMonth, selectedDay ->
                    year = selectedYear
                    month = selectedMonth
                    dayOfMonth = selectedDay

                    TimePickerDialog(
                        this,
                        { _, selectedHour, selectedMinute ->
                            hour = selectedHour
                            minute = selectedMinute

                            val selectedDateTime = Calendar.getInstance()
                            // Month is zero-based in both DatePickerDialog and Calendar, so it
                            // passes through unchanged; seconds are set to 0.
                            selectedDateTime.set(year, month, dayOfMonth, hour, minute, 0)

                            val format = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                            binding.baseFiltersDeals.datePickerFrom.setText(format.format(selectedDateTime.timeInMillis))
                            // The tag keeps milliseconds for the pickers, while the filter below
                            // stores whole seconds.
                            binding.baseFiltersDeals.datePickerFrom.tag = selectedDateTime.timeInMillis

                            // The lower bound is the created_ts filter with operation "gte". The
                            // upper bound shares the key and differs only by "lte", so both
                            // handlers must match on key and operation.
                            currentFiltersDeals.find { it.key == "created_ts" && it.operation == "gte"
                            }?.let {
                                // Example: 90,061,000 ms becomes "90061", because integer division
                                // drops the milliseconds.
                                it.value = (selectedDateTime.timeInMillis / 1000).toString()
                                it.interpritation = getString(R.string.time_create_from)
                            }
                        },
                        hour,
                        minute,
                        true
                    ).show()
                },
                year,
                month,
                dayOfMonth
            )

            // The To field's tag sets the latest date this picker offers, so a start day after the
            // chosen end day cannot be picked. Only the day is limited; the time picker that
            // follows has no bound.
            if (binding.baseFiltersDeals.datePickerTo.tag != null) {
                val max = binding.baseFiltersDeals.datePickerTo.tag as Long
                datePicker.datePicker.maxDate = max
            }

            datePicker.show()
        }


        // Mirrors the From handler for the upper bound: it uses its own tag and writes the "lte"
        // filter.
        binding.baseFiltersDeals.datePickerTo.setOnClickListener {

            val calendarTime = Calendar.getInstance()

            if (it.tag != null) {
                calendarTime.timeInMillis = it.tag as Long
            }

            var year = calendarTime.get(Calendar.YEAR)
            var month = calendarTime.get(Calendar.MONTH)
            var dayOfMonth = calendarTime.get(Calendar.DAY_OF_MONTH)
            var hour = calendarTime.get(Calendar.HOUR_OF_DAY)
            var minute = calendarTime.get(Calendar.MINUTE)

            val datePicker = DatePickerDialog(
                this,
                { _, selectedYear, selectedMonth, selectedDay ->
                    year = selectedYear
                    month = selectedMonth
                    dayOfMonth = selectedDay

                    TimePickerDialog(
                        this,
                        { _, selectedHour, selectedMinute ->
                            hour = selectedHour
                            minute = selectedMinute

                            val selectedDateTime = Calendar.getInstance()
                            selectedDateTime.set(year, month, dayOfMonth, hour, minute, 0)

                            val format = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                            binding.baseFiltersDeals.datePickerTo.setText(format.format(selectedDateTime.timeInMillis))
                            binding.baseFiltersDeals.datePickerTo.tag = selectedDateTime.timeInMillis

                            currentFiltersDeals.find {
                                    it.key == "created_ts" && it.operation == "lte" }?.let {
                                            it.value = (selectedDateTime.timeInMillis / 1000).toString()
                                            it.interpritation = getString(R.string.time_create_to)
                            }
                        },
                        hour,
                        minute,
                        true
                    ).show()
                },
                year,
                month,
                dayOfMonth
            )

            // The From field's tag sets the earliest date this picker offers.
            if (binding.baseFiltersDeals.datePickerFrom.tag != null) {
                val min = binding.baseFiltersDeals.datePickerFrom.tag as Long
                datePicker.datePicker.minDate = min
            }
            datePicker.show()
        }

        // Tag 1 marks the checked button, so tapping it again unchecks the group
        val radioListener = View.OnClickListener { btn ->

            if (btn.tag == 1) {
                // A second tap on the marked button clears the group and empties both status
                // filters right here. This is needed because clearCheck sends -1 to the group
                // listener, which matches no branch.
                binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.deal_type_rg).clearCheck()
                btn.tag = 0
                currentFiltersDeals.firstOrNull { it.key == "parcel_sent" }?.apply {
                    value = ""
                    interpritation = null
                }
                currentFiltersDeals.firstOrNull { it.key == "paid" }?.apply {
                    value = ""
                    interpritation = null
                }
            } else {
                // Otherwise all four marks are reset so that only the tapped button carries tag 1,
                // and check keeps the group on it. The group listener then sets the filters.
                binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb1).tag = 0
                binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb2).tag = 0
                binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb3).tag = 0
                binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb4).tag = 0

                binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.deal_type_rg).check(btn.id)
                btn.tag = 1
            }
            checkFilterClear()
        }

        // All four buttons share one listener, which tells them apart only by the view it
        // receives.
        binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb1).setOnClickListener(radioListener)
        binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb2).setOnClickListener(radioListener)
        binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb3).setOnClickListener(radioListener)
        binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb4).setOnClickListener(radioListener)


        // Each button sets one of two filters to "true" or "false" and empties the other, so a
        // choice in this group leaves at most one of parcel_sent and paid active. Example: rb3
        // gives paid = "true" with the PAID_ABOUT_ORDERS label, and parcel_sent = "" with no
        // label. An id that matches no branch, such as -1 after clearCheck, leaves both filters as
        // they were.
        binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.deal_type_rg)
            .setOnCheckedChangeListener { _, i ->
                when(i){
                    FiltersR.id.rb1 -> {
                        currentFiltersDeals.firstOrNull { it.key == "parcel_sent" }?.apply {
                            value = "true"
                            interpritation = getString(R.string.SENT_ABOUT_ORDERS)
                        }
                        currentFiltersDeals.firstOrNull { it.key == "paid" }?.apply {
                            value = ""
                            interpritation = null
                        }
                    }
                    FiltersR.id.rb2 -> {
                        currentFiltersDeals.firstOrNull { it.key == "parcel_sent" }?.apply {
                            value = "false"
                            interpritation = getString(R.string.WAITING_FOR_SHIPMENT_ABOUT_ORDERS)
                        }
                        currentFiltersDeals.firstOrNull { it.key == "paid" }?.apply {
                            value = ""
                            interpritation = null
                        }
                    }
                    FiltersR.id.rb3 -> {
                        currentFiltersDeals.firstOrNull { it.key == "parcel_sent" }?.apply {
                            value = ""
                            interpritation = null
                        }

                        currentFiltersDeals.firstOrNull { it.key == "paid" }?.apply {
                            value = "true"
                            interpritation = getString(R.string.PAID_ABOUT_ORDERS)
                        }
                    }
                    FiltersR.id.rb4 -> {
                        currentFiltersDeals.firstOrNull { it.key == "parcel_sent" }?.apply {
                            value = ""
                            interpritation = null

                        }
                        currentFiltersDeals.firstOrNull { it.key == "paid" }?.apply {
                            value = "false"
                            interpritation = getString(R.string.WAITING_FOR_PAYMENT_ABOUT_ORDERS)
                        }

                    }
                }
                checkFilterClear()
            }
        val listArray = arrayListOf(
            getString(R.string.without_reviews_filter),
            getString(R.string.without_my_reviews),
            getString(R.string.with_my_reviews),
            getString(R.string.with_my_positive_reviews),
            getString(R.string.with_my_neutral_reviews),
            getString(R.string.with_my_negative_reviews),

            getString(R.string.without_reviews_to_me),
            getString(R.string.with_reviews_to_me),
            getString(R.string.with_positive_reviews_to_me),
            getString(R.string.with_neutral_reviews_to_me),
            getString(R.string.with_negative_reviews_to_me))

        binding.baseFiltersDeals.selectTypeReports.adapter = ArrayAdapter(
            applicationContext,
            android.R.layout.simple_list_item_1, listArray)
        binding.baseFiltersDeals.selectTypeReports.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        // Accept always returns RESULT_OK. The filters were already written into the list as the
        // user edited, so nothing more is saved here.
        binding.filterBtnAccept.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }
        // Runs after the clear action. It re-reads this type's list from DealFilters after
        // clearTypeFilter, unchecks the status group and empties both date fields and their
        // tags.
        if(clearFilters){

            // clearCheck fires the group listener with -1, which changes no filter. The tags are
            // then reset so the next tap on any button checks it instead of unchecking it.
            binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.deal_type_rg).clearCheck()
            binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb1).tag = 0
            binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb2).tag = 0
            binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb3).tag = 0
            binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb4).tag = 0
            when (type!!) {
                DealType.BUY_IN_WORK -> currentFiltersDeals = DealFilters.filtersBuysInWork
                DealType.BUY_ARCHIVE -> currentFiltersDeals = DealFilters.filtersBuysArchive
                DealType.SELL_ALL -> currentFiltersDeals = DealFilters.filtersSalesAll
                DealType.SELL_IN_WORK -> currentFiltersDeals = DealFilters.filtersSalesInWork
                DealType.SELL_ARCHIVE -> currentFiltersDeals = DealFilters.filtersSalesArchive
                else -> {}
            }
            binding.baseFiltersDeals.datePickerTo.setText(null)
            binding.baseFiltersDeals.datePickerTo.tag = null
            binding.baseFiltersDeals.datePickerFrom.setText(null)
            binding.baseFiltersDeals.datePickerFrom.tag = null
        }

        // Copies each filter into its view by key. The setText and check calls run the handlers
        // attached above, which write the same values back. Keys not listed here are skipped.
        currentFiltersDeals.forEach {
            when(it.key){
                "seller_login" -> {
                    binding.baseFiltersDeals.inputSellerLogin.setText(it.value)
                }
                "seller_id" -> {
                    binding.baseFiltersDeals.inputIdSeller.setText(it.value)
                }
                "buyer_login" -> {
                    binding.baseFiltersDeals.inputBuyerLogin.setText(it.value)
                }
                "buyer_id" -> {
                    binding.baseFiltersDeals.inputIdBuyer.setText(it.value)
                }

                "offer_id" -> {
                    binding.baseFiltersDeals.inputIdLot.setText(it.value)

                }
                "id" -> {
                    binding.baseFiltersDeals.inputOrderIdLot.setText(it.value)
                }
                "search" -> {
                    binding.baseFiltersDeals.inputNameLot.setText(it.value)
                }
                "parcel_sent" -> {
                    // Only "true" and "false" check a button; any other value, including "",
                    // leaves the group as it is. Tag 1 marks the restored button so a later tap on
                    // it unchecks it, and the expandable section opens so the choice is in view.
                    when (it.value) {
                        "true" -> {
                            binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.deal_type_rg).check(FiltersR.id.rb1)
                            binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb1).tag = 1
                            binding.expandable.expand()
                        }
                        "false" -> {
                            binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.deal_type_rg).check(FiltersR.id.rb2)
                            binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb2).tag = 1
                            binding.expandable.expand()
                        }
                    }
                }
                "paid" -> {
                    // If parcel_sent and paid both hold a value, the one that comes later in the
                    // list is checked. Through the group listener, checking it also empties the
                    // other filter.
                    when (it.value) {
                        "true" -> {
                            binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.deal_type_rg).check(FiltersR.id.rb3)
                            binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb3).tag = 1
                            binding.expandable.expand()
                        }
                        "false" -> {
                            binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.deal_type_rg).check(FiltersR.id.rb4)
                            binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb4).tag = 1
                            binding.expandable.expand()

                        }
                    }
                }
                "created_ts" -> {
                    // An empty value means no bound is set. Otherwise the stored seconds are
                    // multiplied by 1000 back to milliseconds for both the text and the tag, so
                    // "90061" becomes 90,061,000. toLong throws NumberFormatException on a
                    // non-numeric value.
                    if (it.value != "") {
                        when (it.operation) {
                            "lte" -> {
                                val format = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                                binding.baseFiltersDeals.datePickerTo.setText(format.format(it.value.toLong() * 1000))
                                binding.baseFiltersDeals.datePickerTo.tag = it.value.toLong() * 1000
                            }
                            "gte" -> {
                                val format = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
                                binding.baseFiltersDeals.datePickerFrom.setText(format.format(it.value.toLong() * 1000))
                                binding.baseFiltersDeals.datePickerFrom.tag = it.value.toLong() * 1000
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Going back through the up arrow reports RESULT_OK only after a clear, so the caller
        // knows the filters changed; otherwise no result is set here.
        if(clearFilters) setResult(RESULT_OK)
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }


}
