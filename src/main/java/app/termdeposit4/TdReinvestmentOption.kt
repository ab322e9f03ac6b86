/*
 * Serializable pairing of one OverallTerm with a list of PaymentFrequency values.
 */
package app.termdeposit4

import java.io.Serializable

data class TdReinvestmentOption(
    val term: OverallTerm,
    val frequencies: List<PaymentFrequency>
) : Serializable
