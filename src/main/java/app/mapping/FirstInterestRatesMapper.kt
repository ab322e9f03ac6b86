/*
 * Converts the first entry of an interest rate API wrapper into the repository InterestRates
 * model. toFirstInterestRates maps that entry's tier sets through toInterestRateSet, which maps
 * each tier through toInterestTier, which maps its optional bounds through toInterestTierRange. A
 * missing required field at any level throws MessageException and aborts the whole conversion. No
 * resource id is passed on.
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

class FirstInterestRatesMapper {
    /**
     * Amount and currency are both required, so a bound missing either one fails the whole
     * mapping.
     */
    private fun toInterestTierRange(dto: InterestTierRangeDto): InterestTierRange = InterestTierRange(
        dto.amount ?: throw MessageException("amount cannot be null"),
        dto.currency ?: throw MessageException("currency cannot be null")
    )

    /**
     * Bounds are optional: a null minimum or maximum stays null, and only a present bound is
     * checked.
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
     * rateType, rateCategory, calculationMethod and tiers are required; the start, end and expiry
     * dates pass through even when null.
     */
    private fun toInterestRateSet(dto: InterestRateSetDto): InterestRateSet = InterestRateSet(
        dto.rateType ?: throw MessageException("rateType cannot be null"),
        dto.rateCategory ?: throw MessageException("rateCategory cannot be null"),
        dto.startDate,
        dto.endDate,
        dto.expiryDate,
        dto.calculationMethod ?: throw MessageException("calculationMethod cannot be null"),
        dto.tiers?.map { toInterestTier(it) } ?: throw MessageException("tiers cannot be null")
    )

    /**
     * Entries after the first are ignored. An empty list gives InterestRates() with its defaults,
     * while a first entry with null tierSets throws.
     */
    fun toFirstInterestRates(dto: InterestRateDtoListWrapper): InterestRates = dto.interestRates.firstOrNull()?.let { first ->
        InterestRates(tierSets = first.tierSets?.map { toInterestRateSet(it) } ?: throw MessageException("tierSets cannot be null"))
    } ?: InterestRates()
}
