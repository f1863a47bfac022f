/*
 * Holds one process-wide AnalyticsHelper: initialize builds and starts a YandexAnalyticsHelper,
 * and getInstance hands it out, so initialize must run before getInstance.
 */
package application.market.yandexanalytics

import android.app.Application

import kotlin.UninitializedPropertyAccessException

object AnalyticsService {
    private lateinit var analyticsHelper: AnalyticsHelper

    fun initialize(apiKey: String, application: Application) {
        // Only the first call takes effect, so later calls with a different key are ignored.
        if (!::analyticsHelper.isInitialized) {
            analyticsHelper = YandexAnalyticsHelper(apiKey).apply {
                initialize(application)
            }
        }
    }

    fun getInstance(): AnalyticsHelper {
        if (!::analyticsHelper.isInitialized) {
            throw UninitializedPropertyAccessException("AnalyticsHelper is not initialized")
        }
        return analyticsHelper
    }
}
