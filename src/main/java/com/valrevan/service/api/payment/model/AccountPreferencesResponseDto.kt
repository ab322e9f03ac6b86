/*
 * Wrapper that takes the account preferences response from the JSON data key; it is null when that
 * key is absent.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountPreferencesResponseDto(
    @SerializedName("data")
    val data: AccountPreferencesResponse? = null
) : Serializable
