/*
 * Converts an account application DTO into the repository AccountApplication model. Nearly every
 * value is read through the nullable payload, so a missing branch yields null fields rather than
 * an exception. The primary applicant, the joint applicants and the term deposit details are each
 * built as their own model objects first. They are then assembled with the top-level fields in one
 * constructor call.
 */
package app.mapping

import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.repository.accounts.model.ApplicationApplicant
import au.com.valrevan.repository.accounts.model.TDAccountDetails

import com.valrevan.service.api.account.model.AccountApplicationDto

class AccountApplicationMapper {
    fun map(dto: AccountApplicationDto): AccountApplication {
        // The primary applicant is looked up once and reused both for the nested applicant object
        // and for primaryApplicantId, so the two ids always agree.
        val primaryApplicant = dto.payload?.primaryApplicant

        // Always built, even when the payload carries no primary applicant
        val primary = ApplicationApplicant(
            id = primaryApplicant?.id,
            pendingStatus = primaryApplicant?.pendingStatus,
            firstName = primaryApplicant?.firstName,
            middleName = primaryApplicant?.middleName,
            lastName = primaryApplicant?.lastName,
            fullName = primaryApplicant?.name,
            emailAddress = primaryApplicant?.emailAddress
        )

        // A null payload or null joint list becomes an empty list; unlike the primary applicant,
        // each joint entry also carries jointType and applicantStatus.
        val joints = dto.payload?.jointApplicants.orEmpty().map {
            ApplicationApplicant(
                id = it.id,
                jointType = it.jointType,
                pendingStatus = it.pendingStatus,
                applicantStatus = it.applicantStatus,
                firstName = it.firstName,
                middleName = it.middleName,
                lastName = it.lastName,
                fullName = it.name,
                emailAddress = it.emailAddress
            )
        }

        val investment = dto.payload?.tdAccountDetails?.investment
        // Like the primary applicant, term deposit details are always constructed: with no
        // investment every field is null, and amount comes from the nested initial deposit.
        val tdAccountDetails = TDAccountDetails(
            interestFrequency = investment?.interestFrequency,
            interestReinvestmentOption = investment?.interestReInvestmentOption,
            term = investment?.term,
            amount = investment?.initialDeposit?.amount
        )

        return AccountApplication(
            id = dto.id,
            primaryApplicantId = primaryApplicant?.id,
            status = dto.status,
            pendingStatusDetails = dto.pendingStatusDetails,
            productId = dto.payload?.newAccountDetails?.productId,
            createdDate = dto.createdDate,
            expiryDate = dto.expiryDate,
            timeToLive = dto.timeToLive,
            createdAccountBsb = dto.createdAccountDetails?.bsb,
            createdAccountNumber = dto.createdAccountDetails?.accountNumber,
            businessCustomerPendingStatus = dto.payload?.businessCustomer?.pendingStatus,
            primaryApplicant = primary,
            jointApplicants = joints,
            tdAccountDetails = tdAccountDetails
        )
    }
}
