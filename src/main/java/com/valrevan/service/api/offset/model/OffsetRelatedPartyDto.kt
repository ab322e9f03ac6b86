package com.valrevan.service.api.offset.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.ntb.model.AmlDetailsDto
import java.io.Serializable

/**
 * The joint applicant of an offset-account application, with how it is brought into the
 * application. All fields are optional.
 */
data class OffsetRelatedPartyDto(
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
    @SerializedName("application_method")
    val applicationMethod: String? = null,
    @SerializedName("card_details")
    val cardDetails: OffsetCardDetailsDto? = null
) : Serializable
