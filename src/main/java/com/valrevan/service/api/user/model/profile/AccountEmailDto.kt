package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An account a changed email applies to.
 */
data class AccountEmailDto(
    @SerializedName("accountId") val accountId: String,
    @SerializedName("email") val email: String? = null
) : Serializable
