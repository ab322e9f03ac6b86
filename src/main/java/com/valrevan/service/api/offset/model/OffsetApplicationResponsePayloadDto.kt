/*
 * Response body for an offset application with the same four optional fields and JSON keys as the
 * request payload, so both directions share the same nested types.
 */
package com.valrevan.service.api.offset.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.ntb.model.NewAccountDetailsDto
import java.io.Serializable

data class OffsetApplicationResponsePayloadDto(
    @SerializedName("primary_applicant")
    val primaryApplicant: OffsetPrimaryApplicantDto? = null,

    @SerializedName("new_account_details")
    val newAccountDetails: NewAccountDetailsDto? = null,

    @SerializedName("linked_account")
    val linkedAccount: LinkedAccountDto? = null,

    @SerializedName("related_parties")
    val relatedParties: List<OffsetRelatedPartyDto>? = null,
) : Serializable
