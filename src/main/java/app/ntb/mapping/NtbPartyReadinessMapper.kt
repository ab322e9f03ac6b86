/*
 * Converts a party readiness DTO into the repository NtbUserReadiness model, treating every
 * missing flag as false.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbUserReadiness

import com.valrevan.service.api.ntb.model.NtbPartyReadinessDto

/**
 * Maps between NtbPartyReadinessDto and NtbUserReadiness
 */
class NtbPartyReadinessMapper {

    /**
     * Each nullable flag falls back to false, so an empty DTO yields all five values false.
     * UserReadinessMapper in the same package falls back to true instead.
     */
    fun toReadiness(dto: com.valrevan.service.api.ntb.model.NtbPartyReadinessDto) =
        NtbUserReadiness(
            existingParty = dto.isExistingParty ?: false,
            amlFlag = dto.amlFlag ?: false,
            tfnProvided = dto.tfnProvided ?: false,
            occupationProvided = dto.occupationProvided ?: false,
            validCrsStatus = dto.validCrsStatus ?: false
        )
}
