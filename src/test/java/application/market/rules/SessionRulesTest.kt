/*
 * Covers the auth gate and the error handling the app's activities share. Signed-out gated actions
 * and incoming intents are checked by draining the started activities Robolectric records on the
 * main screen. Error handling is driven by calling onError with a ServerErrorException and then
 * reading the resulting layout, alert or started activity. alertText reads the newest alert's
 * message, so each check must come right after the error that opens it. The last test clears the
 * server's tokens to show that an unknown token signs the user out.
 */
package application.market.rules

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.auction_mobile.activities.LoginActivity
import application.market.auction_mobile.activities.MainActivity
import application.market.data.globalData.ActivityLauncher
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.UserData
import application.market.data.globalObjects.UserRepository
import application.market.jobs.openLogin
import application.market.messengeractivity.MessengerActivity
import application.market.serviceactivity.DynamicSettingsActivity
import application.market.userprofile.UserActivity
import application.market.webactivity.WebViewActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The auth gate and BaseActivity.onError's handling of each class of server error. */
class SessionRulesTest : AppTest() {

    /**
     * Reads the latest dialog's message. It fails if that dialog is not an AlertDialog or has no
     * message view.
     */
    fun alertText() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun `a signed-out user's gated actions open login instead of their screen`() {
        val main = startMain()
        // The options menu is built into a fresh MenuBuilder, so its action views can be clicked
        // without a toolbar.
        val menu = MenuBuilder(main).also { main.onCreateOptionsMenu(it) }
        val bar = main.findViewById<BottomNavigationView>(R.id.nav_view)
        fun opensLogin(action: () -> Unit) {
            action()
            AppHost.waitFor(0.5)
            // Drains every recorded start, so each action must start exactly LoginActivity and
            // nothing else, and no start leaks into the next check.
            val opened = generateSequence { shadowOf(main).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
            assertEquals(listOf(LoginActivity::class.java.name), opened)
        }
        opensLogin { main.findViewById<View>(R.id.createOfferBtn).performClick() }
        opensLogin { menu.findItem(R.id.goto_msg).actionView!!.performClick() }
        opensLogin { menu.findItem(R.id.notificationMenu).actionView!!.performClick() }
        // Home is still selected, so the gated clicks above moved nowhere.
        assertEquals(R.id.home_navigation, bar.selectedItemId)
        // Selecting the basket or profile tab also goes to login.
        opensLogin { bar.selectedItemId = R.id.navigation_basket }
        opensLogin { bar.selectedItemId = R.id.navigation_profile }
    }

    @Test
    fun `links, shared text and push extras open their screens`() {
        fun opened(intent: Intent): Intent? {
            val main = startMain(intent)
            // Skips recorded intents without a component and returns null when nothing was
            // started.
            return generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component != null }
        }
        fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://marketplace.example/$path"))
        // A push extra carrying a dialog id opens that conversation.
        val push = opened(Intent().putExtra("dialog_id", 8001L))!!
        assertEquals(MessengerActivity::class.java.name to 8001L, push.component!!.className to push.getLongExtra("dialog_id", 1))
        // Shared text with a shortcut id opens that conversation, with the text carried as
        // putText.
        val shared = opened(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hi").putExtra(Intent.EXTRA_SHORTCUT_ID, "8001"))!!
        assertEquals(listOf(MessengerActivity::class.java.name, 8001L, "hi"),
            listOf(shared.component!!.className, shared.getLongExtra("dialog_id", 1), shared.getStringExtra("putText")))
        // The user link's path ends in -i102, and the screen opens for user 102.
        val user = opened(link("user/bob-i102"))!!
        assertEquals(UserActivity::class.java.name to 102L, user.component!!.className to user.getLongExtra("userId", 1))
        // auth with client_id and redirect_uri opens a web page, while bare auth opens login.
        val web = opened(link("auth?client_id=a&redirect_uri=b"))!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(LoginActivity::class.java.name, opened(link("auth"))!!.component!!.className)
        signIn("bob")
        // Once signed in, a registration link starts nothing.
        assertEquals(null, opened(link("registration")))
        // need_class basket selects the basket tab directly.
        val basket = startMain(Intent().putExtra("need_class", "basket"))
        assertEquals(R.id.navigation_basket, basket.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun `no connection and API key errors replace the screen`() {
        val login = openLogin()
        val base = login.activityBase
        // Each text describes a connection failure. hideError resets the layouts first, so each
        // case's visibility belongs to that case alone.
        for (code in listOf("Unable to resolve host \"api\"", "failed to connect to /10.0.0.1", "Failed to connect", "read timeout occurred")) {
            login.hideError()
            login.onError(ServerErrorException(code, "x"))
            // isHideMain reports that these errors hide the main content.
            assertTrue(code, login.isHideMain(ServerErrorException(code, "x")))
            assertEquals(code, View.VISIBLE, base.noInternetLayout.root.visibility)
        }
        // API key errors show the error layout instead of the no-connection one, with the code
        // appended to the oops text.
        for (code in listOf("NO_API_KEY", "BAD_API_KEY", "REQUEST_NOT_ALLOWED")) {
            login.onError(ServerErrorException(code, "x"))
            assertTrue(code, login.isHideMain(ServerErrorException(code, "x")))
            assertEquals(View.GONE, base.noInternetLayout.root.visibility)
            assertEquals(View.VISIBLE, base.errorLayout.root.visibility)
            assertEquals(login.getString(R.string.oops) + " -> " + code, base.errorLayout.root.findViewById<TextView>(R.id.text_err_oops).text.toString())
        }
    }

    @Test
    fun `login errors and other server errors are alerts with the server's message`() {
        val login = openLogin()
        login.findViewById<EditText>(R.id.login).setText("alice")
        login.findViewById<EditText>(R.id.password).setText("wrong")
        login.findViewById<View>(R.id.login_auth).performClick()
        assertTrue(AppHost.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals("Wrong login or password", alertText())
        // The token stays empty after the failed login.
        assertEquals("", UserData.token)
        // These codes show the server's message unchanged.
        for (code in listOf("EMAIL_NOT_CONFIRMED", "USER_AUTH_BLOCKED", "CAPTCHA_TEST_FAILED", "OFFER_CLOSED")) {
            login.onError(ServerErrorException(code, "text of $code"))
            assertEquals("text of $code", alertText())
        }
        // NOT_ALLOWED shows the app's own string instead of the server's message.
        login.onError(ServerErrorException("NOT_ALLOWED", "error_proposal"))
        assertEquals(login.getString(R.string.operation_not_allowed), alertText())
        val last = ShadowDialog.getLatestDialog()
        // SILENT opens no alert, so the latest dialog is still the previous one, yet it still
        // counts as hiding the main content. OFFER_CLOSED does not hide it.
        login.onError(ServerErrorException("SILENT", ""))
        assertSame(last, ShadowDialog.getLatestDialog())
        assertTrue(login.isHideMain(ServerErrorException("SILENT", "")))
        assertFalse(login.isHideMain(ServerErrorException("OFFER_CLOSED", "text")))
    }

    @Test
    fun `NEEDS_PASSWORD_RESET offers the password reset page`() {
        val login = openLogin()
        login.onError(ServerErrorException("NEEDS_PASSWORD_RESET", "Please set a new password"))
        assertEquals("Please set a new password", alertText())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button opens the settings screen for reset_password, whose email field
        // comes from the server.
        AppHost.waitFor(0.5)
        val reset = AppHost.startedActivity(login) as DynamicSettingsActivity
        assertEquals("reset_password", reset.typeSettings)
        assertTrue(AppHost.waitFor { reset.findViewById<View>(R.id.fields_layout).findViewWithTag<View>("email") != null })
    }

    @Test
    fun `a token the server no longer knows signs the user out and reopens the main screen`() {
        signIn("bob")
        val main = startMain()
        // Dropping every token makes bob's token unknown to the server.
        server.state.tokens.clear()
        // Opens a settings page through the app's launcher taken from Koin, the same path its
        // screens use.
        GlobalContext.get().get<ActivityLauncher>().launchDynamicSettingsActivity(null, null, "set_about_me")
        val page = AppHost.startedActivity(main)!!
        // The page finishes on the token error, and the stored token is cleared.
        assertTrue(AppHost.waitFor { page.isFinishing })
        assertEquals("", UserData.token)
        // updateToken with no token leaves it empty.
        UserRepository().updateToken()
        assertEquals("", UserData.token)
        // The finished page started the main screen.
        assertTrue(AppHost.startedActivity(page) is MainActivity)
    }
}
