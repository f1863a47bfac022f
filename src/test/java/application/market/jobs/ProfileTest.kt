/*
 * Walks the profile (cabinet) screens for several users: the header and menu, my bids, price
 * proposals, sales with a buyer filter, an order's page and the seller's deal actions. Each user
 * is reached through openProfile, and the lists are checked by row count or shown text. One test
 * finishes a session through OfferOperations, run with runBlocking. Fields changed on shared
 * offers are restored in finally.
 */
package application.market.jobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.core.network.functions.OfferOperations
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog
import stubserver.now

/** The profile (cabinet) menu and its lists, an order and its operations. */
class ProfileTest : AppTest() {
    @Test
    fun `profile shows the signed-in user and the cabinet menu`() {
        val main = openProfile("bob")
        // The header shows the signed-in login.
        assertEquals("bob", main.findViewById<TextView>(R.id.user_login).text.toString())
        assertTrue(waitForText(main, "Мои ставки"))
        assertTrue(waitForText(main, "Мои покупки"))
    }

    @Test
    fun `my bids lists the lots the user bid on`() {
        val main = openProfile("bob", R.id.prof_menu_mybids)
        // Bob has four lots in his bids list.
        assertTrue(waitForItems(main, R.id.rec_myBids, 4))
        assertTrue(waitForText(main, "Первое издание романа, 1936"))

        // carol finishes her lot 5015 early: dave, who leads, wins it and the server makes his order
        signIn("carol")
        // Called as carol, through the network layer, to end the session early; both the outer and
        // the nested success flags must be set.
        assertTrue(runBlocking { GlobalContext.get().get<OfferOperations>().postOfferOperationsFinalizeSession(5015) }.success!!.success)
        // single() fails unless exactly one order holds lot 5015.
        val order = server.state.orders.values.single { o -> o.suborders.any { it.offerId == 5015L } }
        val dave = openProfile("dave", R.id.prof_menu_mybids)
        // Tab 1 holds the lots the user won.
        dave.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val won = row(dave, R.id.rec_myBids, "Первое издание романа, 1936").findViewById<View>(R.id.order_bids)
        assertTrue(won.isShown)
        won.performClick()   // his purchases in work, filtered to that lot
        val purchases = AppHost.startedActivity(dave)!!
        assertTrue(waitForItems(purchases, R.id.rec_deal_list, 1))
        // The purchases screen must be filtered down to the one order made for that lot.
        assertTrue(waitForText(purchases, "#${order.id}"))
    }

    @Test
    fun `price proposals list the lot waiting for the seller's answer`() {
        val main = openProfile("alice", R.id.prof_menu_proposal)
        assertTrue(waitForText(main, "Все предложения (1)"))
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // Tab 1 counts the proposals still waiting for an answer.
        assertTrue(waitForText(main, "Ждут ответа (1)"))
        assertTrue(waitForText(main, "Альбом для монет, 48 ячеек"))
    }

    @Test
    fun `a proposal on a lot whose session has ended shows the lot finished`() {
        val offer = server.state.offers[5004]!!
        val (start, end) = offer.sessionStart to offer.sessionEnd
        // Moves the session into the past: it ends 86400 units of now() ago and started twice that
        // long ago.
        offer.sessionStart = now() - 2 * 86400
        offer.sessionEnd = now() - 86400
        try {
            val main = openProfile("alice", R.id.prof_menu_proposal)
            assertTrue(waitForText(main, "Альбом для монет, 48 ячеек"))
            // The proposal must show the finished state for the ended session.
            assertTrue(waitForText(main, main.getString(R.string.FINALIZED)))
        } finally {
            offer.sessionStart = start
            // Restores the original times even if an assertion failed.
            offer.sessionEnd = end
        }
    }

    @Test
    fun `my sales split into tabs and narrow by the buyer filter`() {
        val main = openProfile("alice", R.id.prof_menu_mysells)
        // Alice has three deals before filtering.
        assertTrue(waitForItems(main, R.id.rec_deal_list, 3))
        main.findViewById<View>(R.id.btn_filter_deals).performClick()
        val filters = AppHost.startedActivity(main)!!
        filters.findViewById<EditText>(R.id.input_buyer_login).setText("carol")
        filters.findViewById<View>(R.id.filter_btn_accept).performClick()
        returnResult(filters, main)
        // The buyer filter leaves a single deal.
        assertTrue(waitForItems(main, R.id.rec_deal_list, 1))
        assertTrue(waitForText(main, "carol"))
    }

    @Test
    fun `an order opens from my purchases with its parts, seller and track id`() {
        val main = openProfile("bob", R.id.prof_menu_mybuys)
        // Opens the order from the row showing #7001.
        row(main, R.id.rec_deal_list, "#7001").findViewById<View>(R.id.deal_id).performClick()
        val order = AppHost.startedActivity(main)!!
        assertTrue(waitForText(order, "Набор банкнот СССР 1961"))
        assertTrue(waitForText(order, "RA123456789RU"))
        assertTrue(waitForText(order, "alice"))
    }

    @Test
    fun `the seller marks the parcel sent and gives the track id from the deal menu`() {
        val main = openProfile("alice", R.id.prof_menu_mysells)
        choose(row(main, R.id.rec_deal_list, "#7003").findViewById(R.id.deal_actions), "Parcel sent")
        // The deal menu's first action marks order 7003's parcel sent on the server.
        assertTrue(AppHost.waitFor { server.state.orders[7003]!!.parcelSent })
        choose(row(main, R.id.rec_deal_list, "#7003").findViewById(R.id.deal_actions), "Tracking number")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's comment field takes the track id.
        dialog.findViewById<EditText>(R.id.comment_deal_dialog)!!.setText("RB987654321RU")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitFor { server.state.orders[7003]!!.trackId == "RB987654321RU" })
    }
}
