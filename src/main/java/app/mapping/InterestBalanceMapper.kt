/*
 * Turns the first interest balance in a wrapped list into an InterestBalance, mapping charged,
 * earned and saved interest independently through one shared details converter. Each details
 * object maps its accrued, current and previous period amounts through a converter that may return
 * null.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.InterestAmount
import au.com.valrevan.repository.accounts.model.InterestBalance
import au.com.valrevan.repository.accounts.model.InterestDetails

import com.valrevan.service.api.account.model.InterestAmountDto
import com.valrevan.service.api.account.model.InterestBalanceDtoListWrapper
import com.valrevan.service.api.account.model.InterestDetailsDto

class InterestBalanceMapper {

    /**
     * Returns null when the DTO is missing or its amount is null, so currency and dates are
     * dropped in that case.
     */
    private fun toInterestAmount(dto: InterestAmountDto?): InterestAmount? {
        return dto?.let {
            it.amount?.let { amount ->
                InterestAmount(amount, it.currency, it.startDate, it.endDate)
            }
        }
    }

    private fun toInterestDetails(dto: InterestDetailsDto): InterestDetails {
        return InterestDetails(
            periodType = dto.periodType,
            accrued = toInterestAmount(dto.accrued),
            currentPeriod = toInterestAmount(dto.currentPeriod),
            previousPeriod = toInterestAmount(dto.previousPeriod),
            adviserTrailRate = dto.adviserTrailRate,
            paymentFrequency = dto.paymentFrequency,
            paymentMethod = dto.paymentMethod,
            rolloverPaymentFrequency = dto.rolloverPaymentFrequency
        )
    }

    fun map(dto: InterestBalanceDtoListWrapper): InterestBalance {
        // Only the first entry counts: with three balances the other two are ignored, and an empty
        // list yields a default InterestBalance().
        return dto.interestBalances.firstOrNull()?.let {
            InterestBalance(
                interestCharged = it.interestCharged?.let { dto -> toInterestDetails(dto) },
                interestEarned = it.interestEarned?.let { dto -> toInterestDetails(dto) },
                interestSaved = it.interestSaved?.let { dto -> toInterestDetails(dto) }
            )
        } ?: InterestBalance()
    }
}
