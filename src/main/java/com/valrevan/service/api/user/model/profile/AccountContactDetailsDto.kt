/*
 * Gson model for one account's contact details: a required id plus optional supported and
 * email-address sub-objects.
 */
package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

data class AccountContactDetailsDto(

    @SerializedName("id")
    val id: String,
    @SerializedName("supported")
    val supported: SupportedDto? = null,
    @SerializedName("emailAddress")
    val emailAddress: EmailAddressDetailsDto? = null
)
