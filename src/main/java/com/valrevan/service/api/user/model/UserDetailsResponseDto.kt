/*
 * Response envelope pairing the data payload with any errors list; either can be null.
 */
package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserDetailsResponseDto(
    @SerializedName("data")
    val data: UserDetailsDto?,
    @SerializedName("errors")
    val errors: List<ResponseError>? = null
) : Serializable
