package com.valrevan.service.api.wealth.model

import com.google.gson.annotations.SerializedName

/**
 * One corporate action on a listed holding: the security, the issuer, when the wrap closes, and
 * the action's type and status as coded descriptions.
 */
data class CorporateActionDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("asxCode") val asxCode: String? = null,
    @SerializedName("issuingCompany") val issuingCompany: String? = null,
    @SerializedName("wrapCloseDate") val wrapCloseDate: String? = null,
    @SerializedName("corporateActionType") val corporateActionType: CodeDescriptionDto? = null,
    @SerializedName("corporateActionStatus") val corporateActionStatus: CodeDescriptionDto? = null
) {
    /** A code with its short description. */
    data class CodeDescriptionDto(
        @SerializedName("code") val code: String? = null,
        @SerializedName("shortDescription") val shortDescription: String? = null
    )
}
