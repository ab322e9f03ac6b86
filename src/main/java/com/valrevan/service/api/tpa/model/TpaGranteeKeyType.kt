/*
 * Kinds of key that identify a consent grantee, each mapped by Gson to the JSON name matching the
 * constant.
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName

// ── Enums ──────────────────────────────────────────────────────────────────────

enum class TpaGranteeKeyType {
    @SerializedName("ADVISOR_CODE")  ADVISOR_CODE,
    @SerializedName("MAC")           MAC,
    @SerializedName("PORTFOLIO_ID")  PORTFOLIO_ID,
    @SerializedName("DEALER_CODE")   DEALER_CODE
}
