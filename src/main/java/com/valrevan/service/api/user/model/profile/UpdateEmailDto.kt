package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Changes the profile's email and/or the email of the listed accounts.
 */
class UpdateEmailDto {
    @SerializedName("id") var id: String? = null
    @SerializedName("token") var token: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("accounts") var accountEmails: List<AccountEmailDto>? = null
}
