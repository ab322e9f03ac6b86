/*
 * Gson model with one nullable emailAddress flag, which stays null when the key is absent.
 */
package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

data class SupportedDto(
    @SerializedName("emailAddress")
    val emailAddress: Boolean? = null
)
