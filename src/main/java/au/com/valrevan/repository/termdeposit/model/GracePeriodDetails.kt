/*
 * Serializable grace-period flag with start and end strings, defaulting to false and empty.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

data class GracePeriodDetails(
    val inGracePeriod: Boolean = false,
    val gracePeriodStart: String = "",
    val gracePeriodEnd: String = ""
) : Serializable
