/*
 * Kinds of key that identify a grantee, each serialized under its own constant name, for example
 * ADVISOR_CODE.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

enum class GranteeKeyType {
    @SerializedName("MAC")
    MAC,

    @SerializedName("ADVISOR_CODE")
    ADVISOR_CODE,

    @SerializedName("PORTFOLIO_ID")
    PORTFOLIO_ID,

    @SerializedName("DEALER_CODE")
    DEALER_CODE,
}
