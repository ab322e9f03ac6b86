/*
 * Builds the ordered list items for a card-selection screen from a Data snapshot. The list holds
 * an optional information banner chosen by the card-type flags, then a top spacer, then one
 * selectable row per card. The injected cardMapper is handed unchanged to every card row.
 */
package app.trip.cards

import au.com.valrevan.banking.trip.view.item.CardInformationItem
import au.com.valrevan.banking.trip.view.item.SelectCardForTripItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.widget.SpaceItem

class TripCardItemsBuilder(
    private val cardMapper: (Card) -> Int
) {
    fun buildItems(data: Data): List<BaseItem<*, *>> {
        val list: MutableList<BaseItem<*, *>> = ArrayList()
        // The combined case is checked first, so someone with both card types gets the
        // debit-and-credit text rather than the credit-only one. With neither flag set, no banner
        // is added.
        if (data.hasCreditCard && data.hasDebitCard) {
            list.add(CardInformationItem("Debit and credit cards feature a great exchange rate and $0 international transaction fees on all purchases. Credit cards also earn rewards points on eligible international purchases."))
        } else if (data.hasCreditCard) {
            list.add(CardInformationItem("Credit cards feature $0 international transaction fees on purchases with a great exchange rate, and earn rewards points on eligible international purchases."))
        } else if (data.hasDebitCard) {
            list.add(CardInformationItem("Debit cards feature a great exchange rate and $0 international transaction fees on all purchases."))
        }
        list.add(SpaceItem("top", "xlarge"))
        // Rows follow cardList order. An empty cardList still yields the spacer, plus the banner
        // if one was chosen.
        for (card in data.cardList) {
            list.add(SelectCardForTripItem(card, cardMapper))
        }
        return list
    }
}
