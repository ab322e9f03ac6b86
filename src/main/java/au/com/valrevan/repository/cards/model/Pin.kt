/*
 * Holds an optional new PIN value, null until one is set.
 */
package au.com.valrevan.repository.cards.model

data class Pin(
    var newPin: String? = null
)
