/*
 * Serializable TD account settings; every field, including the amount, is an optional unparsed
 * string.
 */
package au.com.valrevan.repository.accounts.model

import java.io.Serializable

data class TDAccountDetails(
    val interestFrequency: String? = null,
    val interestReinvestmentOption: String? = null,
    val term: String? = null,
    val amount: String? = null
) : Serializable
