/*
 * Holds whether a grace period applies and its start and end as plain strings, defaulting to false
 * and empty strings.
 */
package app.instruction

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OmniGracePeriodDetails(
    @SerializedName("inGracePeriod")
    val inGracePeriod: Boolean = false,
    @SerializedName("gracePeriodStart")
    val gracePeriodStart: String = "",
    @SerializedName("gracePeriodEnd")
    val gracePeriodEnd: String = ""
) : Serializable
