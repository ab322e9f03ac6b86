/*
 * Here creation time stays a string, category is required and account id defaults to null.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class AlertMetadata(
    @SerializedName("created_on")
    val createdOn: String,
    @SerializedName("category")
    val category: String,
    @SerializedName("account_id")
    val accountId: String? = null
)
