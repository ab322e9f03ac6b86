/*
 * Gson model for dispatch flags; each flag is nullable, so a missing flag must be handled apart
 * from false.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

data class CardDispatchFlagsDto(
    @SerializedName("displayCardNeverReceived") val displayCardNeverReceived: Boolean? = null,
    @SerializedName("overrideActivationStatus") val overrideActivationStatus: OverrideActivationStatus? = null,
    @SerializedName("isCardExpired") val isCardExpired: Boolean? = null,
)
