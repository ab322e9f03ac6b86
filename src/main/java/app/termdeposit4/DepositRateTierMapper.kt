/*
 * Converts a DepositRateTierDto into a repository DepositRateTier. The unit of measure and the
 * rate application method are copied as they are, and the applicability conditions are converted
 * by ApplicabilityConditionsMapper.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.DepositRateTier

import com.valrevan.service.api.termdeposit.model.DepositRateTierDto

internal class DepositRateTierMapper {

    fun toDepositRateTier(dto: DepositRateTierDto): DepositRateTier {
        return DepositRateTier(
            unitOfMeasure = dto.unitOfMeasure,
            rateApplicationMethod = dto.rateApplicationMethod,
            applicabilityConditions = ApplicabilityConditionsMapper().toApplicabilityConditions(dto.applicabilityConditions)
        )
    }
}
