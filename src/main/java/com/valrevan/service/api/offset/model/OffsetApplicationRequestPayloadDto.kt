/*
 * Request body for an offset application, mapped by Gson to snake_case keys: primary applicant,
 * new account details, linked account and related parties, all optional and null by default.
 */
package com.valrevan.service.api.offset.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.ntb.model.NewAccountDetailsDto
import java.io.Serializable

data class OffsetApplicationRequestPayloadDto(
    @SerializedName("primary_applicant")
    val primaryApplicant: OffsetPrimaryApplicantDto? = null,

    @SerializedName("new_account_details")
    val newAccountDetails: NewAccountDetailsDto? = null,

    @SerializedName("linked_account")
    val linkedAccount: LinkedAccountDto? = null,

    @SerializedName("related_parties")
    val relatedParties: List<OffsetRelatedPartyDto>? = null,

    ) : Serializable
