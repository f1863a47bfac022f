/*
 * Opens lot pages and acts on them as a signed-in user: placing a bid, toggling the favourite
 * heart, and subscribing to a listing's search or to a seller. Each action is checked on the stub
 * server's state and, where the app reports it, on a dialog or toast. Tests that change an offer
 * restore its fields in finally so the change does not outlive the test.
 */
package application.market.jobs

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.homeFragment.HomeFragment
import application.market.listingFragment.ListingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A lot's page, a bid, favourites, and subscriptions to a search and to a seller. */
class LotTest : AppTest() {

    @Test
    fun `a lot shows its description, seller and bids`() {
        val lot = openLot("Первое издание романа, 1936")
        assertTrue(waitForText(lot, "Первое издание романа, 1936. Хорошее состояние"))
        assertTrue(waitForText(lot, "carol"))
        assertTrue(waitForText(lot, "1  d***e"))   // the bids list, the leader first (obfuscated)
        // isShown needs the view and all of its parents to be visible.
        assertTrue(lot.findViewById<View>(R.id.price).isShown)   // the current price
    }

    @Test
    fun `a discounted lot priced in kopecks opens and keeps its quantity as the clock runs`() {
        val offer = server.state.offers[5006]!!
        // A price with a fractional part, set before the lot opens so the page loads it.
        offer.currentPrice = 959.5
        try {
            val lot = openLot(5006, "Набор банкнот СССР 1961")
            // The fractional price is shown with two decimals.
            assertTrue(waitForText(lot, "959.50"))
            AppHost.waitFor(2.0)   // the time-left timer ticks
            // After the timer has ticked, the quantity line must still read the same.
            assertEquals("Количество: 3 из 3", lot.findViewById<TextView>(R.id.count_or_winner).text.toString())
        } finally {
            // Resets to the start price even if an assertion failed.
            offer.currentPrice = offer.startPrice
        }
    }

    @Test
    fun `a bid at the pre-filled minimal price makes the user the leader`() {
        signIn("bob")
        val lot = openLot("Первое издание романа, 1936")
        val offer = server.state.offers[5015]!!
        assertTrue(waitForText(lot, "1  d***e"))   // the bids list is in
        // The server's own minimum for the next bid, which the bid field is expected to be
        // pre-filled with.
        val min = server.state.minimalAcceptable(offer)
        // Zero tolerance: the pre-filled value must match exactly.
        assertEquals(min, lot.findViewById<EditText>(R.id.bid_price).text.toString().toDouble(), 0.0)
        lot.findViewById<View>(R.id.bid_btn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The test expects bob to be user 102, who must now lead at exactly the minimum price.
        assertTrue(AppHost.waitFor { offer.leader()?.userId == 102L })
        assertEquals(min, offer.currentPrice, 0.0)
        assertTrue(AppHost.waitFor { dialogTexts().any { "accepted" in it } })
    }

    @Test
    fun `the heart adds the lot to favourites and takes it out again`() {
        signIn("bob")
        val lot = openLot("Кофемашина")
        // The heart checkbox sits inside the favourites menu item's action view.
        val heart = lot.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.goToFavorites).actionView!!.findViewById<CheckBox>(R.id.fav_cb)
        val watched = server.state.users[102]!!.watched
        assertTrue(5020L !in watched && !heart.isChecked)
        heart.performClick()
        // A fixed wait instead of a poll, because both the server and the checkbox state are
        // checked afterwards.
        AppHost.waitFor(1.0)   // the answer reaches the screen
        assertTrue(5020L in watched && heart.isChecked)
        heart.performClick()
        AppHost.waitFor(1.0)
        assertTrue(5020L !in watched && !heart.isChecked)
    }

    @Test
    fun `subscribing to a listing's search saves it on the server`() {
        signIn("bob")
        val main = startMain()
        assertTrue(waitForText(main, "Серебряный рубль 1924"))
        waitForScreen<HomeFragment>(main).binding.goToMonety.performClick()
        val listing = waitForScreen<ListingFragment>(main)
        // Subscribes only after the listing has rows, so the subscription is made from a loaded
        // listing.
        assertTrue(AppHost.waitFor { (listing.binding.recView.adapter?.itemCount ?: 0) > 0 })
        menuItem(main, R.id.sub_btn_menu_item).actionView!!.performClick()
        assertTrue(AppHost.waitFor {
            // A null query means the subscription covers the category alone.
            server.state.subscriptions.values.any { it.ownerId == 102L && it.categoryId == 48393L && it.searchQuery == null }
        })
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.contains("created") == true })
    }

    @Test
    fun `subscribing to the lot's seller saves it on the server`() {
        signIn("carol")
        val lot = openLot("Серебряный рубль 1924")
        lot.findViewById<View>(R.id.sub_user_btn).performClick()
        // The test expects carol to be user 103, subscribed to seller 101.
        assertTrue(AppHost.waitFor { server.state.subscriptions.values.any { it.ownerId == 103L && it.sellerId == 101L } })
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == lot.getString(R.string.success_operation) })
    }
}
