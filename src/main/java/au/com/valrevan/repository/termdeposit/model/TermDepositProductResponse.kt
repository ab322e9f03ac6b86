/*
 * Holds a term deposit product's constraints and deposit rates, either of which may be null.
 */
package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

data class TermDepositProductResponse(
    val constraints: List<Constraint>? = null,
    val depositRates: List<DepositRate>? = null
) : Serializable
