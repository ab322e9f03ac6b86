package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

/**
 * The secondary users of an account; null when the service sends none.
 */
data class CdrSecondaryUsersDto(
    @SerializedName("users")
    val users: List<CdrSecondaryUser>? = null
)
