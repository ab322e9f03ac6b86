package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

/**
 * Whether an account's data may be shared under open banking: shared once approved
 * (PRE_APPROVAL), withheld (NON_DISCLOSURE), or not open to the choice at all (NOT_APPLICABLE).
 */
enum class DisclosureOption {
    @SerializedName("PRE_APPROVAL")
    PRE_APPROVAL,

    @SerializedName("NON_DISCLOSURE")
    NON_DISCLOSURE,

    @SerializedName("NOT_APPLICABLE")
    NOT_APPLICABLE
}
