/*
 * Serializable eligibility for a whole facility, with a nullable reason and per-account entries
 * that default to an empty list.
 */
package au.com.valrevan.repository.vrr.model

import java.io.Serializable

data class VrrEligibility(
    val facilityEligible: Boolean,
    val facilityIneligibleReason: VrrFacilityIneligibiltyReason? = null,
    val accounts: List<VrrAccountEligibility> = listOf()
) : Serializable
