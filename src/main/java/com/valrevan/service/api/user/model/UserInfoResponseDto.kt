package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName

/**
 * What the service knows of a login id: the alias the user goes by, null when there is none.
 */
data class UserInfoResponseDto(
    @SerializedName("alias")
    val alias: String? = null
)
