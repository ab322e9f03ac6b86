/*
 * Holds a facility's identifiers, type and data-sharing flag along with the accounts under it;
 * every field is nullable and defaults to null.
 */
package com.valrevan.service.api.tpa.model

data class TpaFacilityDto(
    val resourceId: String? = null,
    val facilityNumber: String? = null,
    val facilityName: String? = null,
    val facilityType: TpaFacilityType? = null,
    val facilityDataSharingFlag: Boolean? = null,
    val accounts: List<TpaAccountDto>? = null,
)
