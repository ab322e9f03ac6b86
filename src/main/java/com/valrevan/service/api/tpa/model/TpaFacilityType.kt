/*
 * Single-value facility type that Gson reads and writes as INVESTMENT.
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName

enum class TpaFacilityType {
    @SerializedName("INVESTMENT")
    INVESTMENT
}
