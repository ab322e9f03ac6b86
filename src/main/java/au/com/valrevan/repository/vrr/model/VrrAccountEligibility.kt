/*
 * Serializable eligibility for one account, keyed by resourceId; both reason fields default to
 * null.
 */
package au.com.valrevan.repository.vrr.model

import java.io.Serializable

data class VrrAccountEligibility(
    val resourceId: String,
    val eligible: Boolean,
    val ineligibleReasonCode: String? = null,
    val ineligibleReasonDescription: String? = null
) : Serializable
