/*
 * Mutable serializable holder for a status, code, description and auth code.
 */
package au.com.valrevan.repository.ntb.model

import java.io.Serializable

data class NtbAuthCodeDetails(
    var status: Long? = null,
    var code: String? = null,
    var description: String? = null,
    var authCode: String? = null
    ) : Serializable
