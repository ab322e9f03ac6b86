/*
 * Gson model holding the flags that describe an account's email address.
 */
package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

data class EmailAddressDetailsDto(

    @SerializedName("flags")
    val flags: FlagsDto
)
