/*
 * These tests check the filters of the profile's deal and conversation lists and the deal
 * operations that are refused. The filter helper walks up from the shown deal list to its filter
 * button, lets the caller fill the filter screen, accepts it, and passes its result back to the
 * main activity through returnResult. The refusal tests check the toast or alert that is shown.
 * They then check that the order in server.state kept its old values.
 */
package application.market.rules

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.auction_mobile.activities.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The filters of the deal and conversation lists, and the deal operations the app or the server refuses. */
class DealRulesTest : AppTest() {
    /** Opens the filter of the deal list shown, lets [set] fill it, accepts it and hands the result back. */
    private fun filter(main: MainActivity, set: (Activity) -> Unit) {
        // The walk starts at the shown list and goes up its parents. In each ancestor it looks for
        // btn_filter_deals and stops at the first one that holds it. firstNotNullOf throws if no
        // ancestor does.
        generateSequence<View>(shownList(main, R.id.rec_deal_list)!!) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(R.id.btn_filter_deals) }.performClick()
        val filters = AppHost.startedActivity(main)!!
        set(filters)
        filters.findViewById<View>(R.id.filter_btn_accept).performClick()
        returnResult(filters, main)
    }

    @Test
    fun `the deals filter narrows a tab, and an empty result's button drops the filter`() {
        val main = openProfile("alice", R.id.prof_menu_mysells)
        // Tab 1 is the in-work tab, which holds two orders before any filter.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        assertTrue(waitForItems(main, R.id.rec_deal_list, 2))
        // the in-work tab's status choice: parcel sent
        filter(main) { it.findViewById<View>(R.id.rb1).performClick() }
        assertTrue(waitForItems(main, R.id.rec_deal_list, 1))
        assertTrue(waitForText(main, "#7001"))
        // The filter label counts the filters in use.
        assertTrue(waitForText(main, "Фильтр (1)"))
        // an order id no order of the tab has
        filter(main) { it.findViewById<EditText>(R.id.input_order_id_lot).setText("7004") }
        assertTrue(waitForText(main, "Заказов пока нет"))
        clickText(main.window.decorView, "Сбросить фильтр")
        assertTrue(waitForItems(main, R.id.rec_deal_list, 2))
        // After the reset, no label starting with "Фильтр (" is left on screen.
        assertTrue(texts(main.window.decorView).none { it.startsWith("Фильтр (") })
    }

    @Test
    fun `the conversations filter keeps the conversations about orders`() {
        val main = openProfile("bob", R.id.prof_menu_messages)
        assertTrue(waitForText(main, "alice"))
        main.findViewById<View>(R.id.btn_filter_dialogs).performClick()
        val filters = AppHost.startedActivity(main)!!
        // The assertion below expects the rb2 choice to keep carol's conversation and drop
        // alice's.
        filters.findViewById<View>(R.id.rb2).performClick()
        filters.findViewById<View>(R.id.filter_dialog_btn_accept).performClick()
        returnResult(filters, main)
        assertTrue(waitForText(main, "Фильтр (1)"))
        // Both names are checked in one poll, so the wait ends only when carol's row is shown and
        // alice's is gone.
        assertTrue(AppHost.waitFor { texts(main.window.decorView).let { "carol" in it && "alice" !in it } })
    }

    @Test
    fun `an empty track id is not sent, an over-long one is refused and the order keeps none`() {
        val main = openProfile("alice", R.id.prof_menu_mysells)
        // Each call opens order #7003's menu again and submits the text in the deal dialog.
        fun giveTrackId(text: String) {
            choose(row(main, R.id.rec_deal_list, "#7003").findViewById(R.id.deal_actions), "Tracking number")
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.comment_deal_dialog)!!.setText(text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // A fixed pause is needed here, since an id that is not sent produces no event to wait
            // for.
            AppHost.waitFor(1.0)
        }
        giveTrackId("")
        // No failure toast after an empty id, so nothing reached the server.
        assertFalse(ShadowToast.showedToast("Операция не выполнена"))
        // A 51-character id is the over-long case.
        giveTrackId("R".repeat(51))
        assertTrue(AppHost.waitFor { ShadowToast.showedToast("Операция не выполнена") })
        // After both attempts the order still has no track id.
        assertNull(server.state.orders[7003]!!.trackId)
    }

    @Test
    fun `the server's refusals of a feedback and of a stale mark are shown and change nothing`() {
        val main = openProfile("bob", R.id.prof_menu_mybuys)
        choose(row(main, R.id.rec_deal_list, "#7002").findViewById(R.id.deal_actions), "Leave feedback")
        val feedback = ShadowDialog.getLatestDialog() as AlertDialog
        // The feedback is sent with an empty comment, which is the case the server refuses.
        feedback.findViewById<EditText>(R.id.comment_deal_dialog)!!.setText("")
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "Операция не выполнена" })
        // The order's b2s stays null after the refusal.
        assertNull(server.state.orders[7002]!!.b2s)
        // the order changed elsewhere after the menu was loaded: the menu still offers the old operation
        choose(row(main, R.id.rec_deal_list, "#7002").findViewById(R.id.deal_actions), "Payment not sent") {
            // The lock on server.state is taken because the stub server's own threads use the same
            // state.
            synchronized(server.state) { server.state.orders[7002]!!.paid = false }
        }
        // The wait is for a new dialog, not the feedback dialog still recorded as the latest.
        assertTrue(AppHost.waitFor { ShadowDialog.getLatestDialog() !== feedback && ShadowDialog.getLatestDialog()?.isShowing == true })
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        // The alert's message view must hold the server's refusal text.
        assertEquals("Nothing to change", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The refused operation leaves paid as the test set it.
        assertFalse(server.state.orders[7002]!!.paid)
    }
}
