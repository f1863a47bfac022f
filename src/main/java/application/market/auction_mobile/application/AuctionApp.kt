/*
 * Bootstraps the app process by configuring the shared API repository, then starting dependency
 * injection, analytics, Mindbox and VK ID, and reporting a session-start event. The native library
 * is loaded during construction, because onCreate needs the key it supplies. SAPI setup and the
 * Accept-Language header come before Koin starts. Analytics is initialized before its instance is
 * fetched to log the event. onTerminate releases the Realm instance.
 */
package application.market.auction_mobile.application

import android.app.Application
import android.content.Context
import application.market.auction_mobile.service.ActivityLauncherImpl
import application.market.auction_mobile.service.StartActivityForResultLauncherImpl
import application.market.core.di.InstanceModule
import application.market.core.helpers.AppSettings
import application.market.data.database.RealmHelper
import application.market.data.globalData.ActivityLauncher
import application.market.data.globalData.StartActivityForResultLauncher
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.SAPIRepository
import application.market.data.globalObjects.UserRepository
import application.market.yandexanalytics.AnalyticsService
import cloud.mindbox.mindbox_firebase.MindboxFirebase
import cloud.mindbox.mobile_sdk.Mindbox
import cloud.mindbox.mobile_sdk.MindboxConfiguration
import com.vk.id.VKID
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

class AuctionApp: Application() {

    /**
     * Self-reference, used both as the Koin Android context and as the plain Context below.
     */
    val application: AuctionApp = this
    /**
     * Lazy, so the repository is built on first access, which is the setUpSAPI call in onCreate.
     */
    val sapiRepository: SAPIRepository by lazy { SAPIRepository() }
    val userRepository: UserRepository by lazy { UserRepository() }

    /**
     * Runs at construction, before onCreate, so the external getEncryptedApiKey call is already
     * linked; without it that call throws UnsatisfiedLinkError.
     */
    init {
        // Provides getEncryptedApiKey()
        System.loadLibrary("native-lib")
    }

    /**
     * The singles are created on first injection, and each wraps the application context that
     * androidContext registers in startKoin.
     */
    private val activityLauncherModule = module(createdAtStart = false) {
        single<ActivityLauncher> { ActivityLauncherImpl(androidContext()) }
        single<StartActivityForResultLauncher> { StartActivityForResultLauncherImpl(androidContext()) }
    }

    override fun onCreate() {
        super.onCreate()
        sapiRepository.setUpSAPI(
            cAPIUrlTag = "https://api.marketplace.example/",
            siteUrlTag = "https://marketplace.example/",
            appodealAppKeyTag = "YOUR_APPODEAL_APP_KEY",
            appTypeTag = "https://play.google.com/store/apps/details?id=application.market.auction_mobile",
            encryptedApiKeyTag = getEncryptedApiKey()
        )
        sapiRepository.addHeader(key = "Accept-Language", value = "ru")
        startKoin {
            // This must be set before any single from activityLauncherModule is resolved, because
            // those singles call androidContext().
            androidContext(application)
            modules(InstanceModule().appModule)
            modules(activityLauncherModule)
        }
        val context: Context = application
        AppSettings(context).incrementVisitCount()
        AnalyticsService.initialize(SAPI.YA_API_KEY, application)

        val configuration = MindboxConfiguration.Builder(context, "api.mindbox.ru", "YOUR_MINDBOX_ENDPOINT_ID")
            .shouldCreateCustomer(true)
            .subscribeCustomerIfCreated(true)
            .build()
        Mindbox.init(applicationContext, configuration, listOf(MindboxFirebase))

        VKID.init(context)

        // This only works after the initialize call above has run.
        val analytics = AnalyticsService.getInstance()
        val timeStamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
            Calendar.getInstance().time)
        val params = "{\"event_time\":\"$timeStamp\", \"traffic_source\":\"direct\"}"
        val attributes = mapOf("app_version" to "504")
        analytics.reportEvent("start_session", params)
        analytics.updateUserProfile(attributes = attributes)
    }

    /**
     * Android calls onTerminate only in emulated processes, so on real devices this close may
     * never run.
     */
    override fun onTerminate() {
        RealmHelper.closeRealmInstance()
        super.onTerminate()
    }

    /**
     * Implemented in native-lib, which is loaded in init.
     */
    private external fun getEncryptedApiKey(): String
}
