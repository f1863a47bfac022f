/*
 * Sends analytics to the Yandex Metrica SDK. initialize activates the SDK with the constructor's
 * API key and turns on activity auto-tracking, and later calls report events and profiles through
 * the SDK's static methods. The event and profile methods swallow exceptions, so a rejected report
 * is dropped without reaching the caller.
 */
package application.market.yandexanalytics

import android.app.Application
import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar

import com.yandex.metrica.ValidationException
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.GenderAttribute
import com.yandex.metrica.profile.UserProfile

import java.util.Locale

class YandexAnalyticsHelper(private val apiKey: String) : AnalyticsHelper {

    override fun initialize(application: Application) {
        val config = YandexMetricaConfig.newConfigBuilder(apiKey).build()
        YandexMetrica.activate(application, config)
        YandexMetrica.enableActivityAutoTracking(application)
    }

    override fun reportEvent(eventName: String, params: Map<out String?, Any?>) {
        try {
            // The map is copied so event_time can be added without changing the caller's map, and
            // any event_time the caller supplied is overwritten.
            val parameters = params.toMutableMap()
            // Uses the default time zone and a 24-hour clock.
            parameters["event_time"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
            YandexMetrica.reportEvent(eventName, parameters)
        } catch (e: ValidationException) {
        }
    }

    override fun reportEvent(eventName: String, eventParameters: String) {
        try {
            // The string goes through unchanged, with no event_time added.
            YandexMetrica.reportEvent(eventName , eventParameters)
        } catch (e: ValidationException) {
        }
    }

    override fun updateUserProfile(attributes: Map<String, Any?>) {
        try {
            // Recognized keys all add to one builder, which is reported once after the loop.
            // gender maps "male" and "female" to their enums and any other value, null included,
            // to OTHER. A value of the wrong type throws a ClassCastException, which is caught
            // below, so no profile is sent at all.
            var userProfileBuilder = UserProfile.newBuilder()
            // Unknown keys are skipped
            attributes.forEach { (key, value) ->
                when (key) {
                    "deviceFamily" -> userProfileBuilder.apply(Attribute.customString("device_family").withValue(value as String))
                    "gender" -> userProfileBuilder.apply(
                        Attribute.gender().withValue(
                            if (value == "male") GenderAttribute.Gender.MALE else if (value == "female") GenderAttribute.Gender.FEMALE else GenderAttribute.Gender.OTHER
                        )
                    )
                    "versionSdk" -> userProfileBuilder.apply(Attribute.customString("version_sdk").withValue(value as String))
                    "name" -> userProfileBuilder.apply(Attribute.name().withValue(value as String))
                    "notificationsEnabled" -> userProfileBuilder.apply(Attribute.notificationsEnabled().withValue(value as Boolean))
                    "appVersion" -> userProfileBuilder.apply(Attribute.customString("app_version").withValue(value as String))
                    "userVerified" -> userProfileBuilder.apply(Attribute.customBoolean("user_verified").withValue(value as Boolean))
                    "userRating" -> userProfileBuilder.apply(Attribute.customNumber("user_rating").withValue(value as Double))
                }
            }
            YandexMetrica.reportUserProfile(userProfileBuilder.build())
        } catch (e: Exception) {
        }
    }

    override fun setUserProfileID(userID: Long) {
        // The ID is sent as its decimal string, so 42 becomes "42", and no exception is caught
        // here.
        YandexMetrica.setUserProfileID(userID.toString())
    }
}
