/*
 * Checks how the server-driven settings forms and the SMS code screen handle refused, emptied and
 * resumed input. form launches DynamicSettingsActivity for a given type and waits until the
 * server's fields are laid out, and field finds one of those fields by its tag. Each test then
 * compares the screen with the stub server's user record, read through user().
 */
package application.market.rules

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.serviceactivity.DynamicSettingsActivity
import application.market.serviceactivity.VerificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The rules of the server's settings forms (DynamicSettingsActivity.setUpFields/submit) and of the SMS code check. */
class SettingsRulesTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the settings form [type] as the settings pages do, once its fields are laid out. */
    private fun form(type: String): DynamicSettingsActivity {
        val page = AppHost.launch(DynamicSettingsActivity::class.java, Intent(app, DynamicSettingsActivity::class.java).putExtra("typeSettings", type))
        // The fields come from the server, so a form with no children yet is not ready for input.
        assertTrue(AppHost.waitFor { page.binding.fieldsLayout.childCount > 0 })
        return page
    }

    /**
     * The return type is non-null, so a missing tag throws here instead of returning null.
     */
    private fun DynamicSettingsActivity.field(key: String): View = binding.fieldsLayout.findViewWithTag(key)

    @Test
    fun `a wrong value comes back as a field error and the form is redrawn with what was typed`() {
        signIn("bob")
        val phone = form("set_phone")
        phone.field("phone").findViewById<EditText>(R.id.input).setText("12ab")
        phone.binding.submitBtn.performClick() // the SMS explanation
        // The second click sends the phone.
        phone.binding.submitBtn.performClick()
        // The server's error shows under the field, the typed text is kept, the screen stays open,
        // and no pending phone is stored.
        assertTrue(AppHost.waitFor { phone.field("phone").findViewById<View>(R.id.error_text_input).isShown })
        assertEquals("A phone number such as +79001234567", phone.field("phone").findViewById<TextView>(R.id.error_text_input).text.toString())
        assertEquals("12ab", phone.field("phone").findViewById<EditText>(R.id.input).text.toString())
        assertFalse(phone.isFinishing)
        assertNull(user("bob").pendingPhone)

        val address = form("set_outgoing_address")
        address.field("outgoing_address").findViewById<EditText>(R.id.text_aria).setText("abc")
        address.binding.submitBtn.performClick()
        // A text-area field's error comes back as a toast instead. The text stays, and nothing is
        // stored.
        assertTrue(AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "Please correct the errors" })
        assertEquals("abc", address.field("outgoing_address").findViewById<EditText>(R.id.text_aria).text.toString())
        assertNull(user("bob").outgoingAddress)
    }

    @Test
    fun `an emptied field is not sent`() {
        signIn("alice")
        val page = form("set_about_me")
        // The field is emptied rather than left with its old text.
        page.field("about_me").findViewById<EditText>(R.id.text_aria).setText("")
        page.binding.submitBtn.performClick()
        assertTrue(AppHost.waitFor { page.isFinishing })
        assertNull(user("alice").aboutMe) // the server clears what it is not sent; an empty text would stay ""
    }

    @Test
    fun `a blank SMS code shows an error and sends nothing`() {
        signIn("dave")
        // A pending phone is set directly on the server, so the code screen has a number to
        // confirm.
        user("dave").pendingPhone = "+79001234567"
        val verify = AppHost.launch(VerificationActivity::class.java, Intent(app, VerificationActivity::class.java).putExtra("type", "set_phone"))
        // Submitted with the code field left blank.
        verify.findViewById<View>(R.id.submit_btn).performClick()
        AppHost.waitFor(1.0)
        assertEquals(verify.getString(R.string.error_), ShadowToast.getTextOfLatestToast())
        assertNull(user("dave").phone)
        assertFalse(verify.isFinishing)
    }

    @Test
    fun `the SMS code for a new password still confirms it after the user left the screen and came back`() {
        signIn("alice")
        val alice = user("alice")
        alice.pendingPassword = "alice-new-pass"
        // Built with the activity controller so the screen can later be taken through its
        // lifecycle.
        val screen = Robolectric.buildActivity(VerificationActivity::class.java, Intent(app, VerificationActivity::class.java).putExtra("type", "set_password")).setup()
        // Waits for the server to issue the code.
        assertTrue(AppHost.waitFor { alice.codes["change_password"] != null })
        val code = alice.codes["change_password"]
        screen.pause().stop().restart().start().resume()   // reading the SMS in another app
        val fields = screen.get().findViewById<ViewGroup>(R.id.fields_layout)
        // The code field is laid out again after the resume.
        assertTrue(AppHost.waitFor { fields.findViewById<EditText>(R.id.input) != null })
        fields.findViewById<EditText>(R.id.input).setText(code)
        screen.get().findViewById<View>(R.id.submit_btn).performClick()
        // The new password is applied, so the code issued before leaving still works.
        assertTrue(AppHost.waitFor { alice.password == "alice-new-pass" })
    }
}
