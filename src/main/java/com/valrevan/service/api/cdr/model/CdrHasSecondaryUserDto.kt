/*
 * Carries the has_secondary_user flag, which is nullable and has no default.
 */
package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CdrHasSecondaryUserDto(
    @SerializedName("has_secondary_user")
    var hasSecondaryUser: Boolean?

) : Serializable
