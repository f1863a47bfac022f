package application.market

import android.app.Activity
import android.content.Intent
import android.net.Uri
import application.market.auction_mobile.activities.MainActivity
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import kotlin.system.exitProcess

/**
 * The start: runs the app under Robolectric, its host, against the stand-in server, starts MainActivity as
 * Android would (optionally with a link or extras), and saves a PNG of the screen.
 * Arguments: [link] [key=value extras...] [--out=file.png] [--wait=seconds] [--api=server address].
 */
object Launcher {
    @JvmStatic
    fun main(args: Array<String>) {
        args.firstOrNull { it.startsWith("--api=") }?.let { System.setProperty("launcher.api", it.substringAfter("=")) }
        System.setProperty("launcher.args", args.joinToString("\u0000"))
        val result = JUnitCore.runClasses(Show::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    class Show {
        companion object {
            @BeforeClass @JvmStatic fun host() {
                AppHost.prepare()
                // frames come with the clock, as on a device (a screen that asks for a new layout on every layout
                // would otherwise keep the looper busy for ever)
                ShadowChoreographer.setPaused(true)
            }
        }

        @Test
        fun show() {
            val args = System.getProperty("launcher.args").orEmpty().split("\u0000").filter { it.isNotEmpty() }
            val out = File(args.firstOrNull { it.startsWith("--out=") }?.substringAfter("=") ?: "target/screen.png")
            val wait = args.firstOrNull { it.startsWith("--wait=") }?.substringAfter("=")?.toDouble() ?: 5.0
            val intent = Intent(Intent.ACTION_MAIN)
            args.filter { !it.startsWith("--") }.forEach {
                if (it.contains("://")) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(it)
                else intent.putExtra(it.substringBefore("="), it.substringAfter("="))
            }
            AppHost.installProviders()
            val main = AppHost.launch(MainActivity::class.java, intent)
            AppHost.waitFor(wait)
            var shown: Activity = main
            while (true) shown = AppHost.startedActivity(shown)?.also { AppHost.waitFor(wait) } ?: break
            AppHost.screenshot(shown.window.decorView, out)
            println("Screen of ${shown.javaClass.simpleName} saved to ${out.absolutePath}")
        }
    }
}
