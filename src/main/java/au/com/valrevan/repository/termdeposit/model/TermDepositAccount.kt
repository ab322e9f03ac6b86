/*
 * Pairs a resource id with optional term deposit data; both fields default.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

data class TermDepositAccount(
    val resourceId: String = "",
    val termDeposit: TermDeposit? = null
) : Serializable
