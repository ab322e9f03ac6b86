/*
 * Carries a browser's type, fingerprint, address, timestamp and coordinates; every field is
 * optional and defaults to null.
 */
package au.com.valrevan.repository.mfa.model

import java.io.Serializable

data class BrowserRegisterRequestDetails(
        val browserType: String? = null,
        val fingerprint: String? = null,
        val address: String? = null,
        val timestamp: Long? = null,
        val long: Double? = null,
        val lat: Double? = null
) : Serializable
