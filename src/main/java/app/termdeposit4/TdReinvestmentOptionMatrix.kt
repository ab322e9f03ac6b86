/*
 * Serializable wrapper over a list of TdReinvestmentOption, empty by default.
 */
package app.termdeposit4

import java.io.Serializable

data class TdReinvestmentOptionMatrix(
    val options: List<TdReinvestmentOption> = emptyList()
) : Serializable
