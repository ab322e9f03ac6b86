/*
 * Top-level response envelope, holding a data payload and an errors list that are each nullable on
 * their own.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

data class TaxDetailsResponseDtoWrapper(
    @SerializedName("data")
    val data: TaxDetailsResponseDto? = null,

    @SerializedName("errors")
    val errors: List<TaxDetailsErrorDto>? = null)
