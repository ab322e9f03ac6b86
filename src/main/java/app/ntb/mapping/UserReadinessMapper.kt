/*
 * Converts a user readiness DTO into NtbUserReadiness, always marking the party as existing.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbUserReadiness

import com.valrevan.service.api.ntb.model.NtbUserReadinessDto

/**
 * Maps between NtbUserReadinessDto and NtbUserReadiness
 */
class UserReadinessMapper {

    /**
     * existingParty is always true, and each missing flag falls back to true, the opposite of
     * NtbPartyReadinessMapper.
     */
    fun toUserReadiness(dto: NtbUserReadinessDto) =
        NtbUserReadiness(
            existingParty = true,
            amlFlag = dto.amlFlag ?: true,
            tfnProvided = dto.tfnProvided ?: true,
            occupationProvided = dto.occupationProvided ?: true,
            validCrsStatus = dto.validCrsStatus ?: true
        )
}
