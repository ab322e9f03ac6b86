/*
 * Serializable value bundling a term's code, label, numeric value, repository InterestTerm and
 * month-based value.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.InterestTerm

import java.io.Serializable

data class OverallTerm(
    val code: String,
    val label: String,
    val value: Int,
    val interestTerm: InterestTerm,
    val valueInMonth: Int
) : Serializable
