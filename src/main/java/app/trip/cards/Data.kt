/*
 * Serializable input for TripCardItemsBuilder: the selectable cards, the trip, and flags choosing
 * intro text.
 */
package app.trip.cards

import au.com.valrevan.repository.trip.model.Trip
import java.io.Serializable

data class Data(
    val cardList: List<CardSelectable>,
    val trip: Trip,
    val hasCreditCard: Boolean,
    val hasDebitCard: Boolean
) : Serializable
