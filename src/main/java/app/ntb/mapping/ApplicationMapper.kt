/*
 * Converts an NTB application response DTO into the repository's NtbApplication model.
 * toApplication reads the optional payload once and builds four parts from it: the primary
 * applicant, joint applicants taken from related parties, an optional business customer, and
 * significant shareholders. It hands status to toStatus, dates to DateUtils, card details to
 * OffsetCardDetailsToCardDetailsMapper and addresses to AddressMapper. Private helpers convert TIN
 * entries and collapse empty AML, business-detail and shareholder sections to null, so an empty
 * section reads the same as a missing one. The class keeps no state between calls.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbApplication

import com.valrevan.service.api.ntb.model.BeneficialOwnerTypeDto
import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto
import com.valrevan.service.api.ntb.model.TinDetailsDto

import app.errors8.MessageException
import app.util3.DateUtils
import repository.emptyToNull
import usermapper.AddressMapper

class ApplicationMapper {

    /**
     * Only dto.id is required; a null id throws MessageException before anything else is built.
     * Every other source field is read null-safely. With a null payload, the result still holds a
     * primary Applicant whose fields are all null, an empty jointApplicants list, a null
     * businessCustomer and null significantShareHolders.
     */
    fun toApplication(dto: NtbApplicationResponseDto): NtbApplication {

        val payload = dto.payload
        val primaryApplicant = payload?.primaryApplicant

        val employment = primaryApplicant?.employment
        // A single card mapper is created per call and reused for the primary applicant and for
        // every joint applicant.
        val cardDetailsMapper = OffsetCardDetailsToCardDetailsMapper()

        // The two kinds of applicant are filled differently. For the primary applicant, jointType,
        // mobile and email are always null, and userAcceptedNameMatch is set only here. For each
        // joint applicant, mobile, email and jointType are copied from the related party. For all
        // applicants, tfn and exemption pass through emptyToNull. The TfnDetails built for the
        // business customer and for shareholders copy these values as they are.
        return NtbApplication(
            id = dto.id ?: throw MessageException("Application id required"),
            primarySkycId = payload?.primarySkycId,
            applicationType = dto.applicationType,
            applicationCategory = payload?.applicationCategory,
            cancelReason = dto.cancelReason,
            status = toStatus(dto.status),
            createdDate = DateUtils.parseDate(dto.createdDate),
            timeToLiveInDays = dto.timeToLive,
            productId = payload?.newAccountDetails?.productId,
            linkedAccountResourceId = payload?.linkedAccount?.resourceId,
            primaryApplicant = NtbApplication.Applicant(
                jointType = null,
                applicantId = primaryApplicant?.id,
                applicantIdType = primaryApplicant?.idType,
                userAcceptedNameMatch = primaryApplicant?.userAcceptedNameMatch,
                firstName = primaryApplicant?.firstName,
                middleName = primaryApplicant?.middleName,
                lastName = primaryApplicant?.lastName,
                name = primaryApplicant?.name,
                dob = primaryApplicant?.dob,
                mobile = null,
                email = null,
                employmentStatus = primaryApplicant?.employment?.employmentStatus,
                occupation = primaryApplicant?.employment?.occupation,
                sourceOfFunds = primaryApplicant?.aml?.sourceOfFunds,
                sourceOfWealth = primaryApplicant?.aml?.sourceOfWealth,
                purposeOfAccount = primaryApplicant?.aml?.purposeOfInvestment,
                tfn = primaryApplicant?.tfnDetails?.tfn?.emptyToNull(),
                tfnExemptionReason = primaryApplicant?.tfnDetails?.exemption?.emptyToNull(),
                reuseExistingTfn = primaryApplicant?.tfnDetails?.reuseExistingTfn,
                skipTaxDetails = primaryApplicant?.tfnDetails?.skipTaxDetails,
                otherTaxResident = primaryApplicant?.otherTaxResident,
                belriViaDetails = primaryApplicant?.tfnDetails?.tinDetails?.map { toBelriViaDetails(it) },
                cardDetails = cardDetailsMapper.toCardDetails(primaryApplicant?.cardDetails),
                evStatus = primaryApplicant?.evStatus,
                ecddStatus = primaryApplicant?.ecddStatus
            ),
            jointApplicants = (payload?.relatedParties ?: emptyList()).map { applicant ->
                NtbApplication.Applicant(
                    jointType = applicant.jointType,
                    applicantId = applicant.id,
                    applicantIdType = applicant.idType,
                    firstName = applicant.firstName,
                    middleName = applicant.middleName,
                    lastName = applicant.lastName,
                    name = applicant.name,
                    dob = applicant.dob,
                    mobile = applicant.mobile,
                    email = applicant.email,
                    employmentStatus = applicant.employment?.employmentStatus,
                    occupation = applicant.employment?.occupation,
                    sourceOfFunds = applicant.aml?.sourceOfFunds,
                    sourceOfWealth = applicant.aml?.sourceOfWealth,
                    purposeOfAccount = applicant.aml?.purposeOfInvestment,
                    tfn = applicant.tfnDetails?.tfn?.emptyToNull(),
                    tfnExemptionReason = applicant.tfnDetails?.exemption?.emptyToNull(),
                    reuseExistingTfn = applicant.tfnDetails?.reuseExistingTfn,
                    skipTaxDetails = applicant.tfnDetails?.skipTaxDetails,
                    otherTaxResident = applicant.otherTaxResident,
                    belriViaDetails = applicant.tfnDetails?.tinDetails?.map { toBelriViaDetails(it) },
                    cardDetails = cardDetailsMapper.toCardDetails(applicant.cardDetails),
                    evStatus = applicant.evStatus,
                    ecddStatus = applicant.ecddStatus
                )
            },

            businessCustomer = payload?.businessCustomer?.let {
                // A BusinessCustomer is built whenever the payload has one. Its business and AML
                // details are assembled first and may then collapse to null. Its tfnDetails is set
                // only when the source has TFN details, and unlike the shareholder mapping it
                // carries no tinNotRequired. A fresh AddressMapper converts the principal place of
                // business.
                NtbApplication.BusinessCustomer(
                    abn = it.abn,
                    businessDetails = cleanBusinessDetails(
                        NtbApplication.BusinessDetails(
                            businessActivity = it.businessActivity,
                            industryType = it.industryType,
                            businessActivitySearchFunction = it.businessActivitySearchFunction
                        )
                    ),
                    amlDetails = cleanAmlDetails(
                        NtbApplication.AmlDetails(
                            sourceOfWealth = it.amlDetails?.sourceOfWealth,
                            sourceOfFunds = it.amlDetails?.sourceOfFunds,
                            purposeOfAccount = it.amlDetails?.purposeOfInvestment
                        )
                    ),
                    tfnDetails = it.tfnDetails?.let { tfn ->
                        NtbApplication.TfnDetails(
                            tfn = tfn.tfn,
                            tfnExemptionReason = tfn.exemption,
                            reuseExistingTfn = tfn.reuseExistingTfn,
                            skipTaxDetails = tfn.skipTaxDetails,
                            applyAbn = tfn.applyAbn,
                            taxStatus = tfn.taxStatus
                        )
                    },
                    otherTaxResident = it.otherTaxResident,
                    reuseResidentialAddress = it.reuseResidentialAddress,
                    principalPlaceOfBusiness = it.principalPlaceOfBusiness?.let { address -> AddressMapper().toAddress(address) },
                    isAsicDataConfirmed = it.isAsicDataConfirmed
                )
            },
            significantShareHolders = payload?.beneficialOwners?.significantShareholders.toShareHolders()
        )
    }

    /**
     * Renames TIN fields for the repository model: notProvidedReason becomes exemption and
     * provided becomes tinProvided, while countryCode and tin are copied. It is used for the TIN
     * lists of applicants and shareholders alike.
     */
    private fun toBelriViaDetails(details: TinDetailsDto): NtbApplication.BelriViaDetails {
        return NtbApplication.BelriViaDetails(
            countryCode = details.countryCode,
            tin = details.tin,
            exemption = details.notProvidedReason,
            tinProvided = details.provided
        )
    }

    /**
     * Returns null when all three AML values are null, empty or whitespace only. For example,
     * purposeOfAccount "  " with the other two null gives null. If any single value has text, such
     * as sourceOfFunds "Salary", the same object is returned unchanged, blanks included.
     */
    private fun cleanAmlDetails(amlDetails: NtbApplication.AmlDetails): NtbApplication.AmlDetails? {
        if (amlDetails.purposeOfAccount.isNullOrBlank() &&
            amlDetails.sourceOfWealth.isNullOrBlank() &&
            amlDetails.sourceOfFunds.isNullOrBlank()
        ) {
            return null
        }
        return amlDetails
    }

    /**
     * The check is null-only, not blank, and it ignores businessActivitySearchFunction. For
     * example, businessActivity "" with industryType null keeps the object, and a search function
     * set on its own with both other fields null still yields null.
     */
    private fun cleanBusinessDetails(businessDetails: NtbApplication.BusinessDetails): NtbApplication.BusinessDetails? {
        if (businessDetails.businessActivity == null &&
            businessDetails.industryType == null
        ) {
            return null
        }
        return businessDetails
    }

    /**
     * An extension on a nullable list, so a missing significantShareholders list gives null
     * without a call-site check. Each owner's residential address uses a new AddressMapper. Its
     * TfnDetails includes tinNotRequired, and its TIN entries go through toBelriViaDetails.
     */
    private fun List<BeneficialOwnerTypeDto>?.toShareHolders(): List<NtbApplication.ShareHolder>? {
        if (this == null) {
            return null
        }
        val significantShareHolders = this.map {
            NtbApplication.ShareHolder(
                firstName = it.firstName,
                middleName = it.middleName,
                lastName = it.lastName,
                dob = it.dob,
                address = it.residentialAddress?.let { address -> AddressMapper().toAddress(address) },
                email = it.email,
                mobile = it.mobile,
                otherTaxResident = it.otherTaxResident,
                tfnDetails = it.tfnDetails?.let { tfn ->
                    NtbApplication.TfnDetails(
                        tfn = tfn.tfn,
                        tfnExemptionReason = tfn.exemption,
                        reuseExistingTfn = tfn.reuseExistingTfn,
                        skipTaxDetails = tfn.skipTaxDetails,
                        applyAbn = tfn.applyAbn,
                        tinNotRequired = tfn.tinNotRequired,
                        taxStatus = tfn.taxStatus
                    )
                },
                belriViaDetails = it.tfnDetails?.tinDetails?.map { tin -> toBelriViaDetails(tin) }
            )
        }

        // An empty source list also becomes null, so callers see null both for absent and for
        // empty shareholders. For example, [] gives null, and one owner gives a one-element list.
        return significantShareHolders.ifEmpty { null }
    }
}
