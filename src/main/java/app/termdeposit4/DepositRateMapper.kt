/*
 * Converts a DepositRateDto into a repository DepositRate by copying its scalar fields as they are
 * and converting each tier with DepositRateTierMapper.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.DepositRate

import com.valrevan.service.api.termdeposit.model.DepositRateDto

internal class DepositRateMapper {
    fun toDepositRate(dto: DepositRateDto): DepositRate {
        // A null tier list stays null rather than becoming an empty list, and a new tier mapper is
        // created for each tier.
        return DepositRate(
            depositRateType = dto.depositRateType,
            rate = dto.rate,
            applicationFrequency = dto.applicationFrequency,
            additionalValue = dto.additionalValue,
            tiers = dto.tiers?.map { DepositRateTierMapper().toDepositRateTier(it) }
        )
    }

}
