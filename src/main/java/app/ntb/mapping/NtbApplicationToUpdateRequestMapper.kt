/*
 * Builds the update-application request DTO from a domain application. toUpdateApplicationRequest
 * assembles the top-level request and hands the primary applicant, joint applicants, TIN entries,
 * addresses and shareholders to private helpers, sharing one CardDetailsToOffsetMapper across
 * applicants. The helpers turn missing or empty sections into null: empty lists become null via
 * takeIf, and the nullIf extensions drop AML, employment and TFN blocks that have nothing set.
 * Many DTOs are built positionally with explicit null slots, so argument order must follow each
 * DTO's constructor.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.ntb.model.AmlDetailsDto
import com.valrevan.service.api.ntb.model.BeneficialOwnerTypeDto
import com.valrevan.service.api.ntb.model.BeneficialOwnersDto
import com.valrevan.service.api.ntb.model.BusinessCustomerDto
import com.valrevan.service.api.ntb.model.EmploymentDetailsDto
import com.valrevan.service.api.ntb.model.NewAccountDetailsDto
import com.valrevan.service.api.ntb.model.NtbLinkedAccountDto
import com.valrevan.service.api.ntb.model.NtbPrimaryApplicantDto
import com.valrevan.service.api.ntb.model.NtbRelatedPartyDto
import com.valrevan.service.api.ntb.model.NtbUpdateApplicationRequestDto
import com.valrevan.service.api.ntb.model.TfnDetailsDto
import com.valrevan.service.api.ntb.model.TinDetailsDto
import com.valrevan.service.api.user.model.profile.AddressDto

class NtbApplicationToUpdateRequestMapper {
    fun toUpdateApplicationRequest(application: NtbApplication): NtbUpdateApplicationRequestDto {
        // One mapper instance serves the primary applicant and every joint applicant for this
        // request.
        val cardDetailsDtoTransformer = CardDetailsToOffsetMapper()
        // Positional arguments; joint applicants that map to an empty list are sent as null, as
        // are a missing linked account id and a missing business customer.
        return NtbUpdateApplicationRequestDto(
            application.primarySkycId,
            toPrimaryApplicantDto(application.primaryApplicant, cardDetailsDtoTransformer),
            NewAccountDetailsDto(application.productId),
            application.linkedAccountResourceId?.let {
                NtbLinkedAccountDto(it)
            },
            application.jointApplicants
                .map { toRelatedPartyDto(it, cardDetailsDtoTransformer) }
                .takeIf { list -> list.isNotEmpty() },
            application.businessCustomer?.let { businessCustomer ->
                BusinessCustomerDto(
                    businessCustomer.abn,
                    businessCustomer.businessDetails?.industryType,
                    businessCustomer.businessDetails?.businessActivity,
                    businessCustomer.businessDetails?.businessActivitySearchFunction,
                    businessCustomer.amlDetails?.let {
                        // The business AML block is passed through as given, without the empty
                        // check applied to applicants.
                        AmlDetailsDto(
                            it.sourceOfFunds,
                            it.purposeOfAccount,
                            it.sourceOfWealth
                        )
                    },
                    businessCustomer.tfnDetails?.let {
                        // The business TFN block has no TIN list (the null slot), and unlike the
                        // applicant blocks it is not dropped when every field is null.
                        TfnDetailsDto(
                            it.tfn,
                            it.tfnExemptionReason,
                            it.reuseExistingTfn,
                            it.skipTaxDetails,
                            null,
                            taxStatus = it.taxStatus,
                            applyAbn = it.applyAbn
                        )
                    },
                    businessCustomer.otherTaxResident,
                    businessCustomer.reuseResidentialAddress,
                    businessCustomer.principalPlaceOfBusiness.toAddressDto(),
                    businessCustomer.isAsicDataConfirmed
                )
            },
            application.significantShareHolders?.let {
                // The wrapper is created whenever the shareholder list is non-null, so an empty
                // list gives a BeneficialOwnersDto holding null rather than no beneficial owners.
                BeneficialOwnersDto(it.toBeneficialOwners())
            }
        )
    }

    /**
     * Maps the primary applicant, returning null when applicantId is null or empty so the request
     * then omits the primary applicant; the null slot sits between first and last name.
     */
    private fun toPrimaryApplicantDto(
        primaryApplicant: NtbApplication.Applicant,
        cardDetailsDtoTransformer: CardDetailsToOffsetMapper
    ): NtbPrimaryApplicantDto? {
        if (primaryApplicant.applicantId.isNullOrEmpty()) {
            return null
        }
        return NtbPrimaryApplicantDto(
            primaryApplicant.applicantId,
            primaryApplicant.applicantIdType,
            primaryApplicant.userAcceptedNameMatch,
            primaryApplicant.firstName,
            null,
            primaryApplicant.lastName,
            primaryApplicant.dob,
            primaryApplicant.name,
            AmlDetailsDto(primaryApplicant.sourceOfFunds, primaryApplicant.purposeOfAccount, primaryApplicant.sourceOfWealth).nullIfEmptyAml(),
            EmploymentDetailsDto(primaryApplicant.employmentStatus, primaryApplicant.occupation).nullIfNoEmployment(),
            primaryApplicant.otherTaxResident,
            TfnDetailsDto(
                primaryApplicant.tfn,
                primaryApplicant.tfnExemptionReason,
                primaryApplicant.reuseExistingTfn,
                primaryApplicant.skipTaxDetails,
                primaryApplicant.belriViaDetails.toTinDetailsList()
            ).nullIfEmptyTfn(),
            cardDetailsDtoTransformer.toOffsetCardDetailsDto(primaryApplicant.cardDetails)
        )
    }

    /**
     * Returns null when sourceOfWealth, sourceOfFunds and purposeOfInvestment are all null,
     * otherwise the same instance.
     */
    private fun AmlDetailsDto.nullIfEmptyAml(): AmlDetailsDto? {
        return if (sourceOfWealth == null && sourceOfFunds == null && purposeOfInvestment == null) {
            null
        } else {
            this
        }
    }

    /**
     * Employment counts as present only when employmentStatus is set; an occupation alone, with a
     * null status, is dropped.
     */
    private fun EmploymentDetailsDto.nullIfNoEmployment(): EmploymentDetailsDto? {
        return if (employmentStatus == null) {
            null
        } else {
            this
        }
    }

    /**
     * Drops the TFN block only when all five of tfn, exemption, reuseExistingTfn, skipTaxDetails
     * and tinDetails are null; any single value keeps it.
     */
    private fun TfnDetailsDto.nullIfEmptyTfn(): TfnDetailsDto? {
        return if (tfn == null && exemption == null && reuseExistingTfn == null &&
            skipTaxDetails == null && tinDetails == null
        ) {
            null
        } else {
            this
        }
    }

    /**
     * Maps each shareholder to a beneficial owner, returning null for a null or empty list; each
     * owner always gets a TfnDetailsDto, even when tfnDetails is null and all its fields end up
     * null.
     */
    private fun List<NtbApplication.ShareHolder>?.toBeneficialOwners(): List<BeneficialOwnerTypeDto>? {
        if (this == null) {
            return null
        }
        return map {
            BeneficialOwnerTypeDto(it.firstName, it.middleName, it.lastName, it.dob, it.address.toAddressDto(),
                it.email, it.mobile, it.otherTaxResident, TfnDetailsDto(
                    it.tfnDetails?.tfn,
                    it.tfnDetails?.tfnExemptionReason,
                    it.tfnDetails?.reuseExistingTfn,
                    it.tfnDetails?.skipTaxDetails,
                    it.belriViaDetails.toTinDetailsList(),
                    it.tfnDetails?.tinNotRequired
                )) }
            .takeIf { list -> list.isNotEmpty() }
    }

    /**
     * Maps a joint applicant; unlike the primary applicant it is never dropped for a missing id,
     * and it also carries email and mobile.
     */
    private fun toRelatedPartyDto(
        relatedParty: NtbApplication.Applicant,
        cardDetailsDtoTransformer: CardDetailsToOffsetMapper
    ): NtbRelatedPartyDto {
        return NtbRelatedPartyDto(
            relatedParty.jointType,
            relatedParty.applicantId,
            relatedParty.applicantIdType,
            relatedParty.firstName,
            null,
            relatedParty.lastName,
            relatedParty.dob,
            relatedParty.email,
            relatedParty.mobile,
            relatedParty.name,
            AmlDetailsDto(relatedParty.sourceOfFunds, relatedParty.purposeOfAccount, relatedParty.sourceOfWealth).nullIfEmptyAml(),
            EmploymentDetailsDto(relatedParty.employmentStatus, relatedParty.occupation).nullIfNoEmployment(),
            relatedParty.otherTaxResident,
            TfnDetailsDto(
                relatedParty.tfn,
                relatedParty.tfnExemptionReason,
                relatedParty.reuseExistingTfn,
                relatedParty.skipTaxDetails,
                relatedParty.belriViaDetails.toTinDetailsList()
            ).nullIfEmptyTfn(),
            cardDetailsDtoTransformer.toOffsetCardDetailsDto(relatedParty.cardDetails)
        )
    }

    /**
     * Null input and an empty list both map to null, which in turn lets nullIfEmptyTfn drop a TFN
     * block that has no other values.
     */
    private fun List<NtbApplication.BelriViaDetails>?.toTinDetailsList(): List<TinDetailsDto>? {
        if (this == null) {
            return null
        }
        return map {
            toTinDetailsDto(it)
        }.takeIf { list -> list.isNotEmpty() }
    }

    private fun Address?.toAddressDto(): AddressDto? {
        if (this == null) {
            return null
        }
        val addressDto = AddressDto()
        addressDto.line1 = addressLine1
        addressDto.line2 = addressLine2
        addressDto.line3 = addressLine3
        addressDto.suburb = suburb
        addressDto.state = state
        addressDto.postcode = postcode
        addressDto.country = country
        return addressDto
    }

    /**
     * Positional copy of one TIN entry, field for field.
     */
    private fun toTinDetailsDto(belriViaDetails: NtbApplication.BelriViaDetails): TinDetailsDto {
        return TinDetailsDto(
            belriViaDetails.countryCode,
            belriViaDetails.tinProvided,
            belriViaDetails.tin,
            belriViaDetails.exemption
        )
    }
}
