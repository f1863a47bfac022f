/*
 * Lets the user pick one sort order for listings and hands it back through the shared listingData
 * object rather than through intent extras. On start it copies listingData.sort, if set, into the
 * local sort and marks the previously chosen row by showing that row's first and third children.
 * It falls back to the time_end1 row when nothing was stored or the stored id matches no view. A
 * click on any of the ten rows rewrites sort from the row's tag, id and second child's tag, stores
 * it in listingData.sort, returns RESULT_OK and closes.
 */
package application.market.filetrsandsortsactivity.sorts

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get

import application.market.data.baseFilters.Sort
import application.market.data.globalObjects.listingData
import application.market.filetrsandsortsactivity.R
import application.market.filetrsandsortsactivity.databinding.ActivityListingSortBinding
import application.market.data.R as DataR

class ListingSortActivity : AppCompatActivity() {
    private lateinit var _binding: ActivityListingSortBinding
    private val binding get() = _binding
    /**
     * Used only when listingData.sort is null; otherwise onCreate replaces it with the shared
     * object itself, so later edits change listingData.sort directly.
     */
    private var sort = Sort("", "", null, null, null)

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back closes without calling setResult, so the caller gets the default canceled
            // result and nothing has been written to the stored sort.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityListingSortBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(DataR.string.sort)
        listingData.sort?.let { sort = it }
        // interpritation holds a row's view id as a decimal string, written by the click listener;
        // toInt() throws on non-numeric text, and an id with no matching view gives null.
        val storedRow: LinearLayout? = sort.interpritation?.let { findViewById(it.toString().toInt()) }
        if (storedRow != null){
            storedRow.apply {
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
            // Example: tag "titleasc" gives key "title" and value "asc"; tag "title" ends in
            // "tle", so the whole tag becomes the key and the value is "desc".
            val filterNew = it.tag.toString().takeLast(3)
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
            // The display text lives in the tag of the row's second child; the cast throws if that
            // tag is null or not a String.
            sort.sortText = (it as LinearLayout).get(1).tag as String
            listingData.sort = sort
            setResult(RESULT_OK)
            finish()
        }
        binding.apply{
            sessionStart1.setOnClickListener(listner)
            sessionStart2.setOnClickListener(listner)
            currentPrice1.setOnClickListener(listner)
            currentPrice2.setOnClickListener(listner)
            title1.setOnClickListener(listner)
            title2.setOnClickListener(listner)
            popularity1.setOnClickListener(listner)
            popularity2.setOnClickListener(listner)
            timeEnd1.setOnClickListener(listner)
            timeEnd2.setOnClickListener(listner)
        }

    }
    override fun onSupportNavigateUp(): Boolean {
        // Sends the up arrow through the dispatcher so it ends in the same finish() as the back
        // callback.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }
}
