/*
 * Enumerates dispatch issue categories, and each constant's Gson name equals its identifier, so
 * JSON strings map one-to-one.
 */
package com.valrevan.service.api.card.model

import com.google.gson.annotations.SerializedName

enum class DispatchIssueType {
    @SerializedName("DAMAGE_REPLACE")
    DAMAGE_REPLACE,
    @SerializedName("EARLY_REISSUE")
    EARLY_REISSUE,
    @SerializedName("UPGRADE_DOWNGRADE_RECARDING")
    UPGRADE_DOWNGRADE_RECARDING,
    @SerializedName("LOST_STOLEN_NRI")
    LOST_STOLEN_NRI,
    @SerializedName("NEW_TO_BANK")
    NEW_TO_BANK,
    @SerializedName("NATURAL_REISSUE_AFTER_REISSUE_DENIAL")
    NATURAL_REISSUE_AFTER_REISSUE_DENIAL,
    @SerializedName("NATURAL_REISSUE")
    NATURAL_REISSUE,
    /**
     * NA arrives as its own string value, so it is distinct from a missing or null field.
     */
    @SerializedName("NA")
    NA
}
