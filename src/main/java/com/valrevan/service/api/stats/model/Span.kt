/*
 * Enum of reporting periods, each paired with a display string resource.
 */
package com.valrevan.service.api.stats.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.R

enum class Span(var titleId: Int) {
    /**
     * Gson reads and writes these letters, not the constant names.
     */
    @SerializedName("D")
    DAY(R.string.daily),

    @SerializedName("M")
    MONTH(R.string.monthly),

    @SerializedName("W")
    WEEK(R.string.weekly),

    @SerializedName("Y")
    YEAR(R.string.yearly)
}
