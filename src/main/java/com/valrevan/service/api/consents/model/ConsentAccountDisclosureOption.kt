/*
 * Gson reads and writes each constant under a JSON name that SerializedName sets equal to the
 * constant's own name.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

/**
 * Disclosure option for consent accounts
 */
enum class ConsentAccountDisclosureOption {
    @SerializedName("PRE_APPROVAL")
    PRE_APPROVAL,

    @SerializedName("NON_DISCLOSURE")
    NON_DISCLOSURE
}
