/*
 * Covers the conversations list and a single chat. These screens are reached from the profile
 * menu, or launched directly through the ActivityLauncher from Koin. The tests check the chat's
 * side effects on the stub server's conversations. Robolectric shadows stand in for the system:
 * granting permissions, capturing the photo picker intent, delivering activity results and
 * permission callbacks. A local broadcast plays the part of the incoming-message signal.
 */
package application.market.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.data.globalData.ActivityLauncher
import application.market.messengeractivity.MessengerActivity
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The conversations list and a chat. */
class MessagesTest : AppTest() {
    /** Signs [login] in and opens, from the conversations list, the chat with [partner], once it shows [text]. */
    private fun openChat(login: String, partner: String, text: String): MessengerActivity {
        // Signs in and opens the profile's messages entry.
        val main = openProfile(login, R.id.prof_menu_messages)
        assertTrue(waitForText(main, partner))
        clickText(main.window.decorView, partner)
        // Returns the chat only once it shows the expected message, so callers start from a loaded
        // conversation.
        return (AppHost.startedActivity(main) as MessengerActivity).also { assertTrue(waitForText(it, text)) }
    }

    @Test
    fun `conversations list shows each interlocutor and opening an unread one marks it read`() {
        val main = openProfile("bob", R.id.prof_menu_messages)
        assertTrue(waitForText(main, "alice"))
        assertTrue(waitForText(main, "Спасибо, отправлю завтра."))
        clickText(main.window.decorView, "carol")
        // Opening the conversation marks user 103's unread messages in conversation 8002 as read
        // on the server.
        assertTrue(AppHost.waitFor { server.state.conversations[8002]!!.messages.none { !it.read && it.sender == 103L } })
        val chat = shadowOf(main).nextStartedActivity
        // Compares the started class and the dialog_id extra together; the extra's default is 0
        // when it is missing.
        assertEquals(MessengerActivity::class.java.name to 8002L, chat.component!!.className to chat.getLongExtra("dialog_id", 0))
    }

    @Test
    fun `a chat sends a text with a picture and deletes the conversation`() {
        val chat = openChat("alice", "bob", "Отлично, спасибо.")
        // a picture from the photo picker (the storage permission granted)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // An 8×8 PNG written to a temp file gives the picker result a real image to read.
        val file = File.createTempFile("photo", ".png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        chat.findViewById<View>(R.id.imgBtnAdd).performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        // Delivers the file's Uri as a successful picker result, as if the user chose it.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppHost.waitFor(2.0) // the picture is encoded off the main thread
        chat.findViewById<EditText>(R.id.editTextMessage).setText("Фото реверса")
        chat.findViewById<View>(R.id.send_msg_icon).performClick()
        // The last server message must carry the typed text and exactly one image.
        assertTrue(AppHost.waitFor { server.state.conversations[8001]!!.messages.last().let { it.text == "Фото реверса" && it.images.size == 1 } })
        assertTrue(waitForText(chat, "Фото реверса"))

        chat.onOptionsItemSelected(menuItem(chat, R.id.delete_dialog))
        // Deleting hides the conversation for user 101 instead of removing it from the server.
        assertTrue(AppHost.waitFor { 101L in server.state.conversations[8001]!!.hiddenFor })
    }

    @Test
    fun `a chat opened with a text keeps what the user typed when a message arrives`() {
        val main = openProfile("bob")
        // Opens conversation 8002 with a pre-filled text, the way other screens launch a chat.
        GlobalContext.get().get<ActivityLauncher>().launchMessengerActivity(8002L, "Здравствуйте")
        val chat = AppHost.startedActivity(main) as MessengerActivity
        val input = chat.findViewById<EditText>(R.id.editTextMessage)
        // Waits up to ten seconds for the pre-filled text to reach the input.
        assertTrue(AppHost.waitFor(10.0) { input.text.toString() == "Здравствуйте" })
        input.setText("Здравствуйте, когда отправите?")
        // Signals a new message in conversation 8002, which makes the chat reload.
        LocalBroadcastManager.getInstance(chat).sendBroadcast(Intent("UPDATE_MESSAGE_ACTION").putExtra("dialog_id", 8002L))
        AppHost.waitFor(2.0)
        // The reload must not overwrite what the user had typed.
        assertEquals("Здравствуйте, когда отправите?", input.text.toString())
    }

    @Test
    fun `the storage permission granted from the explanation dialog opens the photo picker`() {
        val chat = openChat("bob", "carol", "Спасибо, отправлю завтра.")
        // With the rationale flag set, the app is expected to show its explanation dialog before
        // asking for the permission.
        shadowOf(chat.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, true)
        chat.findViewById<View>(R.id.imgBtnAdd).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.waitFor(0.5)
        // The request the app made after the dialog, whose code is echoed back below.
        val request = shadowOf(chat).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // The permission result is delivered by hand with the granted state.
        chat.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Drains every started-for-result intent until none is left.
        val started = generateSequence { shadowOf(chat).nextStartedActivityForResult?.intent?.action }.toList()
        // At least one must be something other than the permission request, meaning the picker was
        // launched; on failure the message lists them all.
        assertTrue(started.toString(), started.any { it != PackageManager.ACTION_REQUEST_PERMISSIONS })
    }
}
