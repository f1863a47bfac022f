/*
 * Exercises the favourites screen's two tabs, the watched lots and the saved-search subscriptions,
 * as a signed-in user, and checks each change on the stub server's state. Rows are found by a text
 * they contain, and menu entries are picked by title through the choose helper. Waits poll until
 * the server reflects the action, because requests finish asynchronously.
 */
package application.market.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.favoritesfragment.FavAdapter
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** The favourites list and the saved-search subscriptions (bottom bar "favorites"). */
class FavoritesTest : AppTest() {
    @Test
    fun `favourites list the watched lots and the selection mode removes one`() {
        val main = openTab("bob", R.id.navigation_favorites)
        // The tab header carries the count of watched lots.
        assertTrue(waitForText(main, "Избранное (2)"))
        // Ticking a row's checkbox puts the list into selection mode.
        row(main, R.id.rec_favorites, "Фарфоровая статуэтка «Танцовщица»").findViewById<CheckBox>(R.id.checkBox).performClick()
        // the selection's action mode (its bar) offers the delete item
        val adapter = main.findViewById<RecyclerView>(R.id.rec_favorites).adapter as FavAdapter
        assertTrue(AppHost.waitFor { adapter.actionMode != null })
        // Fires the delete item of the action mode's menu directly, as a tap on its bar would.
        adapter.actionMode!!.menu.performIdentifierAction(R.id.delete_featured, 0)
        // The test expects bob's actions to land on user 102. Only the selected lot leaves the
        // watch list, and the other one stays.
        assertTrue(AppHost.waitFor { 5011L !in server.state.users[102]!!.watched })
        assertTrue(5001L in server.state.users[102]!!.watched)
    }

    @Test
    fun `subscriptions switch on, change in their form and delete after confirmation`() {
        val main = openTab("bob", R.id.navigation_favorites)
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        assertTrue(waitForText(main, "Подписки (2)"))
        // The switch on the row with carol is expected to toggle subscription 9002 on.
        row(main, R.id.rec_subscription, "carol").findViewById<View>(R.id.switch_sub_active).performClick()
        assertTrue(AppHost.waitFor { server.state.subscriptions[9002]!!.enabled })

        choose(row(main, R.id.rec_subscription, "монета").findViewById(R.id.sub_toolbar), "Edit")
        val form = AppHost.startedActivity(main)!!
        // The form builds its fields at runtime, so it waits until the container has children
        // before looking one up.
        assertTrue(AppHost.waitFor { form.findViewById<ViewGroup>(R.id.fields_layout).childCount > 0 })
        val query = form.findViewById<ViewGroup>(R.id.fields_layout).findViewWithTag<View>("search_query").findViewById<EditText>(R.id.input)
        assertEquals("монета", query.text.toString())
        query.setText("рубль")
        form.findViewById<View>(R.id.create_sub_btn).performClick()
        // Waits for both the server's update and the form closing, so the save went through before
        // the next step.
        assertTrue(AppHost.waitFor { server.state.subscriptions[9001]!!.searchQuery == "рубль" && form.isFinishing })
        // Editing the query leaves the subscription's category as it was.
        assertEquals(48393L, server.state.subscriptions[9001]!!.categoryId)

        choose(row(main, R.id.rec_subscription, "carol").findViewById(R.id.sub_toolbar), "Delete")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deletion happens only after the confirmation dialog's positive button.
        assertTrue(AppHost.waitFor { 9002L !in server.state.subscriptions })
        // The list must also refresh, with no text mentioning carol left on screen.
        assertTrue(AppHost.waitFor { texts(main.window.decorView).none { it.contains("carol") } })
    }
}
