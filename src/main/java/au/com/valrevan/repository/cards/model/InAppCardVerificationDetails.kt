/*
 * Serializable pair of an action string and its Android Pay data.
 */
package au.com.valrevan.repository.cards.model

import java.io.Serializable

data class InAppCardVerificationDetails(
    val action: String,
    val androidPayData: String
) : Serializable
