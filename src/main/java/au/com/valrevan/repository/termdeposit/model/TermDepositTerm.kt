/*
 * Pairs a term length with an optional time unit.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

data class TermDepositTerm(
    val value: Int,
    val unit: TermDepositTimeUnit? = null
): Serializable
