/*
 * Declares the analytics operations: setup with an Application, event reporting in two forms,
 * profile attributes and a numeric user ID.
 */
package application.market.yandexanalytics

import android.app.Application

interface AnalyticsHelper {
    fun initialize(application: Application)
    fun reportEvent(eventName: String, params: Map<out String?, Any?>)
    fun reportEvent(eventName: String, eventParameters: String)
    fun updateUserProfile(attributes: Map<String, Any?>)
    fun setUserProfileID(userID: Long)
}
