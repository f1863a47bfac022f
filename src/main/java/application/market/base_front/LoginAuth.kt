package application.market.base_front

/**
 * Hands the Play Integrity token of this build (flavor and version name) to the backend: the
 * requests that follow, the login among them, carry it in the integrity-token header.
 */
internal fun BaseActivity.loginAuth(flavor: String, versionName: String, integrityToken: String) {
    sapiRepository.addHeader("integrity-token", integrityToken)
}
