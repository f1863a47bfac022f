// Stand-in for Yandex AppMetrica (com.yandex.metrica), an analytics service: the served SDK refuses the app's
// placeholder API key at activate() and would send its events to Yandex's hosts. This one keeps the events in memory.
package com.yandex.metrica

import android.app.Application
import android.content.Context
import com.yandex.metrica.profile.UserProfile

object YandexMetrica {
    var config: YandexMetricaConfig? = null
        private set
    var userProfileID: String? = null
        private set
    val events = mutableListOf<Pair<String, Any?>>()
    val profiles = mutableListOf<UserProfile>()

    fun activate(context: Context, config: YandexMetricaConfig) {
        this.config = config
    }

    fun enableActivityAutoTracking(application: Application) {}

    fun reportEvent(eventName: String, attributes: Map<out String?, Any?>) {
        events += eventName to attributes
    }

    fun reportEvent(eventName: String, eventParameters: String) {
        events += eventName to eventParameters
    }

    fun reportUserProfile(profile: UserProfile) {
        profiles += profile
    }

    fun setUserProfileID(id: String) {
        userProfileID = id
    }
}

class YandexMetricaConfig private constructor(val apiKey: String) {
    class Builder internal constructor(private val apiKey: String) {
        fun build() = YandexMetricaConfig(apiKey)
    }

    companion object {
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}
