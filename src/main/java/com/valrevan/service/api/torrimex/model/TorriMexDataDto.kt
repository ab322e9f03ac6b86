package com.valrevan.service.api.torrimex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The monitoring service's state for the user, under "data": whether monitoring is on, how many
 * days it has scanned, the scans it ran and what their codes mean, and how many compromises it has
 * seen for this user and across all users.
 */
data class TorriMexDataDto(
    @SerializedName("data") val data: TorriMexData? = null
) : Serializable {

    data class TorriMexData(
        @SerializedName("isActive") val isActive: Boolean = false,
        @SerializedName("scanCount") val scanCount: Int? = null,
        @SerializedName("scanResults") val scanResults: List<TorriMexScanEntry>? = null,
        @SerializedName("codeMappings") val codeMappings: List<CodeMapping>? = null,
        @SerializedName("communityStats") val communityStats: CommunityStats? = null,
        /** Days since monitoring last found one of the user's details compromised; null when never. */
        @SerializedName("daysSinceLastCompromise") val daysSinceLastCompromise: Int? = null
    ) : Serializable

    /**
     * The text shown for one scan result code.
     */
    data class CodeMapping(
        @SerializedName("code") val code: String? = null,
        @SerializedName("description") val description: String? = null
    ) : Serializable

    /**
     * userCount counts compromises found for this user, communityCount those found for all users.
     */
    data class CommunityStats(
        @SerializedName("userCount") val userCount: Int? = null,
        @SerializedName("communityCount") val communityCount: Int? = null
    ) : Serializable
}
