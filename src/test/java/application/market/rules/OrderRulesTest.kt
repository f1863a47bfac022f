/*
 * Checks the basket, checkout, address cards, letters, proposals and the lot form by launching
 * their activities with intent extras and comparing what they show with the stub server's state.
 * open builds the intent for an activity class, applies the extras block and launches it through
 * AppHost. input finds a form field built at run time by its tag inside fields_layout. Most waits
 * allow 15 seconds because each step waits on a server round trip, and tests switch users with
 * signIn between steps, so the order inside each test matters.
 */
package application.market.rules

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.auction_mobile.activities.LoginActivity
import application.market.serviceactivity.CreateOfferActivity
import application.market.serviceactivity.CreateOrderActivity
import application.market.viewobjectactivity.ProposalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The checks and branches the basket, checkout, address cards, letters, proposals and the lot form rest on. */
class OrderRulesTest : AppTest() {
    /**
     * Read on each use, so it is the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The extras lambda runs with the intent as its receiver, so callers write putExtra directly.
     */
    private fun <T : Activity> open(cls: Class<T>, extras: Intent.() -> Unit): T = AppHost.launch(cls, Intent(app, cls).apply(extras))

    /**
     * Fields are found by the tag set to their key. The result is null until the form is laid out,
     * which the waits below rely on.
     */
    private fun input(activity: Activity, key: String) =
        activity.findViewById<ViewGroup>(R.id.fields_layout).findViewWithTag<View>(key)?.findViewById<EditText>(R.id.input)

    @Test
    fun `checkout without an address card shows the server's field errors and makes no order`() {
        signIn("dave")
        // Seller 101's lot 5020 is ordered with a count of 1. The three arrays run in parallel,
        // with one entry per lot.
        val order = open(CreateOrderActivity::class.java) {
            putExtra("sellerId", 101L); putExtra("offerIds", longArrayOf(5020)); putExtra("offerCounts", intArrayOf(1))
        }
        // Waits until the address form is laid out and the button that saves a new card is shown.
        assertTrue(AppHost.waitFor(15.0) { input(order, "surname") != null && order.findViewById<View>(R.id.save_delivery_card).isShown })
        // A short extra pause lets the screen finish loading before the order is sent.
        AppHost.waitFor(2.0)
        order.findViewById<View>(R.id.finish_order_btn).performClick()
        assertTrue(waitForText(order, "Surname: required", 15.0))
        // No order for user 104 holds lot 5020, so the refused checkout left the server's orders
        // unchanged.
        assertTrue(server.state.orders.values.none { it.buyerId == 104L && it.suborders.any { s -> s.offerId == 5020L } })
    }

    @Test
    fun `editing a delivery card changes that card and keeps its default country`() {
        signIn("bob")
        // With a null sellerId, this test uses the screen only to edit address cards.
        val cards = open(CreateOrderActivity::class.java) { putExtra("sellerId", null as Long?) }
        // The form is filled from bob's default card, which is ready once its zip shows.
        assertTrue(AppHost.waitFor(15.0) { input(cards, "zip")?.text?.toString() == "420000" })
        val card = server.state.users[102]!!.addressCards.first { it.isDefault }
        input(cards, "address")!!.setText("Baumana 12")
        // edit_delivery_card updates the shown card instead of saving a new one.
        cards.findViewById<View>(R.id.edit_delivery_card).performClick()
        assertTrue(AppHost.waitFor(15.0) { server.state.users[102]!!.addressCards.any { it.id == card.id && it.address == "Baumana 12" } })
        val edited = server.state.users[102]!!.addressCards
        // There are still two cards, so the edit added none, and the edited card keeps its country
        // and name.
        assertEquals(2, edited.size)
        assertEquals(listOf("Россия", "Bob"), edited.first { it.id == card.id }.let { listOf(it.country, it.name) })
    }

    @Test
    fun `a letter about a lot opens the existing conversation, and a blank letter can't be sent`() {
        signIn("bob")
        val known = openLot(5001, "Серебряный рубль")
        // bob already has a conversation about lot 5001, so the letter button is expected to open
        // it directly, with dialog id 8001.
        known.findViewById<View>(R.id.txt_letter).performClick()
        // the newest screen asked for (an earlier one may still be on record)
        assertTrue(AppHost.waitFor(15.0) { shadowOf(known).peekNextStartedActivity()?.getLongExtra("dialog_id", 0) == 8001L })

        signIn("dave")
        // dave has no such conversation, so the same button opens a dialog for a first message
        // instead.
        val fresh = openLot(5001, "Серебряный рубль")
        fresh.findViewById<View>(R.id.txt_letter).performClick()
        assertTrue(AppHost.waitFor(15.0) { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.comment_deal_dialog)?.isShown == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val text = dialog.findViewById<EditText>(R.id.comment_deal_dialog)!!
        text.setText("   ")
        // Text made only of spaces counts as blank, so sending stays disabled.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        // The counter is read while the three spaces are still in the box.
        assertTrue(dialog.findViewById<TextView>(R.id.comment_deal_count)!!.text.endsWith(" 1997"))
        text.setText("Здравствуйте")
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
    }

    @Test
    fun `the basket button sends a signed-out user to login and shows the server's refusal beyond the stock`() {
        // Opened signed out. The basket click goes to login and leaves bob's cart without lot
        // 5014.
        val lot = openLot(5014, "Акварель")
        lot.findViewById<View>(R.id.btn_basket).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(lot).nextStartedActivity?.component?.className)
        assertTrue(server.state.users[102]!!.cart[5014L] == null)

        signIn("bob")
        lot.findViewById<View>(R.id.btn_basket).performClick()
        // The first add stores a count of 1 and shows a toast naming the lot.
        assertTrue(AppHost.waitFor(15.0) { server.state.users[102]!!.cart[5014L] == 1 && ShadowToast.getTextOfLatestToast()?.contains("5014") == true })
        lot.findViewById<View>(R.id.btn_basket).performClick()
        // The server refuses a second add, its message becomes the toast, and the cart count stays
        // at 1.
        assertTrue(AppHost.waitFor(15.0) { ShadowToast.getTextOfLatestToast() == "Only 1 available" })
        assertEquals(1, server.state.users[102]!!.cart[5014L])
    }

    @Test
    fun `the proposal form caps the quantity, and the seller's buttons wait for an answer to be chosen`() {
        signIn("bob")
        // make_proposal opens the buyer's side of the form for lot 5004.
        val make = open(ProposalActivity::class.java) { putExtra("offerId", 5004L); putExtra("proposalType", "make_proposal") }
        assertTrue(AppHost.waitFor(15.0) { make.findViewById<View>(R.id.your_count_layout).isShown })
        make.findViewById<EditText>(R.id.input_count).setText("7")
        // Typing 7 is replaced with 5 at once, so the form clamps the count to its cap rather than
        // showing an error.
        assertEquals("5", make.findViewById<EditText>(R.id.input_count).text.toString())
        make.findViewById<EditText>(R.id.input_cost).setText("1000")
        assertTrue(make.findViewById<TextView>(R.id.error_cost).text.startsWith("200"))

        signIn("alice")
        // act_on_proposal opens the seller's side, which alice sees for the same lot.
        val act = open(ProposalActivity::class.java) { putExtra("offerId", 5004L); putExtra("proposalType", "act_on_proposal") }
        assertTrue(AppHost.waitFor(15.0) { act.findViewById<View>(R.id.rb_accept).isShown })
        // The accept button stays hidden until an answer is picked with the radio button.
        assertFalse(act.findViewById<View>(R.id.accept_proposal_btn).isShown)
        act.findViewById<View>(R.id.rb_accept).performClick()
        act.findViewById<View>(R.id.accept_proposal_btn).performClick()
        // the server accepts, then makes the order: both are waited for
        assertTrue(AppHost.waitFor(15.0) {
            server.state.offers[5004L]!!.proposals.any { it.buyerId == 102L && it.status == "accepted" } &&
                server.state.orders.values.any { it.buyerId == 102L && it.suborders.any { s -> s.offerId == 5004L && s.price == 800.0 } }
        })
    }

    @Test
    fun `the lot form shows the server's error under the title, and a photo that failed to upload blocks sending`() {
        signIn("alice")
        // A null offerId opens the form for a new lot in category 48393.
        val form = open(CreateOfferActivity::class.java) { putExtra("categoryID", 48393L); putExtra("offerId", null as Long?) }
        assertTrue(AppHost.waitFor(15.0) { form.findViewById<View>(R.id.starting_price).isShown })
        // The offer count is taken before any submit and must be the same at the end.
        val lots = server.state.offers.size
        // A two-letter title is sent so that the server's length error comes back.
        form.findViewById<EditText>(R.id.edit_title).setText("Ру")
        form.findViewById<EditText>(R.id.starting_price).setText("500")
        form.findViewById<View>(R.id.create_lot_btn).performClick()
        assertTrue(AppHost.waitFor(15.0) { form.findViewById<TextView>(R.id.error_text_edit_title).isShown })
        // The text shown is exactly the server's message.
        assertEquals("From 3 to 80 characters", form.findViewById<TextView>(R.id.error_text_edit_title).text.toString())

        form.findViewById<EditText>(R.id.edit_title).setText("Рубль 1921 года")
        // Permissions are granted so that tapping the first photo slot opens the picker instead of
        // asking for them.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        form.findViewById<RecyclerView>(R.id.rec_photos).getChildAt(0).performClick()
        val request = shadowOf(form).nextStartedActivityForResult
        // The picker returns a content URI that the test expects the upload to fail on.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/picker/unreadable")))
        AppHost.waitFor(2.0)
        form.findViewById<View>(R.id.create_lot_btn).performClick()
        // The failed photo blocks sending on the device: the toast shows, and no new lot appears
        // on the server.
        assertEquals(form.getString(R.string.download_photo), ShadowToast.getTextOfLatestToast())
        AppHost.waitFor(1.0)
        assertEquals(lots, server.state.offers.size)
    }
}
