package application.market.data.globalObjects

import application.market.auction_mobile.BuildConfig

/**
 * Addresses and shared request headers of the backend, filled by SAPIRepository.setUpSAPI at start.
 * API_BASE and SERVER_BASE end with "/", so paths are appended directly.
 */
object SAPI {
    var API_BASE: String = BuildConfig.API_BASE
    var SERVER_BASE: String = BuildConfig.SERVER_BASE
    var REVIEW_URL: String = BuildConfig.REVIEW_URL
    var YA_API_KEY: String = BuildConfig.YA_API_KEY

    /** Sent with every request (Accept-Language, the API key, integrity-token). */
    val headers: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
}
