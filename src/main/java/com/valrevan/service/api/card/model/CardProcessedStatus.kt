/*
 * Processing states a card can report, read from JSON by exact name.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

enum class CardProcessedStatus {
    /**
     * Gson's enum handling turns an unrecognized status string into null instead of failing.
     */
    @SerializedName("ISSUED")
    ISSUED,
    @SerializedName("DISPATCHED")
    DISPATCHED,
    @SerializedName("NA")
    NA,
}
