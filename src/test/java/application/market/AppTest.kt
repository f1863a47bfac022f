package application.market

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import application.market.auction_mobile.activities.MainActivity
import application.market.core.network.APIService
import application.market.data.globalObjects.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
    }

    @After fun stopApp() { stopKoin() }

    fun startMain(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { AppHost.waitFor(1.0) }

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
}
