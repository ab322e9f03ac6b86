/*
 * Serializable pairing of an account with its selection flag.
 */
package app.trip.cards

import au.com.valrevan.repository.accounts.model.Account
import java.io.Serializable

data class CardSelectable(
    val isSelected: Boolean,
    val account: Account
) : Serializable
