/*
 * These tests check the first screen. startMain opens MainActivity with the home item selected in
 * the bottom bar and the server's top categories drawn. A remote config that sets type_update
 * without version_id still lets the app reach those categories. The config defaults are emptied in
 * finally, so later tests start without them.
 */
package application.market.jobs

import application.market.AppTest
import application.market.auction_mobile.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app starts on the home screen with the bottom bar and the server's main categories. */
class StartTest : AppTest() {
    @Test
    fun `launch shows the home screen with the server's categories`() {
        val main = startMain()
        val bar = main.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(R.id.home_navigation, bar.selectedItemId)
        assertTrue(waitForText(main, "Коллекционирование"))
        assertTrue(waitForText(main, "Искусство"))
    }

    @Test
    fun `a remote config that asks for the update check but gives no version starts as usual`() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("type_update" to 2L))
        try {
            assertTrue(waitForText(startMain(), "Коллекционирование"))
        } finally {
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf())
        }
    }
}
