/*
 * Metadata whose Gson names accept both capitalized and lowercase keys for each field.
 */
package com.valrevan.service.api.aichat.model

import com.google.gson.annotations.SerializedName

/**
 * On reading, Gson fills a field from either spelling; on writing, it uses only the capitalized
 * value name.
 */
data class QbValidateMeta(
    @SerializedName(value = "Product", alternate = ["product"]) val product: String? = null,
    @SerializedName(value = "Topic_1", alternate = ["topic_1"]) val topic1: String? = null,
    @SerializedName(value = "Topic_2", alternate = ["topic_2"]) val topic2: String? = null
)
