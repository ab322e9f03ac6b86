/*
 * Describes the JSON body Gson sends to open a product offer; only the new account details must be
 * passed, and the applicants and linked account default to null.
 */
package com.valrevan.service.api.offers.model

import com.google.gson.annotations.SerializedName

data class OpenProductOfferRequestDto(
    @SerializedName("new_account_details")
    val newProductDetails: NewProductDto,
    @SerializedName("primary_applicant")
    val primaryApplicant: ApplicantDto? = null,
    @SerializedName("related_parties")
    val relatedParties: ArrayList<ApplicantDto>? = null,
    @SerializedName("linked_account")
    val linkedAccount: LinkedAccountDto? = null
    )
