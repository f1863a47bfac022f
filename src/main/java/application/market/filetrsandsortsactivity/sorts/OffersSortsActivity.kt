/*
 * Lets the user choose a sort order for one kind of lot list, named by the "LotsType" intent
 * extra, and returns it through the shared listingData.sort. Every type named in the when blocks
 * loads the stored sort on start and saves it on click, all into the same listingData.sort. Any
 * other type starts from a blank Sort and saves nothing. The chosen row is marked by showing its
 * first and third children, with time_end1 as the default. A click on any of the ten rows decodes
 * the row's tag into key and value, records its id and display text, then returns RESULT_OK and
 * closes.
 */
package application.market.filetrsandsortsactivity.sorts

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get

import application.market.data.baseFilters.Sort
import application.market.data.globalObjects.listingData
import application.market.data.types.LotsType
import application.market.filetrsandsortsactivity.R
import application.market.filetrsandsortsactivity.databinding.ActivitySortLotsBinding
import application.market.data.R as DataR

class OffersSortsActivity : AppCompatActivity() {

    private lateinit var _binding: ActivitySortLotsBinding
    private val binding get() = _binding
    /**
     * Kept when the intent carries no "LotsType" extra.
     */
    private var type = LotsType.MYLOT_ACTIVE
    /**
     * Blank unless onCreate swaps in the shared listingData.sort; after that swap both names point
     * to one object, so the listener's edits reach it even before the explicit store.
     */
    var sort = Sort("", "", null, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySortLotsBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        intent.getStringExtra("LotsType")?.let{
            // valueOf throws IllegalArgumentException if the extra is not an exact LotsType name.
            type = LotsType.valueOf(it)
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(DataR.string.sort)
        // Each listed branch runs the same copy; a type outside them keeps the blank Sort, so the
        // default row gets marked.
        when (type) {
            LotsType.MYLOT_ACTIVE -> {
                listingData.sort?.let { sort = it }
            }
            LotsType.NEED_RESPOSE -> {
                listingData.sort?.let { sort = it }
            }
            LotsType.ALL_PROPOSAL-> {
                listingData.sort?.let { sort = it }
            }
            LotsType.MYLOT_UNACTIVE-> {
                listingData.sort?.let { sort = it }
            }
            LotsType.MYBIDLOTS_ACTIVE-> {
                listingData.sort?.let { sort = it }
            }
            LotsType.MYBIDLOTS_UNACTIVE-> {
                listingData.sort?.let { sort = it }
            }
            LotsType.MYLOT_FUTURE-> {
                listingData.sort?.let { sort = it }
            }
            LotsType.FAVORITES-> {
                listingData.sort?.let { sort = it }
            }

            else -> {}
        }
        if (sort.interpritation != null){
            // The id string comes from an earlier click; toInt() throws on non-numeric text, and
            // an id with no view in this layout yields null and falls back to time_end1.
            val row: LinearLayout? = findViewById(sort.interpritation.toString().toInt())
            (row ?: findViewById<LinearLayout>(R.id.time_end1)) .apply {
                get(0).visibility = View.VISIBLE
                get(2).visibility = View.VISIBLE
            }
        } else {
            findViewById<LinearLayout>(R.id.time_end1) .apply {
                get(0).visibility = View.VISIBLE
                get(2).visibility = View.VISIBLE
            }

        }
        // The tag holds the sort key, ending in "asc" for ascending order
        val listner = View.OnClickListener {
            val filterNew = it.tag.toString().takeLast(3)
            // Example: "popularityasc" becomes key "popularity" and value "asc"; "popularity" ends
            // in "ity", so the whole tag is the key and the value is "desc".
            if (filterNew == "asc"){
                sort.key = it.tag.toString().dropLast(3)
                sort.value = it.tag.toString().takeLast(3)
                sort.interpritation = it.id.toString()
            }
            else {
                sort.key = it.tag.toString()
                sort.value  = "desc"
                sort.interpritation = it.id.toString()
            }
            // The display text is kept in the tag of the row's second child; the cast throws if
            // that tag is null or not a String.
            sort.sortText = (it as LinearLayout).get(1).tag as String

            // Only the listed types publish the edited sort; for any other type the edits stay in
            // this activity's own Sort, yet RESULT_OK is still returned.
            when (type) {
                LotsType.MYLOT_ACTIVE -> {
                    listingData.sort = sort
                }
                LotsType.NEED_RESPOSE -> {
                    listingData.sort = sort
                }
                LotsType.ALL_PROPOSAL-> {
                    listingData.sort = sort
                }
                LotsType.MYLOT_UNACTIVE-> {
                    listingData.sort = sort
                }
                LotsType.MYBIDLOTS_ACTIVE-> {
                    listingData.sort = sort
                }
                LotsType.MYBIDLOTS_UNACTIVE-> {
                    listingData.sort = sort
                }
                LotsType.MYLOT_FUTURE-> {
                    listingData.sort = sort
                }
                LotsType.FAVORITES-> {
                    listingData.sort = sort
                }

                else -> {}
            }
            setResult(RESULT_OK)
            finish()
        }
        // Unlike the listing screen, this layout has no session-start rows and offers views1 and
        // views2 instead.
        binding.apply{
            currentPrice1.setOnClickListener(listner)
            currentPrice2.setOnClickListener(listner)
            title1.setOnClickListener(listner)
            title2.setOnClickListener(listner)
            popularity1.setOnClickListener(listner)
            popularity2.setOnClickListener(listner)
            timeEnd1.setOnClickListener(listner)
            timeEnd2.setOnClickListener(listner)
            views1.setOnClickListener(listner)
            views2.setOnClickListener(listner)
        }

    }

    override fun onSupportNavigateUp(): Boolean {
        // No back callback is registered here, so the up arrow gets the default back handling,
        // which closes without setResult and so yields the canceled result.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

}
