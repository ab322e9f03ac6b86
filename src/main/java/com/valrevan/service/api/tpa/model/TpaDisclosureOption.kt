/*
 * Gson maps each constant to and from the JSON string of the same name.
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName

enum class TpaDisclosureOption {
    @SerializedName("PRE_APPROVAL")
    PRE_APPROVAL,
    @SerializedName("NON_DISCLOSURE")
    NON_DISCLOSURE,
}
