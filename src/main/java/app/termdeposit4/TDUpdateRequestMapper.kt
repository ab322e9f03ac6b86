/*
 * Turns a TDApplication back into the update request DTO, reversing the field renames of the
 * response mapping. toUpdateApplicationRequest builds the primary applicant, an optional
 * one-element related-party list, and the account and investment sections. Small helpers drop
 * sub-objects that would carry no data, so those are sent as null. No state is kept between calls.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.TDApplication

import com.valrevan.service.api.ntb.model.TfnDetailsDto
import com.valrevan.service.api.ntb.model.TinDetailsDto
import com.valrevan.service.api.termdeposit.model.InitialDepositDto
import com.valrevan.service.api.termdeposit.model.InvestmentDto
import com.valrevan.service.api.termdeposit.model.NewAccountDetailsDto
import com.valrevan.service.api.termdeposit.model.TDAccountDetailsDto
import com.valrevan.service.api.termdeposit.model.TDDebitAccountDto
import com.valrevan.service.api.termdeposit.model.TDJointApplicantDto
import com.valrevan.service.api.termdeposit.model.TDPrimaryApplicantDto
import com.valrevan.service.api.termdeposit.model.TDUpdateApplicationRequestDto

class TDUpdateRequestMapper {
    /**
     * Returns null only when all five fields are null, so an applicant without tax information
     * sends no tfnDetails object; one non-null field keeps the whole object.
     */
    private fun normalizeTfnDetails(tfnDetails: TfnDetailsDto): TfnDetailsDto? =
        tfnDetails.takeUnless {
            it.tfn == null &&
                it.exemption == null &&
                it.reuseExistingTfn == null &&
                it.skipTaxDetails == null &&
                it.tinDetails == null
        }

    /**
     * A debit account without a resource id is dropped entirely rather than sent with a null id.
     */
    private fun nullIfNoResourceId(debitAccount: TDDebitAccountDto): TDDebitAccountDto? =
        debitAccount.takeIf { it.resourceId != null }

    /**
     * Null input stays null and an empty list also becomes null, so tinDetails is never sent as an
     * empty list; one entry maps to a one-element list.
     */
    private fun mapBelriViaDetails(belriViaDetails: List<TDApplication.BelriViaDetails>?): List<TinDetailsDto>? =
        belriViaDetails?.map { toTinDetails(it) }?.ifEmpty { null }

    /**
     * Reverses the response mapper's renaming: exemption goes to notProvidedReason and tinProvided
     * to provided.
     */
    private fun toTinDetails(belriViaDetails: TDApplication.BelriViaDetails) =
        TinDetailsDto(
            countryCode = belriViaDetails.countryCode,
            tin = belriViaDetails.tin,
            notProvidedReason = belriViaDetails.exemption,
            provided = belriViaDetails.tinProvided
        )

    fun toUpdateApplicationRequest(tdApplication: TDApplication): TDUpdateApplicationRequestDto {
        val primaryApplicant = tdApplication.primaryApplicant
        val jointApplicant = tdApplication.jointApplicant

        // Created even when productId is null, so newAccountDetails is always present in the
        // request.
        val newAccountDetails = NewAccountDetailsDto(productId = tdApplication.productId)
        val primaryTfnDetails = normalizeTfnDetails(
            TfnDetailsDto(
                tfn = primaryApplicant?.tfn,
                exemption = primaryApplicant?.tfnExemptionReason,
                reuseExistingTfn = primaryApplicant?.reuseExistingTfn,
                skipTaxDetails = primaryApplicant?.skipTaxDetails,
                tinDetails = mapBelriViaDetails(tdApplication.belriViaDetails)
            )
        )
        val primaryApplicantDto = TDPrimaryApplicantDto(
            id = primaryApplicant?.id,
            idType = primaryApplicant?.idType,
            applicationType = primaryApplicant?.applicationType,
            firstName = primaryApplicant?.firstName,
            lastName = primaryApplicant?.lastName,
            dob = primaryApplicant?.dob,
            tfnDetails = primaryTfnDetails
        )
        // A null joint applicant gives null relatedParties; otherwise the result is a list of
        // exactly one party.
        val jointApplicantDtoList = jointApplicant?.let {
            // tinDetails here comes from the application-level belriViaDetails, the same list used
            // for the primary applicant.
            val tfnDetails = normalizeTfnDetails(
                TfnDetailsDto(
                    tfn = it.tfn,
                    exemption = it.tfnExemptionReason,
                    reuseExistingTfn = it.reuseExistingTfn,
                    skipTaxDetails = it.skipTaxDetails,
                    tinDetails = mapBelriViaDetails(tdApplication.belriViaDetails)
                )
            )
            listOf(
                TDJointApplicantDto(
                    id = it.id,
                    idType = it.idType,
                    jointType = it.applicationType,
                    firstName = it.firstName,
                    lastName = it.lastName,
                    dob = it.dob,
                    tfnDetails = tfnDetails
                )
            )
        }

        val debitAccount =
            nullIfNoResourceId(TDDebitAccountDto(resourceId = tdApplication.debitAccountResourceId))
        // Unlike debitAccount, initialDeposit, investment and tdAccountDetails are always created,
        // even when every value inside them is null.
        val initialDeposit = InitialDepositDto(amount = tdApplication.initialDeposit)
        val investment = InvestmentDto(
            initialDeposit = initialDeposit,
            term = tdApplication.term,
            interestFrequency = tdApplication.interestFrequency,
            interestReInvestmentOption = tdApplication.interestReinvestmentOption
        )
        val tdAccountDetails =
            TDAccountDetailsDto(debitAccount = debitAccount, investment = investment)

        return TDUpdateApplicationRequestDto(
            primaryApplicant = primaryApplicantDto,
            tdAccountDetails = tdAccountDetails,
            newAccountDetails = newAccountDetails,
            relatedParties = jointApplicantDtoList
        )
    }
}
