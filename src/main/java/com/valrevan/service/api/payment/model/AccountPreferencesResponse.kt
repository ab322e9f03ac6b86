/*
 * Gson maps the snake_case JSON keys to camelCase properties on this serializable record of
 * account preferences, and every property is nullable.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountPreferencesResponse(
    @SerializedName("account_id")
    val accountId: String? = null,
    @SerializedName("pay_id")
    val payId: String? = null,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("notes")
    val notes: String? = null,
    @SerializedName("tags")
    val tags: List<String>? = null,
    @SerializedName("flags")
    val flags: Flags?
) : Serializable
