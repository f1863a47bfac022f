/*
 * Receives a Play Integrity standard token provider, stores it in the shared reference and at once
 * requests a token for a fixed request hash. A successful token is written into the shared SAPI
 * header map under "integrity-token", and a failure is reported to analytics as an exceptions
 * event.
 */
package application.market.base_front

import application.market.data.globalObjects.SAPI
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider
import com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenRequest
import kotlin.jvm.internal.Ref

internal class IntegrityTokenProviderCallback(
    private val integrityTokenProvider:Ref.ObjectRef<StandardIntegrityTokenProvider>,
    private val activity : BaseActivity
) : (StandardIntegrityTokenProvider) -> Unit{
    override fun invoke(provider : StandardIntegrityTokenProvider) {
        // Keeps the provider reachable through the caller's reference after this callback returns.
        integrityTokenProvider.element = provider
        val requestTask = integrityTokenProvider.element.request(StandardIntegrityTokenRequest.builder()
            .setRequestHash("android_app_auction")
            .build())
            .addOnSuccessListener { response ->
                // Attach the integrity token to backend request headers.
                SAPI.headers["integrity-token"] = response.token()
            }
            .addOnFailureListener { exception ->
                val objectBundle= mapOf("exception_code" to "exception_integrity_token","exception_message" to exception.message)
                // On failure the header map is not touched, so a token set earlier stays in place.
                activity.analyticsHelper.reportEvent("exceptions_event", objectBundle)
            }
    }

}
