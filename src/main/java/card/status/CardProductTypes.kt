/*
 * Exposes CardProductMapper's front image lookup as a static method for Java callers.
 */
package card.status

import au.com.valrevan.repository.cards.model.Card

object CardProductTypes {

    @JvmStatic
    fun getProductType(card: Card): Int {
        return CardProductMapper.productTypeFor(card)
    }
}
