/*
 * Checks the drawer's information entries and the rate-the-app link from MainActivity. For each
 * drawer item the test expects one activity class and a string resource that must appear on it.
 * The store link is checked only as the recorded outgoing intent, with no activity shown.
 */
package application.market.jobs

import android.content.Intent
import android.view.View
import application.market.AppHost
import application.market.AppTest
import application.market.auction_mobile.R
import application.market.data.globalObjects.SAPI
import application.market.serviceactivity.AboutUsActivity
import application.market.webactivity.HelpActivity
import application.market.webactivity.Top100Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The drawer's help, Top-100 and about pages, and the rate-the-app link. */
class InfoTest : AppTest() {
    @Test
    fun `the drawer opens help, Top-100 and about`() {
        val main = startMain()
        // Each triple pairs a drawer item with the activity it must open and a string that page
        // must show.
        for ((item, page, text) in listOf(Triple(R.id.home_menu_help, HelpActivity::class.java, R.string.HELP_CART),
                Triple(R.id.home_menu_top_100, Top100Activity::class.java, R.string.top_100_best),
                Triple(R.id.home_about_us, AboutUsActivity::class.java, R.string.about_company))) {
            main.findViewById<View>(item).performClick()
            val shown = AppHost.startedActivity(main)!!
            // The class must match exactly, not a subclass.
            assertEquals(page, shown.javaClass)
            assertTrue(waitForText(shown, main.getString(text)))
        }
    }

    @Test
    fun `rate the app opens the store page`() {
        val main = startMain()
        main.findViewById<View>(R.id.home_review).performClick()
        // Robolectric records the started intent instead of leaving the app, so its action and
        // data can be read.
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The intent's data must equal SAPI.REVIEW_URL exactly.
        assertEquals(SAPI.REVIEW_URL, store.dataString)
    }
}
