/*
 * Defines banner kinds, written in JSON as "Issue" and "Dispatch".
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

enum class BannerType {
    @SerializedName("Issue")
    ISSUE,
    @SerializedName("Dispatch")
    DISPATCH,
}
