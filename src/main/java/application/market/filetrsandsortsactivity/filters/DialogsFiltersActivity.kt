/*
 * Lets the user edit the shared message-dialog filters held in MsgFilters.filters and then return
 * to the caller. update() wires the views to that list: two radio buttons switch the about-offer
 * and about-order entries, and three text fields write the object_id, interlocutor_id and
 * interlocutor_login entries. After each change checkFilterClear runs, so the menu's clear item
 * shows only while some filter has a non-null interpritation. update() runs from onCreate and
 * again after the clear item is pressed, so whatever it registers must tolerate repeat calls. The
 * filters travel through MsgFilters, not through the activity result.
 */
package application.market.filetrsandsortsactivity.filters

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import application.market.base_front.BaseActivity
import application.market.data.R
import application.market.data.baseFilters.Filter
import application.market.data.filtersObjects.MsgFilters
import application.market.filetrsandsortsactivity.databinding.ActivityDialogsFiltersBinding

import java.util.Locale
import application.market.filetrsandsortsactivity.R as FiltersR

/**
 * Keeps no filter data of its own; every edit goes straight into MsgFilters.filters, so the
 * changes stay in place whichever way the activity is left.
 */
class DialogsFiltersActivity : BaseActivity() {

    private lateinit var _binding: ActivityDialogsFiltersBinding
    private val binding get() = _binding

    private var dialogcURL = ""
    /**
     * Rebuilt from scratch by configureFilterString, with one key/value pair for each filter that
     * has a non-null interpritation.
     */
    private var filterString = ""
    /**
     * Set when the clear item is pressed and never reset, so every later update() also clears the
     * radio group and the filters, and the up button then reports RESULT_OK.
     */
    private var clearFilters = false
    /**
     * Guards the TextWatcher registration in update(); without it, each repeat call would stack
     * another watcher on every field.
     */
    private var watchersAdded = false

    /**
     * Stays null until onCreateOptionsMenu runs, so checkFilterClear calls made before then change
     * nothing.
     */
    private var clearFiltersItem: MenuItem? = null


    /**
     * Hides the item first and shows it again only on finding a filter with a non-null
     * interpritation, so an empty filter list leaves it hidden. Example: if only
     * interlocutor_login is filled in, the loop finds that entry and the item becomes visible.
     */
    internal fun checkFilterClear(){
        clearFiltersItem?.isVisible = false
        for(filter in MsgFilters.filters){
            if(filter.interpritation == null) continue else{
                clearFiltersItem?.isVisible = true
                break
            }
        }
    }

    @SuppressLint("ResourceType")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_listing_filters, menu)
        // Takes the first menu item as the clear button, the same item onOptionsItemSelected
        // matches by id.
        clearFiltersItem = menu?.getItem(0)
        val string = applicationContext.getString(R.string.clear)
        // Locale.ROOT keeps the uppercase result independent of the device locale.
        val newString: CharSequence = string.uppercase (Locale.ROOT)
        val spannableString = SpannableString(newString)
        // The span covers the whole title, from 0 to its length, so every character gets the
        // color.
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.greenWaterBlue)), 0, spannableString.length, 0)
        clearFiltersItem?.title = spannableString
        // Sets the starting visibility now that the item exists.
        checkFilterClear()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Empties the shared filters and then reruns update(), which rewrites the views from the
        // empty list; because clearFilters is now true, update() also resets the radio check and
        // tags.
        if(item.itemId == R.id.clear_filters_menu_btn){
            clearFilters = true
            MsgFilters.apply {
                clearFilters()
            }
            checkFilterClear()
            update()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityDialogsFiltersBinding.inflate(layoutInflater)

        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // All view wiring lives in update(), so the clear action can reuse it.
        update()
    }

    private fun update(){
        // Typed as Android's SDK declares it (nullable): the launcher puts no "dialog_curl", which reads as "null".
        dialogcURL =
            (intent.getStringExtra("dialog_curl") as String?).toString()
        supportActionBar?.title = applicationContext.getString(R.string.filter)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.expandable.parentLayout.findViewById<TextView>(R.id.filter_label)
            .text = applicationContext.getString(R.string.CONVERSATIONS)

        // Only rebuilds filterString; no count is computed.
        updateDialogFilterCount()
        // The section starts expanded, and tapping its header toggles it.
        binding.expandable.expand()
        binding.expandable.parentLayout.setOnClickListener {
            if(binding.expandable.isExpanded){
                binding.expandable.collapse()
            }else{
                binding.expandable.expand()
            }
        }

        binding.baseFiltersDialogs.inputMsgSearch.setOnClickListener {
            activityLauncher.launchSearchMessageActivity()
        }

        // Two choices, in order: search in input messages, then search in output messages.
        val choiceList = arrayListOf<CharSequence>(
            this.getString(R.string.search_in_input_messages),
            this.getString(R.string.search_in_output_messages)
        )
        binding.baseFiltersDialogs.selectTypeMsg.setAdapter(ArrayAdapter<CharSequence>(this.applicationContext, android.R.layout.simple_list_item_1, choiceList))
        val rb1 = binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb1)
        val rb2 = binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb2)
        // Tag 1 marks the checked button, so clicking it again unchecks it and clears the filters
        val listener = View.OnClickListener { v ->
            if (v.tag == 1) {
                // clearCheck passes id -1 to the checked-change listener, which matches neither
                // branch, so both filters are reset by hand here.
                binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.dialogs_type_rg).clearCheck()
                v.tag = 0
                MsgFilters.filters[0].value = ""
                MsgFilters.filters[0].interpritation = null
                MsgFilters.filters[1].value = ""
                MsgFilters.filters[1].interpritation = null
            } else {
                // Both tags are reset before checking, so the button that was marked 1 is not
                // treated as still checked on its next click; check(v.id) then lets the listener
                // below set the filter values.
                binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb1).tag = 0
                binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb2).tag = 0
                binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.dialogs_type_rg).check(v.id)
                v.tag = 1
            }
            updateDialogFilterCount()
            checkFilterClear()
        }
        rb1.setOnClickListener(listener)
        rb2.setOnClickListener(listener)

        // Keeps filters[0] and filters[1] mutually exclusive. rb1 makes filters[0] active with the
        // value "true" and empties filters[1], and rb2 does the reverse. This listener writes by
        // index, while the restore loop at the end reads by the keys about_offer and about_order,
        // so the list must keep those entries in that order.
        binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.dialogs_type_rg).setOnCheckedChangeListener { radioGroup, i ->
            if(i == FiltersR.id.rb1){
                MsgFilters.filters[0].value = "true"
                MsgFilters.filters[0].interpritation = applicationContext.getString(R.string.ABOUT_OFFERS)
                MsgFilters.filters[1].value = ""
                MsgFilters.filters[1].interpritation = null
            }else if(i == FiltersR.id.rb2){
                MsgFilters.filters[1].value = "true"
                MsgFilters.filters[1].interpritation = applicationContext.getString(R.string.ABOUT_ORDERS)
                MsgFilters.filters[0].value = ""
                MsgFilters.filters[0].interpritation = null
            }
            checkFilterClear()
        }
        // Runs only on the first update(); the TextViews outlive the activity's repeat calls, so
        // their watchers stay attached.
        if (!watchersAdded) {
        watchersAdded = true
        binding.baseFiltersDialogs.inputIdObject.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Before each edit, scrolls to the field's left edge and to 60 pixels below its
                // top.
                binding.nestedScrollViewDF.smoothScrollTo(
                    binding.baseFiltersDialogs.inputIdObject.left,
                    binding.baseFiltersDialogs.inputIdObject.top+60)
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun afterTextChanged(p0: Editable?) {
                // Non-blank text stores the trimmed value together with a non-null interpritation,
                // which marks the filter active; null or blank text empties the value and nulls
                // the interpritation. Example: typing " 42 " stores "42". If no entry has the key
                // object_id, key stays null and nothing is stored.
                if(p0 != null && p0.isNotBlank()){
                    var key: Filter? = null
                    val listKeys = MsgFilters.filters
                    for(filter in listKeys){
                        if(filter.key == "object_id"){
                            key = filter
                            break
                        }
                    }
                    key?.value = p0.toString().trim()
                    key?.interpritation = getString(R.string.OFFER_TITLE)
                }else{
                    var key: Filter? = null
                    val listKeys = MsgFilters.filters
                    for(filter in listKeys){
                        if(filter.key == "object_id"){
                            key = filter
                            break
                        }
                    }
                    key?.value = ""
                    key?.interpritation = null
                }
                checkFilterClear()
            }
        })
        // Same rule as the object field, applied to the interlocutor_id entry.
        binding.baseFiltersDialogs.inputIdInterlocutor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.nestedScrollViewDF.smoothScrollTo(
                    binding.baseFiltersDialogs.inputIdInterlocutor.left,
                    binding.baseFiltersDialogs.inputIdInterlocutor.top+60)
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun afterTextChanged(p0: Editable?) {
                if(p0 != null && p0.isNotBlank()) {
                    var key: Filter? = null
                    val listKeys = MsgFilters.filters
                    for (filter in listKeys) {
                        if (filter.key == "interlocutor_id") {
                            key = filter
                            break
                        }
                    }
                    key?.value = p0.toString().trim()
                    key?.interpritation = getString(R.string.OFFER_TITLE)
                }else{
                    var key: Filter? = null
                    val listKeys = MsgFilters.filters
                    for (filter in listKeys) {
                        if (filter.key == "interlocutor_id") {
                            key = filter
                            break
                        }
                    }
                    key?.value = ""
                    key?.interpritation = null
                }
                checkFilterClear()
            }
        })
        // Same rule again, applied to the interlocutor_login entry.
        binding.baseFiltersDialogs.inputLoginInterlocutor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                binding.nestedScrollViewDF.smoothScrollTo(
                    binding.baseFiltersDialogs.inputLoginInterlocutor.left,
                    binding.baseFiltersDialogs.inputLoginInterlocutor.top+60)
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun afterTextChanged(p0: Editable?) {
                if(p0 != null && p0.isNotBlank()) {
                    var key: Filter? = null
                    val listKeys = MsgFilters.filters
                    for (filter in listKeys) {
                        if (filter.key == "interlocutor_login") {
                            key = filter
                            break
                        }
                    }
                    key?.value = p0.toString().trim()
                    key?.interpritation = getString(R.string.OFFER_TITLE)
                }else{
                    var key: Filter? = null
                    val listKeys = MsgFilters.filters
                    for (filter in listKeys) {
                        if (filter.key == "interlocutor_login") {
                            key = filter
                            break
                        }
                    }
                    key?.value = ""
                    key?.interpritation = null
                }
                checkFilterClear()
            }
        })
        }

        // Reports RESULT_OK and closes; the chosen filters are already in MsgFilters.
        binding.filterDialogBtnAccept.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        // After a clear, the check state and tags are reset before the restore loop, so nothing
        // reappears selected.
        if (clearFilters) {
            binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.dialogs_type_rg).clearCheck()
            rb1.tag = 0
            rb2.tag = 0
            MsgFilters.clearFilters()
        }

        // Writes the stored filters back into the views. setText fires the watchers registered
        // above, which store the same values again. Checking a radio button fires the
        // checked-change listener.
        for(filter in MsgFilters.filters){
            when(filter.key) {
                "object_id" -> {
                    binding.baseFiltersDialogs.inputIdObject.setText(filter.value)
                }

                "interlocutor_id" -> {
                    binding.baseFiltersDialogs.inputIdInterlocutor.setText(filter.value)
                }

                "interlocutor_login" -> {
                    binding.baseFiltersDialogs.inputLoginInterlocutor.setText(filter.value)
                }

                "about_offer" -> {
                    if (filter.value == "true") {
                        binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.dialogs_type_rg)
                            .check(FiltersR.id.rb1)
                        // Tag 1 marks this button as checked, so the next click on it unchecks it
                        // and resets both filters.
                        binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb1).tag = 1
                        // Expanded so that a restored selection is visible.
                        binding.expandable.expand()
                    }
                }

                "about_order" -> {
                    if (filter.value == "true") {
                        binding.expandable.secondLayout.findViewById<RadioGroup>(FiltersR.id.dialogs_type_rg)
                            .check(FiltersR.id.rb2)
                        binding.expandable.secondLayout.findViewById<RadioButton>(FiltersR.id.rb2).tag = 1
                        binding.expandable.expand()
                    }
                }
            }
        }
    }

    /**
     * Numbers only the active filters, starting at 1, and starts each pair with "&". Example: if
     * interlocutor_id holds 7 and about_order holds true, in that list order, the result is
     * "&filter_1_key=interlocutor_id&filter_1_value=7&filter_2_key=about_order&filter_2_value=true".
     * Values are inserted exactly as stored, without encoding.
     */
    private fun configureFilterString(){
        filterString = ""
        var i = 1
        val listKeys = MsgFilters.filters
        for (filter in listKeys){
            if(filter.interpritation != null){
                filterString = "$filterString&filter_${i}_key=${filter.key}&filter_${i}_value=${filter.value}"
                ++i
            }
        }
    }

    private fun updateDialogFilterCount(){
        configureFilterString()
    }

    override fun onSupportNavigateUp(): Boolean {
        // After a clear, tells the caller that the filters changed even though accept was not
        // pressed.
        if (clearFilters)
            setResult(RESULT_OK)
        // Hands navigation to the back dispatcher, which by default finishes the activity.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
