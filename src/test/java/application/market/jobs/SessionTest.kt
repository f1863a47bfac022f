/*
 * These tests cover sign-in and account flows: the update prompt, deep links, log in, log out,
 * registration, password reset and e-mail confirmation. Two top-level helpers reach the home
 * drawer header through the nav host's HomeFragment and open the login screen from it. Deep links
 * are built by link on one fixed host and passed to startMain, and the screen they open is read
 * back with AppHost.startedActivity. Captcha answers and mail codes come straight from the stub
 * server's state, so no mail or image is read. The results are then checked in server.state or
 * UserData.
 */
package application.market.jobs

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.auction_mobile.activities.LoginActivity
import application.market.auction_mobile.activities.MainActivity
import application.market.data.globalObjects.UserData
import application.market.homeFragment.HomeFragment
import application.market.serviceactivity.DynamicSettingsActivity
import application.market.serviceactivity.RegistrationActivity
import application.market.serviceactivity.VerificationActivity
import application.market.viewobjectactivity.OfferActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** A view of the home screen's drawer header. */
fun drawerItem(main: MainActivity, id: Int): View {
    // The home fragment is taken as the nav host's first child. This holds while the home
    // destination is shown; otherwise the cast fails.
    val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    // The drawer items live in header view 0 of navSetHome, not in its menu, so they are found by
    // id there.
    return (host.childFragmentManager.fragments[0] as HomeFragment).binding.navSetHome.getHeaderView(0).findViewById(id)
}

/** Opens the login screen from the home drawer, as a signed-out user does. */
fun AppTest.openLogin(): LoginActivity {
    val main = startMain()
    // A signed-out user sees the login item in the header.
    drawerItem(main, R.id.login_home_menu).performClick()
    return AppHost.startedActivity(main) as LoginActivity
}

/** Update prompt, links, log in, log out, register, reset the password, confirm the e-mail. */
class SessionTest : AppTest() {

    /**
     * The path is appended under a fixed https host, and ACTION_VIEW delivers it the way an opened
     * site link would.
     */
    fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://marketplace.example/$path"))

    /** Fills the input of the server-described field [key] under [form]. */
    fun fill(form: View, key: String, text: String) =
        form.findViewWithTag<View>(key).findViewById<EditText>(R.id.input).setText(text)

    /**
     * This gives the answer stored for the last captcha in the map's iteration order.
     */
    fun captchaAnswer() = server.state.captchas.values.last()

    @Test
    fun `a newer version in the remote config asks Play for the update`() {
        val config = FirebaseRemoteConfig.getInstance()
        // Defaults are the values FirebaseRemoteConfig returns when nothing has been fetched, so
        // startMain reads type_update 2 and version_id "463" from them.
        config.setDefaultsAsync(mapOf("type_update" to 2L, "version_id" to "463"))
        try {
            // The log is cleared so that an UPDATE_APP entry from an earlier start cannot satisfy
            // the wait.
            ShadowLog.clear()
            startMain()
            // No Play Store runs here: the update check reaches Play and is refused by its absence.
            assertTrue(AppHost.waitFor(3.0) { ShadowLog.getLogsForTag("UPDATE_APP").any { it.msg.contains("Play Store") } })
        } finally {
            // The defaults are emptied again so these values do not carry into other tests using
            // the same config instance.
            config.setDefaultsAsync(mapOf())
        }
    }

    @Test
    fun `a site link to a lot opens the lot`() {
        // The link's path ends with the id of lot 5001, whose title must then appear in
        // OfferActivity.
        val main = startMain(link("offer/serebryanyj-rubl-1924-i5001"))
        val offer = AppHost.startedActivity(main) as OfferActivity
        assertTrue(waitForText(offer, "Серебряный рубль 1924"))
    }

    @Test
    fun `log in with login and password`() {
        val login = openLogin()
        login.findViewById<EditText>(R.id.login).setText("carol")
        login.findViewById<EditText>(R.id.password).setText("carol-pass")
        login.findViewById<View>(R.id.login_auth).performClick()
        assertTrue(AppHost.waitFor { login.isFinishing })
        // The stub server maps the token the app saved in UserData to user 103, carol.
        assertEquals(103L, server.state.tokens[UserData.token])
        assertTrue(AppHost.startedActivity(login) is MainActivity)
    }

    @Test
    fun `log out from the home drawer`() {
        signIn("bob")
        val main = startMain()
        drawerItem(main, R.id.logout_home_menu).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitFor { UserData.token == "" })
        // After logout the header swaps its items: login is shown again and logout is gone.
        assertEquals(View.VISIBLE, drawerItem(main, R.id.login_home_menu).visibility)
        assertEquals(View.GONE, drawerItem(main, R.id.logout_home_menu).visibility)
    }

    @Test
    fun `register an account`() {
        // The registration link leads straight to RegistrationActivity.
        val reg = AppHost.startedActivity(startMain(link("registration"))) as RegistrationActivity
        val form = reg.findViewById<View>(R.id.reg_fields)
        // Fields are filled only once the server-described form has its "login" field.
        assertTrue(AppHost.waitFor { form.findViewWithTag<View>("login") != null })
        fill(form, "login", "erin")
        fill(form, "email", "erin@example.org")
        fill(form, "password", "erin-pass")
        fill(form, "captcha_response", captchaAnswer())
        // The "agree" field is a checkbox row, so it is ticked rather than filled.
        form.findViewWithTag<View>("agree").findViewById<CheckBox>(R.id.checkBox).isChecked = true
        reg.findViewById<View>(R.id.registration_btn).performClick()
        assertTrue(waitForText(reg, reg.getString(R.string.registration_sucsses)))
        // single() requires exactly one account named erin, with the e-mail typed.
        assertEquals("erin@example.org", server.state.users.values.single { it.login == "erin" }.email)
    }

    @Test
    fun `reset a forgotten password and set a new one from the mail link`() {
        val login = openLogin()
        login.findViewById<View>(R.id.forgot_password_btn).performClick()
        // The forgotten-password button opens a server-described form in DynamicSettingsActivity.
        val reset = AppHost.startedActivity(login) as DynamicSettingsActivity
        val form = reset.findViewById<View>(R.id.fields_layout)
        assertTrue(AppHost.waitFor { form.findViewWithTag<View>("email") != null })
        fill(form, "email", "dave@example.org")
        fill(form, "captcha_response", captchaAnswer())
        reset.findViewById<View>(R.id.submit_btn).performClick()
        assertTrue(AppHost.waitFor { reset.isFinishing })
        // The user record is read after the reset request, so its codes map holds the set_password
        // code that the request made.
        val dave = server.state.users[104]!!

        // The mail link carries the user id and that code. Only a non-null screen is required, and
        // its fields are checked next.
        val set = AppHost.startedActivity(startMain(link("password?us_id=104&code=${dave.codes["set_password"]}")))!!
        val setForm = set.findViewById<View>(R.id.fields_layout)
        assertTrue(AppHost.waitFor { setForm.findViewWithTag<View>("new_password") != null })
        fill(setForm, "new_password", "dave-new-pass")
        fill(setForm, "new_password_repeat", "dave-new-pass")
        set.findViewById<View>(R.id.submit_btn).performClick()
        assertTrue(AppHost.waitFor { set.isFinishing })
        // The new password is read from the same user object the server updates.
        assertEquals("dave-new-pass", dave.password)
    }

    @Test
    fun `a mail link confirms the e-mail and opens login`() {
        val alice = server.state.users[101]!!
        // The flag is cleared first, so the later assertion shows that the link set it. newCode
        // registers a fresh confirm_email code for the link.
        alice.emailConfirmed = false
        val code = server.state.newCode(alice, "confirm_email")
        val verify = AppHost.startedActivity(startMain(link("email?us_id=101&code=$code"))) as VerificationActivity
        assertTrue(AppHost.waitFor { verify.isFinishing })
        assertTrue(alice.emailConfirmed)
        // Once confirmed, the verification screen hands on to login.
        assertTrue(AppHost.startedActivity(verify) is LoginActivity)
    }
}
