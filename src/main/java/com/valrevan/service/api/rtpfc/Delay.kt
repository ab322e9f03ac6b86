/*
 * Groups two DelayDetails under the JSON keys d1 and h1.
 */
package com.valrevan.service.api.rtpfc

import com.google.gson.annotations.SerializedName

data class Delay(
    @SerializedName("d1") val d1: DelayDetails?,
    @SerializedName("h1") val h1: DelayDetails?
)
