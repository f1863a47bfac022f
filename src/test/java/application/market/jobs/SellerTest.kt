/*
 * Drives the seller-side screens under Robolectric against the stub server that AppTest holds.
 * Each test signs a user in, reaches a screen through the real activities and acts on its views.
 * It then polls server.state until the expected change shows up. Activities started by a click are
 * read back with AppHost.startedActivity and dialogs with ShadowDialog.getLatestDialog. The
 * assertions rely on the stub's fixed data: alice is user 101, bob 102, carol 103 and dave 104,
 * along with the lot ids named in each test.
 */
package application.market.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.data.networkObjects.Offer
import application.market.serviceactivity.CreateOfferActivity
import application.market.serviceactivity.DynamicSettingsActivity
import application.market.viewobjectactivity.ProposalActivity
import application.market.categoryFragment.SubcategoryActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream

/** Writing to a seller, price proposals, my lots, the lot form, the lot menu, cancelling bids. */
class SellerTest : AppTest() {
    /**
     * A getter rather than a stored value, so it is read again on each access and gives the
     * application of the Robolectric environment that is running at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun `a buyer's letter about a lot starts a conversation with the seller`() {
        // dave is user 104, the id the conversation check below expects next to the seller's 101.
        signIn("dave")
        val lot = openLot(5001, "Серебряный рубль 1924")
        lot.findViewById<View>(R.id.txt_letter).performClick()
        // The letter is typed into a dialog, so the test waits until one is showing before casting
        // it.
        assertTrue(AppHost.waitFor(15.0) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.comment_deal_dialog)!!.setText("Есть сертификат?")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitFor(15.0) {
            // The conversation must point at lot 5001 and hold exactly users 104 and 101.
            // Comparing sets makes the order of members irrelevant. last() reads the newest
            // message, which must be the text typed above.
            server.state.conversations.values.any { it.aboutId == 5001L && it.users.toSet() == setOf(104L, 101L) && it.messages.last().text == "Есть сертификат?" }
        })
        // the newest screen asked for (an earlier one may still be on record)
        assertTrue(AppHost.waitFor(15.0) { shadowOf(lot).peekNextStartedActivity()?.getStringExtra("need_class") == "profile_messages" })
    }

    @Test
    fun `a buyer's price proposal reaches the seller's lot`() {
        // bob is user 102, the buyerId the proposal check looks for.
        signIn("bob")
        val lot = openLot(5014, "Акварель")
        lot.findViewById<View>(R.id.pay_column).performClick()
        // The cast fails the test if the price tap started any screen other than the proposal
        // form.
        val proposal = AppHost.startedActivity(lot) as ProposalActivity
        // The price and comment are typed only once the cost layout is on screen.
        assertTrue(AppHost.waitFor(15.0) { proposal.findViewById<View>(R.id.your_cost_layout)?.isShown == true })
        proposal.findViewById<EditText>(R.id.input_cost).setText("6000")
        proposal.findViewById<EditText>(R.id.input_comment).setText("Отдадите за 6000?")
        proposal.findViewById<View>(R.id.accept_proposal_btn).performClick()
        // The price is compared as the Double 6000.0, which matches the "6000" typed into
        // input_cost.
        assertTrue(AppHost.waitFor(15.0) { server.state.offers[5014L]!!.proposals.any { it.buyerId == 102L && it.price == 6000.0 } })
        // isFinishing shows that the proposal screen closed itself after it was sent.
        assertTrue(AppHost.waitFor(15.0) { proposal.isFinishing })
    }

    @Test
    fun `my lots list the seller's active lots under a tab with their count`() {
        signIn("alice")
        val main = startMain()
        // Setting selectedItemId switches the bottom bar to the profile as a tap would.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        assertTrue(AppHost.waitFor(15.0) { main.findViewById<View>(R.id.prof_menu_mylots)?.isShown == true })
        main.findViewById<View>(R.id.prof_menu_mylots).performClick()
        // The lambda reads the recycler and its adapter again on each call, because neither may
        // exist yet while the page loads. snapshot() gives only the items paged in so far.
        // orEmpty() turns any missing link into an empty list, so the wait keeps polling instead
        // of throwing.
        @Suppress("UNCHECKED_CAST")
        val active = { (main.findViewById<RecyclerView>(R.id.rec_myLots)?.adapter as? PagingDataAdapter<Offer, *>)?.snapshot()?.items?.map { it.id }.orEmpty() }
        assertTrue(AppHost.waitFor(15.0) { 5001L in active() })
        // This is checked only after 5001 has appeared, so the list is known to be loaded when
        // 5027's absence is asserted.
        assertFalse(5027L in active())   // a finished lot, on the next tab
        // The tab title must start with the ACTIVE_ABOUT_OFFERS string followed by " (". The count
        // inside the brackets is not pinned to a number.
        assertTrue(waitForText(main, main.getString(R.string.ACTIVE_ABOUT_OFFERS) + " (", 15.0))
    }

    @Test
    fun `a new lot with a photo is created in the chosen category`() {
        signIn("alice")
        // The category picker is launched directly. The is_new_lot flag makes its final button
        // open the lot form, and categoryName gives the header text.
        val pick = AppHost.launch(SubcategoryActivity::class.java, Intent(app, SubcategoryActivity::class.java)
            .putExtra("is_new_lot", true).putExtra("categoryName", "Выберите категорию"))
        assertTrue(waitForText(pick, "Коллекционирование", 15.0))
        clickText(pick.window.decorView, "Коллекционирование")
        assertTrue(waitForText(pick, "Монеты", 15.0))
        clickText(pick.window.decorView, "Монеты")
        // After a leaf category has been tapped, btn_open_category starts CreateOfferActivity. The
        // cast below checks that.
        pick.findViewById<View>(R.id.btn_open_category).performClick()
        val form = AppHost.startedActivity(pick) as CreateOfferActivity
        assertTrue(AppHost.waitFor(15.0) { form.findViewById<View>(R.id.starting_price).isShown })
        form.findViewById<EditText>(R.id.edit_title).setText("Рубль 1921 года")
        form.findViewById<EditText>(R.id.starting_price).setText("500")
        // Both the newer media permission and the older storage permission are granted, which
        // covers whichever one the app checks on the emulated API level.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        val photos = form.findViewById<RecyclerView>(R.id.rec_photos)
        // The first photo slot must be laid out before it can be tapped.
        assertTrue(AppHost.waitFor(15.0) { photos.childCount > 0 })
        photos.getChildAt(0).performClick()
        val photo = Uri.parse("content://media/picker/1")
        // The content resolver serves a 64-byte stream for the picked URI, so the upload has data
        // to read.
        shadowOf(app.contentResolver).registerInputStream(photo, ByteArrayInputStream(ByteArray(64) { it.toByte() }))
        val request = shadowOf(form).nextStartedActivityForResult
        // The form's pick request is answered by hand with RESULT_OK and the URI as data, standing
        // in for the system picker.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(photo))
        // This is a plain pause, so the form can take in the photo before the lot is submitted.
        AppHost.waitFor(2.0)
        form.findViewById<View>(R.id.create_lot_btn).performClick()
        // the server files the lot, then fills it: its version moves on (from 1) last
        assertTrue(AppHost.waitFor(15.0) { server.state.offers.values.any { it.title == "Рубль 1921 года" && it.categoryId == 48393L && it.version > 1 } })
        val lot = server.state.offers.values.first { it.title == "Рубль 1921 года" }
        assertEquals(1, lot.images.size)
        // The single image key must be among server.state.files, which shows the photo was
        // uploaded and then attached.
        assertTrue(lot.images[0] in server.state.files)
    }

    @Test
    fun `the owner deletes a lot from its menu after confirming`() {
        signIn("alice")
        val lot = openLot(5003, "Медная копейка 1760")
        // choose opens the lot's options menu and picks the item with this title.
        choose(lot.findViewById(R.id.regular_options), "Delete")
        assertTrue(AppHost.waitFor(15.0) { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The lot stays in server.state.offers with its deleted flag set. Because the entry is not
        // removed, the `!!` holds.
        assertTrue(AppHost.waitFor(15.0) { server.state.offers[5003L]!!.deleted })
        assertTrue(AppHost.waitFor(15.0) { lot.isFinishing })   // the lot is gone: its page closes
    }

    @Test
    fun `the owner cancels all bids on a lot with a comment`() {
        signIn("alice")
        val lot = openLot(5001, "Серебряный рубль 1924")
        choose(lot.findViewById(R.id.regular_options), "Cancel all bids")
        // "Cancel all bids" opens the settings form, and text_aria is its comment field.
        val settings = AppHost.startedActivity(lot) as DynamicSettingsActivity
        assertTrue(AppHost.waitFor(15.0) { settings.findViewById<View>(R.id.text_aria)?.isShown == true })
        settings.findViewById<EditText>(R.id.text_aria).setText("Лот снят с торгов")
        settings.findViewById<View>(R.id.submit_btn).performClick()
        assertTrue(AppHost.waitFor(15.0) { server.state.offers[5001L]!!.bids.isEmpty() })
        // removedBids holds pairs whose second element is the comment. Every bid dropped by this
        // action carries the same text, so first() is enough.
        assertEquals("Лот снят с торгов", server.state.offers[5001L]!!.removedBids.first().second)

        // the bids of one chosen bidder, with a comment of its own
        signIn("carol")
        // The offer object is kept before the action. The later checks read its live fields, which
        // relies on the stub server changing that same object in place.
        val phone = server.state.offers[5023L]!!
        val phoneLot = openLot(5023, "Смартфон 5,8\", б/у")
        choose(phoneLot.findViewById(R.id.regular_options), "Remove bids of users")
        val page = AppHost.startedActivity(phoneLot) as DynamicSettingsActivity
        // The field tagged "users" exists only once the server-described form has loaded.
        assertTrue(AppHost.waitFor(15.0) { page.binding.fieldsLayout.findViewWithTag<View>("users") != null })
        // The bidder's row is the child of checkbox_group whose texts include "dave". Each row
        // carries its own checkbox and comment input.
        val dave = page.binding.fieldsLayout.findViewById<ViewGroup>(R.id.checkbox_group).children.first { r -> texts(r).any { "dave" in it } }
        dave.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        dave.findViewById<EditText>(R.id.input).setText("Не выкупил прошлый лот")
        page.binding.submitBtn.performClick()
        assertTrue(AppHost.waitFor(15.0) { phone.bids.none { it.userId == 104L } })
        // The bids of user 101 remain, which shows only the chosen bidder lost theirs.
        assertTrue(phone.bids.any { it.userId == 101L })
        // single() requires exactly one removed bid of user 104, paired with the comment typed for
        // that row.
        assertEquals("Не выкупил прошлый лот", phone.removedBids.single { it.first.userId == 104L }.second)
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == page.getString(R.string.success_operation) })
    }
}
