/*
 * Hosts a two-tab message search: a search field placed in the action bar as a custom view, and a
 * ViewPager2 whose pages are SearchMessagesFragment instances for incoming and outgoing messages.
 * Typing only stores the text in the shared searchString on the fragment class. The tabs refresh
 * when the loupe menu item is tapped or when the clear button empties the field. Each refresh
 * finds every SearchMessagesFragment in the support fragment manager and calls updateSearch on it.
 * Back and the up arrow both go through one callback that hides the keyboard and finishes the
 * activity.
 */
package application.market.filetrsandsortsactivity.filters.searchMessages

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import application.market.data.R
import application.market.data.types.SearchMessagesType
import application.market.filetrsandsortsactivity.databinding.ActivitySearchMessagesBinding
import application.market.methodModule.GlobalMethods

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class SearchMessagesActivity : AppCompatActivity() {

    private lateinit var _binding: ActivitySearchMessagesBinding
    private val binding get() = _binding
    /**
     * Created on first use, either by the back callback or by onDestroy.
     */
    private val globalMethods by lazy { GlobalMethods() }
    private lateinit var viewPager: ViewPager2
    /**
     * Filled in onCreate; its tab count when the adapter is built fixes how many pages the pager
     * has.
     */
    lateinit var tabs: TabLayout

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.loupe_item -> {

                val fm = supportFragmentManager

                val fragments = fm.fragments

                // Only fragments already added to the manager are found, so pages the state
                // adapter has not created yet are not in this list.
                val searchFragments = fragments.filterIsInstance<SearchMessagesFragment>()

                // The search string is set on the fragment class rather than on an instance, so
                // every tab shares it, and each search tab is refreshed.
                if (searchFragments.isNotEmpty()) {

                    val view = supportActionBar?.customView
                    val searchEditText = view?.findViewById<EditText>(R.id.search_et)

                    val searchStr = searchEditText?.text.toString()

                    SearchMessagesFragment.searchString = searchStr

                    searchFragments.forEach { it.updateSearch() }
                }
            }
        }
        // The item is passed on to the superclass even after the loupe is handled here, so the
        // return value comes from the default handling.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Registered in onCreate with this activity as lifecycle owner and enabled from the start, so
     * it takes over the default back behaviour.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            globalMethods.hideKeyboard(this@SearchMessagesActivity)
            finish()
        }
    }

    /**
     * The caller gives the page count. ViewPager2 builds pages lazily as it needs them, each as a
     * new fragment made through newInstance with its message type.
     */
    class SearchTabsAdapter(
        fm: FragmentManager, lifecycle: Lifecycle, private val totalTabs: Int) : FragmentStateAdapter(fm, lifecycle) {

        override fun getItemCount(): Int {
            return totalTabs
        }

        override fun createFragment(position: Int): Fragment {

            val fragment: Fragment

            // Position 0 is incoming and 1 is outgoing. Any other position also yields an outgoing
            // page, though with two tabs it is not reached.
            when (position) {
                0 -> {
                    fragment = SearchMessagesFragment.newInstance(SearchMessagesType.INCOMING)
                }
                1 -> {
                    fragment = SearchMessagesFragment.newInstance(SearchMessagesType.OUTGOING)
                }
                else -> {
                    fragment = SearchMessagesFragment.newInstance(SearchMessagesType.OUTGOING)
                }
            }

            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySearchMessagesBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Edge-to-edge drawing puts content under the status and navigation bars, so the root is
        // padded by their insets; returning the insets unconsumed lets child views see them as
        // well.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right, bottom = systemBars.bottom)
            insets
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setDisplayShowCustomEnabled(true)
        // The search field and clear button belong to this layout, so they are reached through
        // customView rather than the binding. The lookups below give null if there is no action
        // bar.
        supportActionBar?.setCustomView(R.layout.search_bar_layout)

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val searchEditText = supportActionBar?.customView?.findViewById<EditText>(R.id.search_et)

        val searchClear = supportActionBar?.customView?.findViewById<ImageButton>(R.id.search_clear)

        searchClear?.setOnClickListener {

            // A second tap on clear with an already empty field hides the keyboard and drops
            // focus. A tap with text empties the field, resets the shared string and refreshes
            // each search tab.
            if (searchEditText?.text == null || searchEditText.text.length <= 0) {
                imm.hideSoftInputFromWindow(searchEditText?.windowToken, 0)
                searchEditText?.clearFocus()
            } else {
                searchEditText.text.clear()

                SearchMessagesFragment.searchString = ""

                it.visibility = View.GONE

                val fm = supportFragmentManager

                val fragments = fm.fragments

                fragments.filterIsInstance<SearchMessagesFragment>().forEach { it.updateSearch() }
            }
        }

        // On entry the field takes focus and the keyboard is requested implicitly, so the user can
        // type at once.
        searchEditText?.requestFocus()
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT)

        val appBar = supportActionBar

        searchEditText?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // do nothing
            }

            // The clear button is shown only while the field has text. The text is stored for the
            // next refresh, but no tab is refreshed here.
            override fun afterTextChanged(s: Editable) {

                if (s.isNotEmpty()) {
                    appBar?.customView?.findViewById<ImageButton>(R.id.search_clear)?.visibility = View.VISIBLE
                } else {
                    appBar?.customView?.findViewById<ImageButton>(R.id.search_clear)?.visibility = View.GONE
                }

                SearchMessagesFragment.searchString = s.toString()
            }

        })

        viewPager = binding.viewPagerSearchMessages

        tabs = binding.tabSearchMessagesLayout

        // Two tabs are added so that tabCount is 2 when the adapter is built.
        // TabLayoutMediator.attach then rebuilds the tabs from the adapter and titles them in its
        // lambda.
        tabs.addTab(tabs.newTab().setText(getString(R.string.incoming)))
        tabs.addTab(tabs.newTab().setText(getString(R.string.outgoing)))

        val adapter = SearchTabsAdapter(supportFragmentManager, lifecycle, tabs.tabCount)

        viewPager.adapter = adapter

        // Moves the pager to the tapped tab; the mediator below links tab and pager in both
        // directions as well.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) { }

            override fun onTabReselected(tab: TabLayout.Tab) { }

        })

        TabLayoutMediator(tabs, viewPager) { tab, position ->
            if (position == 0) { tab.text = getString(R.string.incoming) }
            if (position == 1) { tab.text = getString(R.string.outgoing) }
        }.attach()

    }

    override fun onSupportNavigateUp(): Boolean {
        // Sends the up arrow to the same back callback, so it also hides the keyboard and finishes
        // the activity.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onDestroy() {
        // Hides the keyboard before the window goes away, which also covers exits that skip the
        // back callback.
        globalMethods.hideKeyboard(this)
        super.onDestroy()
    }
}
