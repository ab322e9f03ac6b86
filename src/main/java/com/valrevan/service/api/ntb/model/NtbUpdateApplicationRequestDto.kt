package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The application's details: sent to update an application, and read back as the payload of the
 * application response. Empty sections are null.
 */
data class NtbUpdateApplicationRequestDto(
    @SerializedName("primary_skyc_id")
    val primarySkycId: String? = null,
    @SerializedName("primary_applicant")
    val primaryApplicant: NtbPrimaryApplicantDto? = null,
    @SerializedName("new_account_details")
    val newAccountDetails: NewAccountDetailsDto? = null,
    @SerializedName("linked_account")
    val linkedAccount: NtbLinkedAccountDto? = null,
    @SerializedName("related_parties")
    val relatedParties: List<NtbRelatedPartyDto>? = null,
    @SerializedName("business_customer")
    val businessCustomer: BusinessCustomerDto? = null,
    @SerializedName("beneficial_owners")
    val beneficialOwners: BeneficialOwnersDto? = null,
    @SerializedName("application_category")
    val applicationCategory: String? = null
) : Serializable
