package au.com.valrevan.repository.homeloan.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills each field from the matching JSON key. All durations are whole seconds.
 */
data class ExcessOffsetFundsPollingConfig(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("initialDelaySeconds")
    val initialDelaySeconds: Int,
    @SerializedName("intervalSeconds")
    val intervalSeconds: Int,
    @SerializedName("timeoutSeconds")
    val timeoutSeconds: Int,
    @SerializedName("bufferSeconds")
    val bufferSeconds: Int
)
