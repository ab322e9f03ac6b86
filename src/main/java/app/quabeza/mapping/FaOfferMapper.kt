/*
 * Maps an offer DTO into the FaOffer model. A null id or eligibility becomes an empty string, the
 * details are converted by toFaOfferDetails, and each loan account goes through toFaLoanAccount
 * from the same package.
 */
package app.quabeza.mapping

import au.com.valrevan.repository.quabeza.model.FaEligibilityStatus
import au.com.valrevan.repository.quabeza.model.FaOffer
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import com.valrevan.service.api.quabeza.model.FaOfferDto

fun FaOfferDto.toFaOffer(): FaOffer {
    return FaOffer(
        id = id ?: "",
        eligibility = FaEligibilityStatus.fromValue(eligibility ?: ""),
        reason = ineligibilityReason,
        details = toFaOfferDetails(details),
        facilityLoanAccounts = facilityLoanAccounts?.map { toFaLoanAccount(it) },
    )
}

/**
 * Returns null for a null block; the term text is parsed by InterestTerm.fromDescription and all
 * three repayments may come out null.
 */
fun toFaOfferDetails(dto: FaOfferDto.DetailsDto?): FaOffer.Details? =
    dto?.run {
        FaOffer.Details(
            term = InterestTerm.fromDescription(term),
            paymentPercentage = faRepaymentPercentage,
            faProgramType = faProgramType,
            faRepayment = toFaRepayment(faRepayment),
            currentRepayment = toFaRepayment(currentRepayment),
            indicativeOngoingRepayment = toFaRepayment(indicativeOngoingRepayment),
        )
    }
