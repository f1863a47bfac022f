/*
 * Drives the app's browsing screens in the host that AppTest sets up, and checks what they show
 * against the stub server's state. Each test starts MainActivity and moves by clicking views. The
 * search, filter and sort activities hand their answers back through returnResult. Each test then
 * polls with AppHost.waitFor until the listing's adapter snapshot matches ids computed straight
 * from server.state. The private helpers read the visible texts, the promo strip inside the first
 * row, and the loaded lots, so the assertions compare lot ids instead of rendered rows.
 */
package application.market.jobs

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.auction_mobile.activities.MainActivity
import application.market.filetrsandsortsactivity.filters.ListingFiltersActivity
import application.market.filetrsandsortsactivity.filters.SearchActivity
import application.market.filetrsandsortsactivity.sorts.ListingSortActivity
import application.market.homeFragment.HomeFragment
import application.market.listingFragment.ListingAdapter
import application.market.listingFragment.ListingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The home page, the category tree, a listing, search, filters and sort. */
class BrowseTest : AppTest() {
    /**
     * Every text under the main window's decor view, used to check that a word is absent from the
     * whole screen.
     */
    private fun shown(main: MainActivity) = texts(main.window.decorView)

    /** The titles in the strip of recommended lots above the first row. */
    private fun strip(listing: ListingFragment) = listing.binding.recView.findViewHolderForAdapterPosition(0)
        ?.itemView?.findViewById<View>(R.id.promo_layout)?.let { texts(it) }.orEmpty().filter { it.isNotBlank() && !it.endsWith("₽") }

    /** The lots the listing holds now. */
    private fun lots(listing: ListingFragment) = (listing.binding.recView.adapter as? ListingAdapter)?.snapshot()?.filterNotNull().orEmpty()

    /** The lots of category [id] and below that the server offers. */
    private fun lotsIn(id: Long) = with(server.state) { offers.values.filter { it.isPublic() && it.categoryId in descendants(id) }.map { it.id }.toSet() }

    /**
     * The expected set is every public offer whose category is 48393 or any descendant. Comparing
     * sets ignores order and paging, so only membership must match.
     */
    @Test
    fun `home shows the promoted lots and a category tile opens that category's listing`() {
        val main = startMain()
        assertTrue(waitForText(main, "Фарфоровая статуэтка «Танцовщица»"))
        // The tile is clicked only after the promoted title has rendered, so the home screen has
        // finished its first load.
        waitForScreen<HomeFragment>(main).binding.goToMonety.performClick()
        val listing = waitForScreen<ListingFragment>(main)
        // Polled because the listing pages its lots in asynchronously; a one-shot check would see
        // only the first page.
        assertTrue(AppHost.waitFor { lots(listing).map { it.id }.toSet() == lotsIn(48393) })
    }

    @Test
    fun `the category tree goes down level by level to a listing`() {
        val main = startMain()
        main.findViewById<View>(R.id.navigation_category).performClick()
        assertTrue(waitForText(main, "Коллекционирование"))
        main.supportActionBar!!.customView.findViewById<View>(R.id.actionbarTitle).performClick()   // the title opens the search
        // Only the recorded intent is checked; the search is not shown, so the category tree stays
        // on screen for the next click.
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        clickText(main.window.decorView, "Коллекционирование")
        assertTrue(waitForText(main, "Банкноты"))
        // After going down into the first branch, a name from another branch must no longer be on
        // screen.
        assertFalse(shown(main).contains("Искусство"))
        clickText(main.window.decorView, "Банкноты")
        val listing = waitForScreen<ListingFragment>(main)
        assertTrue(AppHost.waitFor { lots(listing).map { it.id }.toSet() == lotsIn(48522) })
    }

    @Test
    fun `a listing pages through all lots, shows recommended lots and narrows by the sale-type tab`() {
        val main = startMain()
        main.findViewById<View>(R.id.navigation_category).performClick()
        assertTrue(waitForText(main, "Коллекционирование"))
        main.findViewById<View>(R.id.btn_open_category).performClick()
        val listing = waitForScreen<ListingFragment>(main)
        assertTrue(AppHost.waitFor { strip(listing).isNotEmpty() })   // the recommended (promoted) lots
        // Each strip title must belong to some promoted offer; this does not require every
        // promoted offer to appear.
        assertTrue(strip(listing).all { t -> server.state.offers.values.any { it.promo && it.title == t } })
        val all = with(server.state) { offers.values.filter { it.isPublic() } }
        assertTrue(all.size > 20)                     // three pages of ten
        // Each poll scrolls far down to make the listing ask for its next page. It stops once the
        // adapter holds as many lots as the server has public offers.
        assertTrue(AppHost.waitFor { listing.binding.recView.scrollBy(0, 10_000); lots(listing).size == all.size })   // scrolled down

        // Tab index 2 is expected to keep only the lots that have a buy-now price, as the next
        // line computes.
        listing.binding.filtersTabs.getTabAt(2)!!.view.performClick()
        // Sorted id lists compare content exactly, with no extra or missing lot, whatever order
        // the listing uses.
        val buyNow = all.filter { it.buyNowPrice != null }.map { it.id }.sorted()
        assertTrue(AppHost.waitFor { lots(listing).map { it.id }.sorted() == buyNow })
    }

    @Test
    fun `a search shows the lots matching the query and is kept in the search history`() {
        val main = startMain()
        waitForScreen<HomeFragment>(main).binding.srcView.performClick()
        // The search activity launched from main, which the test drives directly before its result
        // is returned.
        val search = AppHost.startedActivity(main) as SearchActivity
        search.supportActionBar!!.customView.findViewById<EditText>(R.id.search_et).setText("рубль")
        search.onOptionsItemSelected(menuItem(search, R.id.loupe_item))
        // Hands the search's result back to main, which is expected to open a listing for the
        // query.
        returnResult(search, main)
        val listing = waitForScreen<ListingFragment>(main)
        // Exactly one lot must match, compared as an ordered list of titles.
        assertTrue(AppHost.waitFor { lots(listing).map { it.title } == listOf("Серебряный рубль 1924") })

        main.onOptionsItemSelected(menuItem(main, R.id.search_item))
        val again = AppHost.startedActivity(main) as SearchActivity
        // The reopened search must list the earlier query among its shown texts.
        assertTrue(texts(again.window.decorView).contains("рубль"))
    }

    @Test
    fun `a price filter, a region filter and a price sort reorder the listing`() {
        val main = startMain()
        main.findViewById<View>(R.id.navigation_category).performClick()
        assertTrue(waitForText(main, "Коллекционирование"))
        main.findViewById<View>(R.id.btn_open_category).performClick()   // all lots
        val listing = waitForScreen<ListingFragment>(main)
        listing.binding.btnFilter.performClick()
        val filters = AppHost.startedActivity(main) as ListingFiltersActivity
        filters.findViewById<EditText>(R.id.price_et_ot).setText("500")
        filters.findViewById<EditText>(R.id.price_et_do).setText("1000")
        val regions = filters.findViewById<Spinner>(R.id.spinner)
        // The region list is filled asynchronously; selecting before it loads would find no entry
        // to match.
        assertTrue(AppHost.waitFor { (regions.adapter?.count ?: 0) > 1 })
        regions.setSelection((0 until regions.adapter.count).first { regions.adapter.getItem(it) == "Москва" })
        // A short pause lets the spinner's selection reach the activity before the filters are
        // accepted.
        AppHost.waitFor(0.5)
        filters.findViewById<View>(R.id.filter_btn_accept).performClick()
        returnResult(filters, main)
        val inPrice = with(server.state) { offers.values.filter { it.isPublic() && it.currentPrice in 500.0..1000.0 } }
        // Ordered by current price, ascending, because the later sort test needs this exact order.
        // The test expects the chosen region to match regionCode 1.
        val cheap = inPrice.filter { it.regionCode == 1 }.sortedBy { it.currentPrice }.map { it.id }
        // Guards the data. More than one lot makes the sort order observable, and fewer than the
        // whole price range proves the region filter dropped some.
        assertTrue(cheap.size > 1 && cheap.size < inPrice.size)
        assertTrue(AppHost.waitFor { lots(listing).map { it.id }.toSet() == cheap.toSet() })

        listing.binding.btnSort.performClick()
        val sort = AppHost.startedActivity(main) as ListingSortActivity
        sort.findViewById<View>(R.id.current_price1).performClick()
        returnResult(sort, main)
        // List equality now checks order as well, so the price sort must put the filtered lots in
        // ascending price.
        assertTrue(AppHost.waitFor { lots(listing).map { it.id } == cheap })
    }
}
