package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * What an account application was submitted with: its applicants, the product asked for, the term
 * deposit details and the business customer. Any part may be missing.
 */
class PayloadDto(
    @SerializedName("primary_applicant")
    val primaryApplicant: ApplicantDto?,
    @SerializedName("joint_applicants")
    val jointApplicants: List<ApplicantDto>?,
    @SerializedName("new_account_details")
    val newAccountDetails: NewAccountDetailsDto?,
    @SerializedName("td_account_details")
    val tdAccountDetails: TdAccountDetailsDto?,
    @SerializedName("business_customer")
    val businessCustomer: BusinessCustomerDto?
) {
    /**
     * An applicant; jointType and applicantStatus are set for joint applicants only.
     */
    class ApplicantDto(
        @SerializedName("id")
        val id: String?,
        @SerializedName("joint_type")
        val jointType: String?,
        @SerializedName("pending_status")
        val pendingStatus: String?,
        @SerializedName("applicant_status")
        val applicantStatus: String?,
        @SerializedName("first_name")
        val firstName: String?,
        @SerializedName("middle_name")
        val middleName: String?,
        @SerializedName("last_name")
        val lastName: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("email_address")
        val emailAddress: String?
    )

    class NewAccountDetailsDto(
        @SerializedName("product_id")
        val productId: String?
    )

    class BusinessCustomerDto(
        @SerializedName("pending_status")
        val pendingStatus: String?
    )
}
