/*
 * Holds a polling on/off flag and four Long timing values, which Gson fills from the JSON keys
 * named in each SerializedName annotation.
 */
package au.com.valrevan.repository.homeloan.model

import com.google.gson.annotations.SerializedName

data class ExcessOffsetFundsPollingConfig(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("initialDelaySeconds")
    val initialDelaySeconds: Long,
    @SerializedName("intervalSeconds")
    val intervalSeconds: Long,
    @SerializedName("timeoutSeconds")
    val timeoutSeconds: Long,
    @SerializedName("bufferSeconds")
    val bufferSeconds: Long
)
