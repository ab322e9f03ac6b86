package au.com.valrevan.repository.loan.model

import au.com.valrevan.repository.homeloan.model.HomeLoanExcessOffsetFunds
import au.com.valrevan.repository.omnichannel.account.PriveTro

/**
 * Groups facility, position and loan for one resourceId; any part may be absent.
 */
data class LoanExcessOffsetFaStatusRepayment(
    val resourceId: String,
    val facility: PriveTro.Facility2? = null,
    val position: HomeLoanExcessOffsetFunds.HomeLoanPosition? = null,
    val loan: CombinedLoan? = null,
)
