package com.valrevan.service.api.torrimex.model

import com.google.gson.annotations.SerializedName

/**
 * Turns credential monitoring on (true) or off (false).
 */
data class TorriMexOptInOutRequestBody(
    @SerializedName("optIn") val optIn: Boolean
)
