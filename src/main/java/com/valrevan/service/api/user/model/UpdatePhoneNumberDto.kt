package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName

/**
 * Changes the profile's home or work phone; only the one being changed is set.
 */
class UpdatePhoneNumberDto {
    @SerializedName("id") var id: String? = null
    @SerializedName("token") var token: String? = null
    @SerializedName("homePhone") var homePhone: String? = null
    @SerializedName("workPhone") var workPhone: String? = null
}
