/*
 * These tests cover the profile reports page, push handling, the bell's notification history,
 * search in messages and the support form. Pushes go to the real messaging service built by
 * Robolectric. The shown notification is read from NotificationManager and the stored row through
 * GenericRepository, and the history test inserts a row the same way before opening its screen.
 * Frame pacing is paused in the reports test, and that page's window is taken down at its end so
 * the next test is not affected.
 */
package application.market.jobs

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.auction_mobile.service.MindBoxFirebaseMessagingService
import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity
import application.market.filetrsandsortsactivity.filters.DialogsFiltersActivity
import application.market.filetrsandsortsactivity.filters.searchMessages.SearchMessagesActivity
import application.market.serviceactivity.SupportServiceActivity
import application.market.userprofile.UserActivity
import application.market.viewobjectactivity.NotificationActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import stubserver.feedbackCounts

/** A user's profile and reports, push notifications and their history, search in messages, support. */
class UserTest : AppTest() {
    @Test
    fun `the profile's reports show the user and the feedback about them`() {
        // Frames wait for the clock, as a screen's vsync does: the profile's header relayouts on every frame
        // (its offset listener resets a menu icon), which an unpaced frame loop would repeat forever.
        ShadowChoreographer.setPaused(true)
        // alice is user 101, the id whose feedback is counted below.
        val main = openProfile("alice")
        main.findViewById<View>(R.id.prof_menu_reports).performClick()
        val page = AppHost.startedActivity(main) as UserActivity
        assertTrue(waitForText(page, "alice"))
        assertTrue(waitForText(page, "Быстрая доставка, спасибо!"))
        // The expected figure is worked out from the stub's own feedback for user 101, counting
        // only the "positive" entries. It is compared with the shown count as text.
        val positive = feedbackCounts(server.state, 101).count { it.type == "positive" }
        assertTrue(AppHost.waitFor { page.findViewById<TextView>(R.id.positive_count).text == positive.toString() })
        // the page's window goes, as when it is closed: the next test's frames are not paced, and a late answer
        // relaying out the header there would loop for ever
        page.windowManager.removeViewImmediate(page.window.decorView)
    }

    @Test
    fun `a chat push is shown and kept in the history`() {
        // signIn gives bob's id, which the stored notification must carry as its owner.
        val bob = signIn("bob")
        // The service is created without being bound, so onMessageReceived can be called on it
        // directly.
        val service = Robolectric.buildService(MindBoxFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("push@example").setData(mapOf(
            "title" to "alice", "message" to "Да, с сертификатом.",
            "payload" to """{"dialogId": 8001, "pushId": "PushAboutNewMessage", "pushName": "Messages"}""",
        )).build())
        // The notification is looked up by the payload's dialogId 8001, which is the id it is
        // posted under.
        val shown = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(8001)
        assertEquals("Да, с сертификатом.", shadowOf(shown).contentText)
        // The tap intent must carry dialog_id as a Long. If the extra were missing, the default 0
        // would fail the check.
        assertEquals(8001L, shadowOf(shown.contentIntent).savedIntent.getLongExtra("dialog_id", 0))
        // The history row is keyed by owner and object id, and its title is the push's title, the
        // sender.
        val kept = GenericRepository(NotificationEntity::class).getByFields(mapOf("idOwner" to bob, "idObject" to 8001L))
        assertEquals(listOf("alice"), kept.map { it.title })

        // a push about another chat: each notification still opens its own dialog
        service.onMessageReceived(RemoteMessage.Builder("push@example").setData(mapOf(
            "title" to "carol", "message" to "Спасибо, отправлю завтра.",
            "payload" to """{"dialogId": 8002, "pushId": "PushAboutNewMessage", "pushName": "Messages"}""",
        )).build())
        val second = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(8002)
        assertEquals(8002L, shadowOf(second.contentIntent).savedIntent.getLongExtra("dialog_id", 0))
        // The first notification is checked again after the second arrives, showing that the two
        // tap intents stay separate.
        assertEquals(8001L, shadowOf(shown.contentIntent).savedIntent.getLongExtra("dialog_id", 0))
    }

    @Test
    fun `the bell shows the notification history, which can be cleared`() {
        val bob = signIn("bob")
        // The row is inserted before the main screen starts, so the history has an entry to show.
        GenericRepository(NotificationEntity::class).insert(NotificationEntity().apply {
            idObject = 5001; idOwner = bob; title = "Вашу ставку перебили"; body = "Монета 1998"; type = "PushAboutOverBid"
        })
        val main = startMain()
        (main.findViewById<View>(R.id.notify_badge).parent as View).performClick()
        val history = AppHost.startedActivity(main) as NotificationActivity
        assertTrue(waitForText(history, "Вашу ставку перебили"))
        // The menu handler is called directly with the item found by menuItem.
        history.onOptionsItemSelected(menuItem(history, R.id.clear_notification))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Clearing must empty the stored rows for bob, and the screen then shows its empty text.
        assertTrue(AppHost.waitFor { GenericRepository(NotificationEntity::class).getByField("idOwner", bob).isEmpty() })
        assertTrue(waitForText(history, history.getString(R.string.no_notifications)))
    }

    @Test
    fun `search in messages finds an incoming message`() {
        signIn("bob")
        val main = startMain()
        // The dialog filters screen is launched directly, since its search field leads to message
        // search.
        val filters = AppHost.launch(DialogsFiltersActivity::class.java, Intent(main, DialogsFiltersActivity::class.java))
        filters.findViewById<View>(R.id.input_msg_search).performClick()
        val search = AppHost.startedActivity(filters) as SearchMessagesActivity
        // The search text lives in the action bar's custom view, and the loupe menu item runs the
        // search.
        search.supportActionBar!!.customView.findViewById<EditText>(R.id.search_et).setText("сертификат")
        search.onOptionsItemSelected(menuItem(search, R.id.loupe_item))
        assertTrue(waitForText(search, "Да, с сертификатом."))
        assertTrue(waitForText(search, "alice"))   // the row names the sender, not bob himself

        // on the outgoing tab: a search shows bob's matching messages, and clearing it takes them away
        search.tabs.getTabAt(1)!!.select()
        // The pause lets the outgoing tab's page lay out before the next search.
        AppHost.waitFor(1.0)
        search.supportActionBar!!.customView.findViewById<EditText>(R.id.search_et).setText("спасибо")
        search.onOptionsItemSelected(menuItem(search, R.id.loupe_item))
        assertTrue(waitForText(search, "Отлично, спасибо."))
        search.supportActionBar!!.customView.findViewById<View>(R.id.search_clear).performClick()
        // Clearing the search must remove the matching row from every text on screen.
        assertTrue(AppHost.waitFor { texts(search.window.decorView).none { "Отлично, спасибо." in it } })
    }

    @Test
    fun `a message reaches the support service`() {
        signIn("bob")
        val main = startMain()
        main.findViewById<View>(R.id.home_menu_support_service).performClick()
        val support = AppHost.startedActivity(main) as SupportServiceActivity
        // The captcha image's tag is set once it has loaded. It is the key of its answer in
        // server.state.captchas.
        assertTrue(AppHost.waitFor { support.findViewById<View>(R.id.captcha_img_rep).tag != null })
        // The assertion below expects topic position 1 to be sent as variant "2".
        support.findViewById<Spinner>(R.id.topic_select_spinner).setSelection(1)
        support.findViewById<EditText>(R.id.message_edittext).setText("Посылка не пришла уже месяц.")
        val key = support.findViewById<View>(R.id.captcha_img_rep).tag as String
        support.findViewById<EditText>(R.id.input_captcha).setText(server.state.captchas[key])
        support.findViewById<View>(R.id.send_to_support).performClick()
        assertTrue(AppHost.waitFor { server.state.supportMessages.isNotEmpty() })
        // single() requires exactly one message, so a second send would fail the test.
        val sent = server.state.supportMessages.single()
        assertEquals(listOf("bob", "bob@example.org", "2", "Посылка не пришла уже месяц."), listOf(sent["name"], sent["email"], sent["variant"], sent["message"]))
    }
}
