/*
 * Exercises the basket flow against StubServer. Each test signs in user 102 and drives real
 * screens (OfferActivity, MainActivity's basket tab, CreateOrderActivity) through clicks and typed
 * text. It then checks both the server's state (cart, orders, address cards) and what the screen
 * shows. The @Before resets that user's cart to three lots, so the tests do not depend on their
 * order. Waits allow up to 15 seconds because answers come back on network threads before reaching
 * the main looper.
 */
package application.market.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.serviceactivity.CreateOrderActivity
import application.market.viewobjectactivity.OfferActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The basket, checkout and delivery address cards. */
class BasketTest : AppTest() {
    /**
     * The application context is used to build explicit intents for activities launched directly.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Bob's basket as seeded (one lot each), whatever the tests before changed or bought. */
    @Before fun seededBasket() = server.state.users[102]!!.cart.run { clear(); putAll(listOf(5004L to 1, 5011L to 1, 5008L to 1)) }

    /** The basket tab of a fresh MainActivity, once its lots are shown. */
    private fun openBasket(): android.app.Activity {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_basket
        // A title from the seeded cart shows that the basket's lots have loaded.
        assertTrue(waitForText(main, "Альбом для монет", 15.0))
        return main
    }

    @Test
    fun `the lot's basket button puts the lot into the server's cart`() {
        signIn("bob")
        // Opens lot 5019 directly by id, without going through the home page.
        val offer = AppHost.launch(OfferActivity::class.java, Intent(app, OfferActivity::class.java).putExtra("offerId", 5019L))
        assertTrue(waitForText(offer, "Ноутбук 13", 15.0))
        offer.findViewById<View>(R.id.btn_basket).performClick()
        // The seeded cart has no lot 5019, so a quantity of 1 can only come from the button.
        assertTrue(AppHost.waitFor(15.0) { server.state.users[102]!!.cart[5019L] == 1 })
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.contains("5019") == true })   // the answer reaches the screen after the server's change
    }

    @Test
    fun `the basket changes a lot's quantity and removes a lot on the server`() {
        signIn("bob")
        val main = openBasket()
        // Walks up from the lot's title to the row that also holds that row's add button.
        val row = rowOf(main, "Альбом для монет", R.id.add_btn)
        row.findViewById<View>(R.id.add_btn).performClick()
        // Seeded at 1, so one tap must make it 2 on the server.
        assertTrue(AppHost.waitFor(15.0) { server.state.users[102]!!.cart[5004L] == 2 })
        // The row's counter changes only after the server's answer arrives.
        assertTrue(AppHost.waitFor(15.0) { row.findViewById<TextView>(R.id.count_items).text.toString() == "2" })
        rowOf(main, "Фарфоровая статуэтка", R.id.delete_lot).findViewById<View>(R.id.delete_lot).performClick()
        // Lot 5011 must be gone from the cart entirely, not just set to zero.
        assertTrue(AppHost.waitFor(15.0) { !server.state.users[102]!!.cart.containsKey(5011L) })
    }

    @Test
    fun `buying a seller's lots from the basket creates the order on the server`() {
        signIn("bob")
        val main = openBasket()
        rowOf(main, "Альбом для монет", R.id.button_buy).findViewById<View>(R.id.button_buy).performClick()
        // The cast fails the test if the buy button started any other activity.
        val order = AppHost.startedActivity(main) as CreateOrderActivity
        assertTrue(AppHost.waitFor(15.0) {   // the default card in the form, and the seller's payment methods
            order.window.decorView.findViewWithTag<View>("zip")?.findViewById<EditText>(R.id.input)?.text.toString() == "420000" &&
                (order.findViewById<Spinner>(R.id.select_spinner36).adapter?.count ?: 0) > 0
        })
        // Order ids are snapshotted here so the order this test creates can be told apart from
        // existing ones.
        val before = server.state.orders.keys.toSet()
        // refused for a bad phone: the form comes back with the home country still chosen
        val field = { key: String -> order.window.decorView.findViewWithTag<View>(key) }
        // A two-digit phone makes the first submit come back with a field error.
        field("phone").findViewById<EditText>(R.id.input).setText("12")
        order.findViewById<View>(R.id.finish_order_btn).performClick()
        assertTrue(AppHost.waitFor(15.0) { field("phone")?.findViewById<View>(R.id.error_text_input)?.isShown == true })
        // After the refusal, the country spinner must still be at position 0.
        assertEquals(0, field("country").findViewById<Spinner>(R.id.select_spinner).selectedItemPosition)
        field("phone").findViewById<EditText>(R.id.input).setText("+79005556677")
        order.findViewById<View>(R.id.finish_order_btn).performClick()
        assertTrue(AppHost.waitFor(15.0) {
            // Matches a new order for buyer 102 from seller 101 that contains lot 5004.
            server.state.orders.values.any { it.id !in before && it.buyerId == 102L && it.sellerId == 101L && it.suborders.any { s -> s.offerId == 5004L } }
        })
        // single() also checks that exactly one new order was created.
        assertEquals("Россия", server.state.orders.values.single { it.id !in before }.address!!.country)
        // the newest screen asked for (an earlier one may still be on record)
        assertTrue(AppHost.waitFor(15.0) { shadowOf(order).peekNextStartedActivity()?.getStringExtra("need_class") == "profile_order_buy" })
    }

    @Test
    fun `a new delivery address card is saved on the server`() {
        signIn("bob")
        // Opened with a null sellerId extra, the screen is driven here only through its
        // delivery-card controls.
        val cards = AppHost.launch(CreateOrderActivity::class.java, Intent(app, CreateOrderActivity::class.java).putExtra("sellerId", null as Long?))
        val fields = cards.findViewById<ViewGroup>(R.id.fields_layout)
        // Looks the zip field up by tag on every call, because the form is refilled when the
        // chosen card changes.
        val zip = { fields.findViewWithTag<View>("zip")?.findViewById<EditText>(R.id.input)?.text?.toString() }
        assertTrue(AppHost.waitFor(15.0) { zip() == "420000" })   // the default card's form
        cards.findViewById<View>(R.id.add_delivery_card_btn).performClick()
        // An empty zip shows that the blank form for a new card has replaced the default one.
        assertTrue(AppHost.waitFor(15.0) { zip() == "" })
        mapOf("surname" to "Brown", "name" to "Bob", "phone" to "+79001234567", "city" to "Самара", "zip" to "443000", "address" to "Lenina 5")
            .forEach { (key, value) -> fields.findViewWithTag<View>(key).findViewById<EditText>(R.id.input).setText(value) }
        cards.findViewById<View>(R.id.save_delivery_card).performClick()
        // Country was never typed in, so "Россия" on the server must come from the form's preset.
        assertTrue(AppHost.waitFor(15.0) { server.state.users[102]!!.addressCards.any { it.city == "Самара" && it.address == "Lenina 5" && it.country == "Россия" } })
        assertTrue(waitForText(cards, "Lenina 5", 15.0))

        // the new card deleted: the server and the list keep the others
        clickText(cards.window.decorView, "Lenina 5")
        // Deletes the card selected by the click on its text just above.
        cards.findViewById<View>(R.id.delete_delivery_card).performClick()
        assertTrue(AppHost.waitFor(15.0) { server.state.users[102]!!.addressCards.none { it.address == "Lenina 5" } })
        val cardList = cards.findViewById<View>(R.id.cards_order_layout)
        // The seeded card must remain in the list while the deleted one disappears.
        assertTrue(AppHost.waitFor(15.0) { texts(cardList).let { t -> "Baumana 10, 2" in t && "Lenina 5" !in t } })
    }

    /** The nearest ancestor of the shown text [text] that holds a view with [id]. */
    private fun rowOf(activity: android.app.Activity, text: String, id: Int): View {
        var view: View? = findText(activity.window.decorView, text)
        // Stops at the first ancestor that contains a view with id; if none is found up to the
        // root, view becomes null and the !! below throws.
        while (view != null && view.findViewById<View>(id) == null) view = view.parent as? View
        return view!!
    }

    /**
     * Depth-first search for a substring match; unlike AppTest.clickText, it ignores visibility
     * and does not need an exact match.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.contains(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
