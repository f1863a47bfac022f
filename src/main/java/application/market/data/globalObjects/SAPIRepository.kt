package application.market.data.globalObjects

/**
 * Sets up SAPI. The system property "auction.api.base" or the environment variable
 * AUCTION_API_BASE replaces the API address given in the code (for a local server), and
 * "auction.site.base" / AUCTION_SITE_BASE the site address (which follows the API address when
 * only that one is set).
 */
class SAPIRepository {

    fun setUpSAPI(
        cAPIUrlTag: String,
        siteUrlTag: String,
        appodealAppKeyTag: String,
        appTypeTag: String,
        encryptedApiKeyTag: String
    ) {
        val apiBase = setting("auction.api.base", "AUCTION_API_BASE")
        SAPI.API_BASE = withSlash(apiBase ?: cAPIUrlTag)
        SAPI.SERVER_BASE = withSlash(setting("auction.site.base", "AUCTION_SITE_BASE") ?: apiBase ?: siteUrlTag)
        SAPI.REVIEW_URL = appTypeTag
        // The key is passed on as it comes; the server checks it.
        addHeader(API_KEY_HEADER, encryptedApiKeyTag)
    }

    fun addHeader(key: String, value: String) {
        SAPI.headers[key] = value
    }

    private fun setting(property: String, env: String): String? =
        System.getProperty(property)?.takeIf { it.isNotBlank() }
            ?: System.getenv(env)?.takeIf { it.isNotBlank() }

    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"

    companion object {
        const val API_KEY_HEADER = "X-Api-Key"
    }
}
