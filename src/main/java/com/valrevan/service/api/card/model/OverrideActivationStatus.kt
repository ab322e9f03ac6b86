/*
 * Activation override flag, either ACTIVE or NA, each serialized under its own name.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

enum class OverrideActivationStatus {

    @SerializedName("ACTIVE")
    ACTIVE,
    @SerializedName("NA")
    NA
}
