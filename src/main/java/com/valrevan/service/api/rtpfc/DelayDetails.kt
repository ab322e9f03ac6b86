/*
 * Gathers the confirmation, submitted and transaction texts for one delay, and any of them may be
 * null.
 */
package com.valrevan.service.api.rtpfc

import com.google.gson.annotations.SerializedName

data class DelayDetails(
    @SerializedName("confirmation") val confirmation: Confirmation?,
    @SerializedName("submitted") val submitted: Introduction?,
    @SerializedName("transaction") val transaction: Introduction?
)
