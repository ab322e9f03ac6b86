/*
 * Whitelist answer. The flag is a nullable Boolean with a null default, so a reply without the key
 * yields null rather than false.
 */
package com.valrevan.service.api.threefa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WhiteListResponseDto(

    @SerializedName("isWhitelisted")
    val isWhitelisted: Boolean? = null

) : Serializable
