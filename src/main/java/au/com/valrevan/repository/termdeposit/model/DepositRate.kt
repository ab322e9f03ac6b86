/*
 * Serializable deposit rate record with nullable fields and optional tiers. It adds two computed
 * month counts parsed from the frequency and additional-value strings.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable
import extensions.digitsOnly

data class DepositRate(
    val depositRateType: String? = null,
    val rate: String? = null,
    val applicationFrequency: String? = null,
    val additionalValue: String? = null,
    val tiers: List<DepositRateTier>? = null
) : Serializable {
    /**
     * Null when applicationFrequency is null; otherwise toInt parses the digitsOnly result, and
     * throws NumberFormatException if that is not a valid Int.
     */
    val applicationFrequencyInMonth: Int?
        get() = this.applicationFrequency?.digitsOnly()?.toInt()

    val additionalValueInMonth: Int?
        get() = this.additionalValue?.digitsOnly()?.toInt()
}
