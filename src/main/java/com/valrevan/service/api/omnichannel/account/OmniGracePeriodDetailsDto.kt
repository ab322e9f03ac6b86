/*
 * Says whether a deposit is currently in its grace period and when that period starts and ends.
 */
package com.valrevan.service.api.omnichannel.account

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Start and end stay raw strings, and no date parsing or range check happens here.
 */
data class OmniGracePeriodDetailsDto (

        @SerializedName("inGracePeriod")
        val inGracePeriod: Boolean? =null,

        @SerializedName("gracePeriodStart")
        val gracePeriodStart: String? =null,

        @SerializedName("gracePeriodEnd")
        val gracePeriodEnd: String? =null

) : Serializable
