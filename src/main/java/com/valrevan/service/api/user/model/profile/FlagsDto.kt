/*
 * Gson model of tri-state email flags: each Boolean stays null when the JSON omits it, which
 * differs from false.
 */
package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

data class FlagsDto(

    @SerializedName("isReadOnly")
    val isReadOnly: Boolean? = null,
    @SerializedName("isFromProfile")
    val isFromProfile: Boolean? = null,
    @SerializedName("isUsedByAnotherAccountHolder")
    val isUsedByAnotherAccountHolder: Boolean? = null
)
