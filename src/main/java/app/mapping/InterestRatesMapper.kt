/*
 * Converts every entry of an interest rate API wrapper into a repository InterestRates, keeping
 * each entry's resourceId. Tier sets, tiers and tier bounds are mapped through the same chain of
 * private helpers. A missing required field at any level throws MessageException, so a single bad
 * entry fails the whole list rather than being skipped.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.InterestRateSet
import au.com.valrevan.repository.accounts.model.InterestRates
import au.com.valrevan.repository.accounts.model.InterestTier
import au.com.valrevan.repository.accounts.model.InterestTierRange
import app.errors8.MessageException
import com.valrevan.service.api.account.model.InterestRateDtoListWrapper
import com.valrevan.service.api.account.model.InterestRateSetDto
import com.valrevan.service.api.account.model.InterestTierDto
import com.valrevan.service.api.account.model.InterestTierRangeDto

class InterestRatesMapper {
    /**
     * Amount and currency must both be present.
     */
    private fun toInterestTierRange(dto: InterestTierRangeDto): InterestTierRange = InterestTierRange(
        dto.amount ?: throw MessageException("amount cannot be null"),
        dto.currency ?: throw MessageException("currency cannot be null")
    )

    /**
     * A null bound stays null, and only a present bound is checked.
     */
    private fun toInterestTier(dto: InterestTierDto): InterestTier = InterestTier(
        dto.tierValueMinimum?.let { toInterestTierRange(it) },
        dto.tierValueMaximum?.let { toInterestTierRange(it) },
        dto.markupMarkdown,
        dto.bonusRate,
        dto.referenceRate,
        dto.referenceRateCode,
        dto.referenceRateDescription,
        dto.rate
    )

    /**
     * The dates are optional. Tiers must be non-null but may be empty, which gives an empty tier
     * list.
     */
    private fun toInterestRateSet(dto: InterestRateSetDto): InterestRateSet = InterestRateSet(
        dto.rateType ?: throw MessageException("rateType cannot be null"),
        dto.rateCategory ?: throw MessageException("rateCategory cannot be null"),
        dto.startDate,
        dto.endDate,
        dto.expiryDate,
        dto.calculationMethod ?: throw MessageException("calculationMethod cannot be null"),
        dto.tiers?.map(::toInterestTier) ?: throw MessageException("tiers cannot be null")
    )

    /**
     * The output keeps the input order and size, so an empty input list gives an empty result.
     */
    fun toInterestRates(dto: InterestRateDtoListWrapper): List<InterestRates> = dto.interestRates.map {
        InterestRates(
            it.resourceId,
            it.tierSets?.map(::toInterestRateSet) ?: throw MessageException("tierSets cannot be null")
        )
    }
}
