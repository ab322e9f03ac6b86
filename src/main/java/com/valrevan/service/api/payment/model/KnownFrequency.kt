/*
 * Recurrence periods, each written by Gson under a name identical to its constant, so JSON values
 * must match these upper-case spellings exactly.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

enum class KnownFrequency{
    @SerializedName("DAILY")
    DAILY,
    @SerializedName("WEEKLY")
    WEEKLY,
    @SerializedName("FORTNIGHTLY")
    FORTNIGHTLY,
    @SerializedName("MONTHLY")
    MONTHLY,
    @SerializedName("QUARTERLY")
    QUARTERLY,
    @SerializedName("HALF_YEARLY")
    HALF_YEARLY,
    @SerializedName("YEARLY")
    YEARLY
}
