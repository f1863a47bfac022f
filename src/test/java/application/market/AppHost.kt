package application.market

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * The host's part of a run under Robolectric: the stand-in server, the setting that points
 * the app at it (read by SAPIRepository.setUpSAPI when AuctionApp starts), and waiting for the app's
 * background work to reach the main looper.
 */
object AppHost {
    lateinit var server: StubServer

    /**
     * Called before the application is created (@BeforeClass): a fresh stand-in server for each test class, unless
     * the start was given one (--api); Koin is started by AuctionApp once per application.
     */
    fun prepare() {
        stopKoin()
        System.getProperty("launcher.api")?.let { System.setProperty("auction.api.base", it); return }
        if (::server.isInitialized) server.stop()
        server = StubServer.start(0)
        System.setProperty("auction.api.base", "http://127.0.0.1:${server.port}/")
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts. */
    fun installProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
    }

    /**
     * Starts an activity as Android does: its window is added and first laid out in the step that resumes it, before
     * the answers of network calls it started meanwhile reach the main thread.
     */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent): T {
        val controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume()
        val decor = controller.get().window.decorView
        ReflectionHelpers.setField(controller.get(), "mDecor", decor)
        ReflectionHelpers.callInstanceMethod<Any>(controller.get(), "makeVisible")
        val windows = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        val root = ReflectionHelpers.getField<List<Any>>(windows, "mRoots").last { ReflectionHelpers.callInstanceMethod<Any>(it, "getView") === decor }
        ReflectionHelpers.callInstanceMethod<Any>(root, "doTraversal")
        return controller.visible().topActivityResumed(true).get()
    }

    /** Starts the activity that [from] asked Android to start, as Android would, or gives null. */
    fun startedActivity(from: Activity): Activity? {
        val intent = shadowOf(from).nextStartedActivity ?: return null
        val name = intent.component?.className ?: from.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null || !name.startsWith("application.market.")) return null
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        return launch(cls, intent)
    }

    /** Runs the main looper until [done] holds or [seconds] pass, letting network calls on other threads finish. */
    fun waitFor(seconds: Double = 5.0, done: () -> Boolean = { false }): Boolean {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
