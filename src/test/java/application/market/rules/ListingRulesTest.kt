/*
 * Drives the listing screen in Robolectric against the stub server and compares what it shows with
 * the server's own offer state. Most tests reach the coins listing through coinsListing, which
 * waits until the shown ids equal the set coins() builds from server.state, so later checks start
 * from a settled list. Filters change through priceFilter, which opens the filters activity and
 * hands its result back to the main activity, while ids reads whatever the list's adapter holds at
 * that moment. The last two tests open a lot directly and check refused bids and the signed-out
 * redirect to login.
 */
package application.market.rules

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.auction_mobile.activities.LoginActivity
import application.market.auction_mobile.activities.MainActivity
import application.market.categoryFragment.SubcategoryActivity
import application.market.filetrsandsortsactivity.filters.ListingFiltersActivity
import application.market.filetrsandsortsactivity.filters.SearchActivity
import application.market.homeFragment.HomeFragment
import application.market.listingFragment.ListingAdapter
import application.market.listingFragment.ListingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.Offer

/** The filters and paging a listing rests on, and the bid's refusals and auth gate. */
class ListingRulesTest : AppTest() {
    /**
     * Reads the ids the adapter has loaded so far and drops null entries. It returns an empty list
     * while the adapter is missing or of another type, so waits on it just keep polling.
     */
    private fun ids(listing: ListingFragment) =
        (listing.binding.recView.adapter as? ListingAdapter)?.snapshot()?.filterNotNull()?.map { it.id }.orEmpty()

    /**
     * Defaults to a fresh main screen. Tests that go on to use main pass their own, so the listing
     * and any later started activities belong to the same screen.
     */
    private fun coinsListing(main: MainActivity = startMain()): ListingFragment {
        // The lot title is waited for first, so the home screen's data is in before its coins tile
        // is clicked.
        assertTrue(waitForText(main, "Серебряный рубль 1924"))
        waitForScreen<HomeFragment>(main).binding.goToMonety.performClick()
        // Returns only once the listing holds exactly the unfiltered coin set, so each test's
        // later comparisons start from the full list.
        return (waitForScreen<ListingFragment>(main)).also { l -> assertTrue(AppHost.waitFor { ids(l).toSet() == coins() }) }
    }

    /** The coins (the home tile's category) the server offers, those [which] hold for. */
    private fun coins(which: (Offer) -> Boolean = { true }) =
        with(server.state) { offers.values.filter { it.isPublic() && it.categoryId == 48393L && which(it) }.map { it.id }.toSet() }

    /** Sets the price bounds on the filters screen, as typed (blank drops a bound), and applies them. */
    private fun priceFilter(main: MainActivity, listing: ListingFragment, from: String, to: String) {
        listing.binding.btnFilter.performClick()
        // Takes the activity the main screen last started. The click must have started
        // ListingFiltersActivity, or the cast fails.
        val filters = AppHost.startedActivity(main) as ListingFiltersActivity
        filters.findViewById<EditText>(R.id.price_et_ot).setText(from)
        filters.findViewById<EditText>(R.id.price_et_do).setText(to)
        // Accept is clicked before the result is handed back, so returnResult delivers the new
        // bounds to main.
        filters.findViewById<View>(R.id.filter_btn_accept).performClick()
        returnResult(filters, main)
    }

    @Test
    fun `the page box ignores text that is no number and opens page n for n`() {
        val main = startMain()
        main.findViewById<View>(R.id.navigation_category).performClick()
        assertTrue(waitForText(main, "Коллекционирование"))
        main.findViewById<View>(R.id.btn_open_category).performClick()
        val listing = waitForScreen<ListingFragment>(main)
        // The test expects this category's listing to hold every public offer the server has.
        val total = with(server.state) { offers.values.count { it.isPublic() } }
        // Each poll scrolls far down, so paging keeps loading further pages until all of them are
        // in.
        assertTrue(AppHost.waitFor { listing.binding.recView.scrollBy(0, 10_000); ids(listing).size == total })
        val all = ids(listing)
        val box = listing.binding.fragmentBase.editPageCount
        fun enter(text: String) {
            box.setText(text)
            // Enter is sent as a down event and then an up event, as a real key press would be.
            box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        }

        enter("two")
        // This is a fixed pause because nothing should change. The check below then shows the
        // loaded list is untouched.
        AppHost.waitFor(1.0)
        assertEquals(all, ids(listing))   // no reload: a reload would start again at the first page

        enter("3")
        // Page 3 must bring the item at index 20 (the 21st) to the top. As this test reads it,
        // each page holds ten items, so page n starts at index (n - 1) × 10.
        assertTrue(AppHost.waitFor {
            val first = (listing.binding.recView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // first is -1 when no item is visible, so that case counts as not yet scrolled.
            first >= 0 && ids(listing).getOrNull(first) == all[20]
        })
    }

    @Test
    fun `price bounds narrow the listing, a blank bound is dropped, a bound that is no number finds nothing`() {
        val main = startMain()
        val listing = coinsListing(main)
        // With 1000 as the lower bound and a blank upper bound, only the lower bound applies. It
        // uses >=, so a lot priced exactly 1000 stays.
        priceFilter(main, listing, "1000", "")
        assertTrue(AppHost.waitFor { ids(listing).toSet() == coins { it.currentPrice >= 1000 } })
        priceFilter(main, listing, "", "1000")
        assertTrue(AppHost.waitFor { ids(listing).toSet() == coins { it.currentPrice <= 1000 } })
        // Clearing both bounds brings back the full coin set.
        priceFilter(main, listing, "", "")
        assertTrue(AppHost.waitFor { ids(listing).toSet() == coins() })

        // A bound that is not a number gives no results rather than being ignored. The empty-state
        // text and its disable-filter action are checked next.
        priceFilter(main, listing, "дешево", "")
        assertTrue(waitForText(main, main.getString(R.string.SORRY_YOUR_REQUEST_DIDNT_BRING_ANY_RESULTS)))
        // Disabling the filter from the empty state restores every coin.
        clickText(main.window.decorView, main.getString(R.string.ACTION_DISABLE_FILTER))
        assertTrue(AppHost.waitFor { ids(listing).toSet() == coins() })
    }

    @Test
    fun `filter edits left with back keep the applied filters`() {
        val main = startMain()
        val listing = coinsListing(main)
        priceFilter(main, listing, "1000", "")
        assertTrue(AppHost.waitFor { ids(listing).toSet() == coins { it.currentPrice >= 1000 } })
        // The lower bound is edited to 5000 but left with back instead of accept. The filters
        // screen is then reopened to see which value it holds.
        listing.binding.btnFilter.performClick()
        val filters = AppHost.startedActivity(main) as ListingFiltersActivity
        filters.findViewById<EditText>(R.id.price_et_ot).setText("5000")
        filters.onBackPressedDispatcher.onBackPressed()
        returnResult(filters, main)
        listing.binding.btnFilter.performClick()
        val again = AppHost.startedActivity(main) as ListingFiltersActivity
        // The reopened screen shows the applied 1000, not the abandoned 5000.
        assertEquals("1000", again.findViewById<EditText>(R.id.price_et_ot).text.toString())
    }

    @Test
    fun `back in the search's category picker opened on a category steps up to its parent`() {
        val main = startMain()
        // Opening the coins listing first puts the search's category picker on that category.
        coinsListing(main)
        main.onOptionsItemSelected(menuItem(main, R.id.search_item))
        val search = AppHost.startedActivity(main) as SearchActivity
        search.findViewById<View>(R.id.filters_btn).performClick()
        val picker = AppHost.startedActivity(search) as SubcategoryActivity
        // The picker starts on category 48393. Back must step it to 48341 rather than close it.
        assertTrue(AppHost.waitFor { picker.catTree.map { it.id } == listOf(48393L) })
        picker.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppHost.waitFor { picker.catTree.map { it.id } == listOf(48341L) })
        // The parent's listing is confirmed by one of its entries' text.
        assertTrue(waitForText(picker, "Банкноты"))
    }

    @Test
    fun `the sale-type tabs show auctions, buy-now lots, then all lots again`() {
        val main = startMain()
        val listing = coinsListing(main)
        val tabs = listing.binding.filtersTabs
        // Tab 1 keeps only auction lots, tab 2 keeps only lots with a buy-now price, and tab 0
        // removes the sale-type filter again.
        tabs.getTabAt(1)!!.view.performClick()
        assertTrue(AppHost.waitFor { ids(listing).toSet() == coins { it.isAuction } })
        tabs.getTabAt(2)!!.view.performClick()
        assertTrue(AppHost.waitFor { ids(listing).toSet() == coins { it.buyNowPrice != null } })
        tabs.getTabAt(0)!!.view.performClick()
        assertTrue(AppHost.waitFor { ids(listing).toSet() == coins() })
    }

    @Test
    fun `a bid below the minimal price or no number is refused with the server's reason`() {
        // bob bids on offer 5015 below. The leader (user 104) and the bid count are compared at
        // the end to show neither refused bid was stored.
        signIn("bob")
        val lot = openLot("Первое издание романа, 1936")
        val offer = server.state.offers[5015]!!
        assertTrue(waitForText(lot, "1  d***e"))   // the bids list is in
        // Each pair is an input and a fragment of the server's reason: a price under the minimum,
        // and text that is no number.
        for ((price, reason) in listOf("100" to "at least", "много" to "as a number")) {
            lot.findViewById<EditText>(R.id.bid_price).setText(price)
            // The bid button opens a confirmation, and its positive button sends the bid.
            lot.findViewById<View>(R.id.bid_btn).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Waits for any shown dialog's text to hold the reason, since the refusal only arrives
            // after the server answers.
            assertTrue(AppHost.waitFor { dialogTexts().any { reason in it } })
            // Closed so the error alert doesn't stay open under the next round's dialogs.
            ShadowDialog.getLatestDialog().dismiss()
        }
        // The leader and the two bids are unchanged, so neither refused bid reached the stored
        // state.
        assertEquals(104L, offer.leader()?.userId)
        assertEquals(2, offer.bids.size)
    }

    @Test
    fun `a signed-out user's bid, heart and seller subscription open the login screen`() {
        // No signIn happens here, so the user is signed out.
        val lot = openLot("Первое издание романа, 1936")
        val heart = lot.findViewById<Toolbar>(R.id.toolbar).menu
            .findItem(R.id.goToFavorites).actionView!!.findViewById<View>(R.id.fav_cb)
        // Each of the three controls must start LoginActivity. nextStartedActivity consumes the
        // intent, so each check sees only the one its own click started.
        for (control in listOf(lot.findViewById(R.id.bid_btn), heart, lot.findViewById<View>(R.id.sub_user_btn))) {
            control.performClick()
            assertEquals(LoginActivity::class.java.name, shadowOf(lot).nextStartedActivity?.component?.className)
        }
    }
}
