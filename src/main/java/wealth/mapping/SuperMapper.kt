package wealth.mapping

import au.com.valrevan.repository.wealth.model.superannuation.SuperDetails
import au.com.valrevan.repository.wealth.model.superannuation.WealthDetailsSuper
import com.valrevan.service.api.wealth.model.superannuation.WealthDetailsSuperDto

/**
 * Copies a super account's balance components and benefits, field for field, into
 * WealthDetailsSuper; missing amounts stay null, and missing details give null details.
 */
object SuperMapper {
    fun mapSuper(dto: WealthDetailsSuperDto): WealthDetailsSuper =
        WealthDetailsSuper(
            dto.superDetails?.let {
                SuperDetails(
                    totalWithdrawalBalance = it.totalWithdrawalBalance,
                    preserved = it.preserved,
                    restrictedNonPreserved = it.restrictedNonPreserved,
                    unrestrictedNonPreserved = it.unrestrictedNonPreserved,
                    taxFreeComponent = it.taxFreeComponent,
                    taxableComponent = it.taxableComponent,
                    accrualForEarningsTax = it.accrualForEarningsTax,
                    deathBenefit = it.deathBenefit,
                    disabilityBenefit = it.disabilityBenefit
                )
            }
        )
}
