package application.market.jobs

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.auction_mobile.activities.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Jobs 29-32, 35, 36: the profile (cabinet) menu and its lists, an order and its operations. */
class ProfileTest : AppTest() {
    private fun openProfile(login: String, item: Int? = null): MainActivity {
        signIn(login)
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        AppHost.waitFor(1.0)
        item?.let { main.findViewById<View>(it).performClick(); AppHost.waitFor(1.0) }
        return main
    }

    /** The shown row of the list [listId] whose texts contain [text]. */
    private fun row(main: MainActivity, listId: Int, text: String): View {
        lateinit var found: View
        AppHost.waitFor { findShown(main.window.decorView, listId)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains(text) } }
                ?: null.also { list.scrollBy(0, list.height / 2) }
        }?.also { found = it } != null }
        return found
    }

    private fun findShown(v: View, id: Int): RecyclerView? = when {
        v.id == id && v.isShown -> v as RecyclerView
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findShown(v.getChildAt(it), id) }
        else -> null
    }

    /** Clicks the item titled [title] of the popup menu last shown. */
    private fun choose(title: String) {
        AppHost.waitFor { ShadowPopupMenu.getLatestPopupMenu()?.menu?.let { m -> (0 until m.size()).any { m.getItem(it).title == title } } == true }
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }
        menu.performIdentifierAction(item.itemId, 0)
    }

    fun dbg(a: android.app.Activity, t: String): Boolean = waitForText(a, t).also { if (!it) println("TEXTS " + texts(a.window.decorView)) }

    @Test
    fun `profile shows the signed-in user and the cabinet menu`() {
        val main = openProfile("bob")
        assertEquals("bob", main.findViewById<android.widget.TextView>(R.id.user_login).text.toString())
        assertTrue(dbg(main, "Мои ставки"))
        assertTrue(dbg(main, "Мои покупки"))
    }

    @Test
    fun `my bids lists the lots the user bid on`() {
        val main = openProfile("bob", R.id.prof_menu_mybids)
        assertTrue(dbg(main, "Активные (4)"))
        assertTrue(dbg(main, "Первое издание романа, 1936"))
    }

    @Test
    fun `price proposals list the lot waiting for the seller's answer`() {
        val main = openProfile("alice", R.id.prof_menu_proposal)
        assertTrue(dbg(main, "Все предложения (1)"))
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        assertTrue(dbg(main, "Ждут ответа (1)"))
        assertTrue(dbg(main, "Альбом для монет, 48 ячеек"))
    }

    @Test
    fun `my sales split into tabs and narrow by the buyer filter`() {
        val main = openProfile("alice", R.id.prof_menu_mysells)
        assertTrue(dbg(main, "Все (3)"))
        main.findViewById<View>(R.id.btn_filter_deals).performClick()
        val filters = AppHost.startedActivity(main)!!
        filters.findViewById<EditText>(R.id.input_buyer_login).setText("carol")
        filters.findViewById<View>(R.id.filter_btn_accept).performClick()
        returnResult(filters, main)
        assertTrue(dbg(main, "Все (1)"))
    }

    @Test
    fun `an order opens from my purchases with its parts, seller and track id`() {
        val main = openProfile("bob", R.id.prof_menu_mybuys)
        row(main, R.id.rec_deal_list, "#7001").findViewById<View>(R.id.deal_id).performClick()
        val order = AppHost.startedActivity(main)!!
        assertTrue(dbg(order, "Набор банкнот СССР 1961"))
        assertTrue(dbg(order, "RA123456789RU"))
        assertTrue(dbg(order, "alice"))
    }

    @Test
    fun `the seller marks the parcel sent and gives the track id from the deal menu`() {
        val main = openProfile("alice", R.id.prof_menu_mysells)
        row(main, R.id.rec_deal_list, "#7003").findViewById<View>(R.id.deal_actions).performClick()
        choose("Parcel sent")
        assertTrue(AppHost.waitFor { server.state.orders[7003]!!.parcelSent })
        row(main, R.id.rec_deal_list, "#7003").findViewById<View>(R.id.deal_actions).performClick()
        choose("Tracking number")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.comment_deal_dialog)!!.setText("RB987654321RU")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitFor { server.state.orders[7003]!!.trackId == "RB987654321RU" })
    }
}
