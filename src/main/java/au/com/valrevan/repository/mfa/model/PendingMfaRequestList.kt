/*
 * Holds pending MFA requests in one Serializable wrapper around a mutable ArrayList.
 */
package au.com.valrevan.repository.mfa.model

import java.io.Serializable

data class PendingMfaRequestList(
    val pendingRequestList: ArrayList<PendingMfaRequest>
) : Serializable
