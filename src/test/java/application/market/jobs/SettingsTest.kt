/*
 * These tests walk the profile's settings pages and the app settings screen. openSettings signs a
 * user in and opens the settings page, and tab selects one of its tabs. openForm clicks a button
 * and returns the DynamicSettingsActivity it started once that form has fields, and input reaches
 * a field by its key tag. Each test submits a form and polls the record from user(...) until the
 * server shows the change.
 */
package application.market.jobs

import android.content.Context
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import android.widget.EditText
import android.widget.Spinner
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.auction_mobile.activities.MainActivity
import application.market.serviceactivity.DynamicSettingsActivity
import application.market.serviceactivity.SettingAppActivity
import application.market.serviceactivity.VerificationActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The profile's settings pages, the settings forms they open, the app settings. */
class SettingsTest : AppTest() {
    /** Signs [login] in and opens profile → settings; gives the main activity. */
    private fun openSettings(login: String): MainActivity =
        openProfile(login, R.id.prof_menu_settings).also { AppHost.waitFor(1.0) }

    /** Clicks [button] of [main] and gives the settings form it opened, once its fields are laid out. */
    private fun openForm(main: MainActivity, button: Int): DynamicSettingsActivity {
        // The button starts the form activity, and the cast checks its type.
        main.findViewById<View>(button).performClick()
        val page = AppHost.startedActivity(main) as DynamicSettingsActivity
        // Fields are built from the server's description, so an empty fieldsLayout means the form
        // has not loaded yet.
        assertTrue(AppHost.waitFor { page.binding.fieldsLayout.childCount > 0 })
        return page
    }

    private fun DynamicSettingsActivity.input(key: String): EditText =
        binding.fieldsLayout.findViewWithTag<View>(key).findViewById(R.id.input)

    /** Shows settings tab [tab] (0 general, 1 seller, 2 additional). */
    private fun tab(main: MainActivity, tab: Int) {
        // The tab is selected in code, and the 1.0 pause lets its page lay out before its buttons
        // are looked up.
        main.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        AppHost.waitFor(1.0)
    }


    @Test
    fun `change the login, the gender and the avatar from the profile settings`() {
        val main = openSettings("bob")
        val bob = user("bob")
        val page = openForm(main, R.id.set_login_edit)
        page.input("new_login").setText("robert")
        page.binding.submitBtn.performClick()
        // The login is read from bob's record, which the server changes in place.
        assertTrue(AppHost.waitFor { bob.login == "robert" })

        main.findViewById<View>(R.id.set_gender_edit).performClick()
        // The assertion below expects spinner position 2 to be saved as "female".
        main.findViewById<Spinner>(R.id.sex_spinner).setSelection(2)
        main.findViewById<View>(R.id.save_gender_btn).performClick()
        assertTrue(AppHost.waitFor { bob.gender == "female" })

        main.findViewById<View>(R.id.avatar_btn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(AppHost.waitFor { bob.id !in server.state.seedAvatars })
    }

    @Test
    fun `a new phone is confirmed with the SMS code`() {
        val main = openSettings("dave")
        val dave = user("dave")
        val page = openForm(main, R.id.edit_phone)
        page.input("phone").setText("+79001234567")
        page.binding.submitBtn.performClick() // the first tap only explains the SMS
        page.binding.submitBtn.performClick()
        // The phone form closes and starts VerificationActivity for the SMS code.
        assertTrue(AppHost.waitFor { page.isFinishing })
        val verify = AppHost.startedActivity(page) as VerificationActivity
        // The code is read from dave's codes under "verify_phone", where the server stored it when
        // the phone was submitted.
        verify.findViewById<ViewGroup>(R.id.fields_layout).findViewById<EditText>(R.id.input).setText(dave.codes["verify_phone"])
        verify.findViewById<View>(R.id.submit_btn).performClick()
        assertTrue(AppHost.waitFor { dave.phone == "+79001234567" })
    }

    @Test
    fun `the seller chooses the large bidding steps`() {
        val main = openSettings("alice")
        tab(main, 1)
        val page = openForm(main, R.id.set_bidding_step)
        // The assertion expects the rb2 choice to be stored as biddingStep 1.
        page.findViewById<View>(R.id.rb2).performClick()
        page.binding.submitBtn.performClick()
        assertTrue(AppHost.waitFor { user("alice").biddingStep == 1 })

        // a vacation: a start picked moves the end 20 days on, and both are saved as shown
        val vacation = openForm(main, R.id.set_vacation)
        // The switch turns vacation on before any dates are picked.
        vacation.findViewById<View>(R.id.switch_vacation).performClick()
        vacation.findViewById<View>(R.id.date_picker_from).performClick()
        // The start is 30 days ahead.
        val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 30) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // Calendar.MONTH is zero-based, as updateDate expects, so the fields are passed
            // without adjustment.
            updateDate(start[Calendar.YEAR], start[Calendar.MONTH], start[Calendar.DAY_OF_MONTH])
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        AppHost.waitFor(0.5)   // the dialog hands its button on through the main looper
        vacation.binding.submitBtn.performClick()
        assertTrue(AppHost.waitFor { user("alice").vacationEnabled })
        // vacationFrom is in seconds, so it is multiplied by 1000 to get milliseconds for
        // Calendar.
        val from = Calendar.getInstance().apply { timeInMillis = user("alice").vacationFrom!! * 1000 }
        // Only the day of year is compared, so whatever time of day the form stores does not
        // matter.
        assertEquals(start[Calendar.DAY_OF_YEAR], from[Calendar.DAY_OF_YEAR])
        // The end must be exactly 20 days after the stored start, in seconds. For example, a start
        // on day 100 gives an end on day 120 at the same time of day. apply changes from itself
        // before it is read.
        assertEquals(from.apply { add(Calendar.DAY_OF_YEAR, 20) }.timeInMillis / 1000, user("alice").vacationTo)
    }

    @Test
    fun `a user is put on the seller blacklist`() {
        val main = openSettings("alice")
        tab(main, 2)
        val page = openForm(main, R.id.add_to_seller_blacklist)
        page.input("identity").setText("dave")
        page.findViewById<View>(R.id.add_submit_btn).performClick()
        assertTrue(AppHost.waitFor { user("alice").lists["seller_blacklist"]?.any { it.userId == user("dave").id } == true })
        assertTrue(waitForText(page, "dave"))

        // a login the server does not know: its refusal is shown, the list stays and so does the page
        val listed = user("alice").lists["seller_blacklist"]!!.toList()
        page.input("identity").setText("nobody")
        page.findViewById<View>(R.id.add_submit_btn).performClick()
        // The refusal shows in a dialog. With no dialog yet, the let gives null and orEmpty() an
        // empty list, so the wait keeps polling.
        assertTrue(AppHost.waitFor { ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) }.orEmpty().contains("No such user") })
        assertEquals(listed, user("alice").lists["seller_blacklist"])
        // The form stays open after the refusal.
        assertTrue(page.binding.mainScroll.isShown)

        // the block-rating page carries its own wording only
        val blockRating = openForm(main, R.id.set_block_rating)
        assertTrue(waitForText(blockRating, blockRating.getString(R.string.block_rating_header)))
        assertFalse(texts(blockRating.window.decorView).any { "Водяной знак" in it })
    }

    @Test
    fun `the app settings switch the theme to night`() {
        val main = startMain()
        // The app settings are opened from the home menu, so no sign-in is needed.
        main.findViewById<View>(R.id.home_menu_settings).performClick()
        val settings = AppHost.startedActivity(main) as SettingAppActivity
        settings.findViewById<SwitchCompat>(R.id.switch_theme).performClick()
        // The choice is stored under "theme" in the "PrefsFile" preferences and applied through
        // AppCompatDelegate's default night mode.
        assertEquals("night", settings.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("theme", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
