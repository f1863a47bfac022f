package application.market.core.network

import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.UserData
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/** The JSON of the backend: unknown keys are skipped, a null for a non-null field takes its default. */
internal val networkJson = Json {
    ignoreUnknownKeys = true
    coerceInputValues = true
    isLenient = true
    explicitNulls = false
}

/**
 * The one HttpClient of the app. Headers are read for each request, so SAPI.headers set later
 * (integrity-token) and the current user token are always sent.
 */
fun createKtorClient(): HttpClient = HttpClient(OkHttp) {
    expectSuccess = false
    install(ContentNegotiation) { json(networkJson) }
    install(HttpTimeout) {
        connectTimeoutMillis = 15_000
        socketTimeoutMillis = 30_000
        requestTimeoutMillis = 60_000
    }
    defaultRequest {
        SAPI.headers.forEach { (key, value) -> header(key, value) }
        if (UserData.token != "") header(HttpHeaders.Authorization, "Bearer ${UserData.token}")
    }
}
