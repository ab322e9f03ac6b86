/*
 * Serializable pairing of a code and number with a repository InterestFrequency, whose title it
 * exposes unchanged.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.InterestFrequency

import java.io.Serializable

data class PaymentFrequency(
    val code: String,
    val value: Int,
    val interestFrequency: InterestFrequency
) : Serializable {

    val title: String
        get() = interestFrequency.title
}
