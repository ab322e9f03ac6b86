/*
 * One title and value pair that Gson reads from or writes as JSON.
 */
package com.valrevan.service.api.gcm.model

import com.google.gson.annotations.SerializedName

data class CardListRow(
    @SerializedName("title")
    val title: String,
    @SerializedName("value")
    val value: String
)
