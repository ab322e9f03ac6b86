/*
 * Holds an optional, mutable card number that is null when not given.
 */
package au.com.valrevan.repository.cards.model

data class Activate(
    var cardNumber: String? = null,
)
