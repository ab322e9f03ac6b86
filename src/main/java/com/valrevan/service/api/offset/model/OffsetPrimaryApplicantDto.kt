package com.valrevan.service.api.offset.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.ntb.model.AmlDetailsDto
import java.io.Serializable

/**
 * The primary applicant of an offset-account application, sent in the request payload and read
 * back in the response payload. All fields are optional.
 */
data class OffsetPrimaryApplicantDto(
    @SerializedName("id")
    val accountHolderAlternateId: String? = null,
    @SerializedName("id_type")
    val accountHolderAlternateIdType: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("aml_details")
    val aml: AmlDetailsDto? = null,
    @SerializedName("declaration_accepted")
    val declarationAccepted: Boolean? = null,
    @SerializedName("card_details")
    val cardDetails: OffsetCardDetailsDto? = null
) : Serializable
