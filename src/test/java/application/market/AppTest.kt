package application.market

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import application.market.auction_mobile.R
import application.market.auction_mobile.activities.MainActivity
import application.market.core.network.APIService
import application.market.data.filtersObjects.DealFilters
import application.market.data.filtersObjects.MsgFilters
import application.market.data.globalObjects.UserRepository
import application.market.data.types.DealType
import application.market.viewobjectactivity.OfferActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** Base of the job tests: the app as it starts under Robolectric, signed out, against a fresh stand-in server per class. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @BeforeClass @JvmStatic fun host() = AppHost.prepare()
    }

    val server get() = AppHost.server

    @Before fun signedOut() {
        AppHost.installProviders()
        UserRepository().delete()
        // the lists' filters are kept in objects, which a new process starts empty
        DealType.values().forEach { DealFilters.clearTypeFilter(it) }
        MsgFilters.clearFilters()
    }

    @After fun stopApp() { stopKoin() }

    /**
     * Starts MainActivity. The stand-in server holds its answers (it serves under the lock of its state) until the
     * window is shown, as on a device, where the first frame comes before any answer; Robolectric runs the looper
     * between the steps of the start.
     */
    fun startMain(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity =
        synchronized(server.state) { AppHost.launch(MainActivity::class.java, intent) }
            .also { AppHost.waitFor(1.0) }

    /** Signs [login] in and opens the bottom bar's tab [tab]. */
    fun openTab(login: String, tab: Int): MainActivity {
        signIn(login)
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
        AppHost.waitFor(1.0)
        return main
    }

    /** Signs [login] in, opens the profile tab and there the menu item [item], if given. */
    fun openProfile(login: String, item: Int? = null): MainActivity {
        val main = openTab(login, R.id.navigation_profile)
        item?.let { main.findViewById<View>(it).performClick(); AppHost.waitFor(1.0) }
        return main
    }

    /** The stand-in server's user [login]. */
    fun user(login: String) = server.state.users.values.first { it.login == login }

    /** Opens the promoted lot [title] from the home page, as a tap on its tile does. */
    fun openLot(title: String): OfferActivity {
        val main = startMain()
        assertTrue(waitForText(main, title))
        clickText(main.window.decorView, title)
        return (AppHost.startedActivity(main) as OfferActivity).also { assertTrue(waitForText(it, title)) }
    }

    /** Opens the page of lot [id], once it shows [title]. */
    fun openLot(id: Long, title: String): OfferActivity =
        AppHost.launch(OfferActivity::class.java, Intent(RuntimeEnvironment.getApplication(), OfferActivity::class.java).putExtra("offerId", id))
            .also { assertTrue(waitForText(it, title, 15.0)) }

    /** The texts of the dialog shown now, if any. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)
        ?.let { texts(it.window!!.decorView) }.orEmpty()

    /** Signs [login] in as LoginActivity does: the app's own login call, then UserRepository.save. Gives the user id. */
    fun signIn(login: String, password: String = "$login-pass"): Long {
        val payload = runBlocking { GlobalContext.get().get<APIService>().postLogin(mapOf("login" to login, "password" to password)) }
        UserRepository().save(payload.token!!, payload.user)
        return payload.user
    }

    /** The texts of the shown TextViews under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Waits until [text] is shown in [activity]'s window. */
    fun waitForText(activity: Activity, text: String, seconds: Double = 5.0) =
        AppHost.waitFor(seconds) { texts(activity.window.decorView).any { it.contains(text) } }

    /** The screen MainActivity's navigation shows now. */
    fun shownFragment(main: MainActivity): Fragment =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]

    /** Waits until MainActivity's navigation shows a [T], and gives it. */
    inline fun <reified T : Fragment> waitForScreen(main: MainActivity): T {
        assertTrue(AppHost.waitFor { shownFragment(main) is T })
        return shownFragment(main) as T
    }

    /** Clicks, as a tap would, the nearest clickable view holding the shown text [text] under [root]. */
    fun clickText(root: View, text: String) {
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View = find(root) ?: throw AssertionError("no \"$text\" shown")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** The item [id] of the options menu [activity] builds (its own onCreateOptionsMenu). */
    fun menuItem(activity: Activity, id: Int): MenuItem =
        MenuBuilder(activity).also { activity.onCreateOptionsMenu(it) }.findItem(id)

    /** Hands the result [child] finished with back to [parent], as Android does. */
    fun returnResult(child: Activity, parent: Activity) {
        assertTrue(child.isFinishing)
        shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        AppHost.waitFor(1.0)
    }

    /** The list [listId] shown in [activity], or null. */
    fun shownList(activity: Activity, listId: Int): RecyclerView? {
        fun find(v: View): RecyclerView? = when {
            v.id == listId && v.isShown -> v as RecyclerView
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)
    }

    /** Waits until the list [listId] shown in [activity] holds [count] items. */
    fun waitForItems(activity: Activity, listId: Int, count: Int) =
        AppHost.waitFor { shownList(activity, listId)?.adapter?.itemCount == count }

    /** The shown row of the shown list [listId] holding the text [text], scrolling the list down to it. */
    fun row(activity: Activity, listId: Int, text: String): View {
        var found: View? = null
        AppHost.waitFor {
            val l = shownList(activity, listId) ?: return@waitFor false
            found = (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains(text) } }
            if (found == null) l.scrollBy(0, l.height / 2)
            found != null
        }
        return found ?: throw AssertionError("no row \"$text\"")
    }

    /** Taps [anchor], then (after [meanwhile]) the item titled [title] of the popup menu it shows, once the menu holds it. */
    fun choose(anchor: View, title: String, meanwhile: () -> Unit = {}) {
        val before = ShadowPopupMenu.getLatestPopupMenu()
        anchor.performClick()
        fun item() = ShadowPopupMenu.getLatestPopupMenu()?.takeIf { it !== before }?.menu
            ?.let { m -> (0 until m.size()).map { m.getItem(it) }.firstOrNull { it.title.toString() == title } }
        assertTrue("no \"$title\" in the popup", AppHost.waitFor { item() != null })
        meanwhile()
        item()!!.let { it.javaClass.getMethod("invoke").invoke(it) }
        AppHost.waitFor(0.5)
    }
}
