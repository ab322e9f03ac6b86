package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An account a changed mailing address or email applies to; contractType is "Account" or
 * "Facility". eConsentInd and email are set when the change carries a consent or an email.
 */
data class MailingAccountAddressDto(
    @SerializedName("accountId") val accountId: String,
    @SerializedName("productCode") val productCode: String,
    @SerializedName("source") val source: String,
    @SerializedName("contractType") val contractType: String,
    @SerializedName("groupId") val groupId: String? = null,
    @SerializedName("groupSource") val groupSource: String? = null,
    @SerializedName("eConsentInd") val eConsentInd: String? = null,
    @SerializedName("email") val email: String? = null
) : Serializable
