/*
 * Builds the repository TDApplication from a term-deposit application response DTO.
 * toTDApplication reads the payload's primary applicant, at most one related party, and the
 * account and new-account details. It copies them field by field into nested Applicant and
 * BelriViaDetails values. Only the application id is mandatory; any other missing payload piece
 * becomes null.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.TDApplication

import com.valrevan.service.api.ntb.model.TinDetailsDto
import com.valrevan.service.api.termdeposit.model.TDApplicationResponseDto

import app.errors8.MessageException
import repository.emptyToNull

internal class TDApplicationResponseMapper {

    /**
     * Renames notProvidedReason to exemption and provided to tinProvided; countryCode and tin
     * carry over unchanged.
     */
    private fun toBelriViaDetails(tinDetailsDto: TinDetailsDto) =
        TDApplication.BelriViaDetails(
            countryCode = tinDetailsDto.countryCode,
            tin = tinDetailsDto.tin,
            exemption = tinDetailsDto.notProvidedReason,
            tinProvided = tinDetailsDto.provided
        )

    fun toTDApplication(dto: TDApplicationResponseDto): TDApplication {
        val primaryApplicant = dto.payload?.primaryApplicant
        // singleOrNull yields null when relatedParties is null or has zero, two or more entries,
        // so a joint applicant is mapped only when exactly one related party exists.
        val jointApplicant = dto.payload?.relatedParties?.singleOrNull()
        val tdAccountDetails = dto.payload?.tdAccountDetails
        val newAccountDetails = dto.payload?.newAccountDetails

        // A null id throws MessageException. A null payload still yields an application, with a
        // primary Applicant whose fields are all null and no joint applicant.
        return TDApplication(
            id = dto.id ?: throw MessageException("Application id required"),
            productId = newAccountDetails?.productId,
            primaryApplicant = TDApplication.Applicant(
                id = primaryApplicant?.id,
                idType = primaryApplicant?.idType,
                applicationType = primaryApplicant?.applicationType,
                firstName = primaryApplicant?.firstName,
                lastName = primaryApplicant?.lastName,
                dob = primaryApplicant?.dob,
                tfn = primaryApplicant?.tfnDetails?.tfn?.emptyToNull(),
                tfnExemptionReason = primaryApplicant?.tfnDetails?.exemption?.emptyToNull(),
                reuseExistingTfn = primaryApplicant?.tfnDetails?.reuseExistingTfn,
                skipTaxDetails = primaryApplicant?.tfnDetails?.skipTaxDetails
            ),
            jointApplicant = jointApplicant?.let {
                // The joint party's jointType fills applicationType; the update mapper writes it
                // back the same way.
                TDApplication.Applicant(
                    id = it.id,
                    idType = it.idType,
                    applicationType = it.jointType,
                    firstName = it.firstName,
                    lastName = it.lastName,
                    dob = it.dob,
                    tfn = it.tfnDetails?.tfn?.emptyToNull(),
                    tfnExemptionReason = it.tfnDetails?.exemption?.emptyToNull(),
                    reuseExistingTfn = it.tfnDetails?.reuseExistingTfn,
                    skipTaxDetails = it.tfnDetails?.skipTaxDetails
                )
            },
            belriViaDetails = primaryApplicant?.tfnDetails?.tinDetails?.map {
                // TIN details are taken only from the primary applicant's tfnDetails; a null list
                // stays null rather than becoming empty.
                toBelriViaDetails(it)
            },
            debitAccountResourceId = tdAccountDetails?.debitAccount?.resourceId,
            initialDeposit = tdAccountDetails?.investment?.initialDeposit?.amount,
            term = tdAccountDetails?.investment?.term,
            interestFrequency = tdAccountDetails?.investment?.interestFrequency,
            interestReinvestmentOption = tdAccountDetails?.investment?.interestReInvestmentOption
        )
    }
}
