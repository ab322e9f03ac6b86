/*
 * Bundles an Account and a Card into one Serializable data value, so both can be passed together.
 */
package app.activatecard

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.Card
import java.io.Serializable

data class ActivateCardV2IntentData(
    val account: Account,
    val card: Card
) : Serializable
