/*
 * Checks CardProductMapper: findCardDesign picks the design whose matching keys include the card's
 * product key and falls back to DEFAULT, and productTypeFor gives that design's front resource but
 * throws when the card has no key.
 */
package card.status

import au.com.valrevan.repository.accounts.model.Product
import au.com.valrevan.repository.cards.model.Card
import org.junit.Assert.assertEquals
import org.junit.Test

class CardProductMapperTest {

    /**
     * A card whose product has only the given key set.
     */
    private fun cardWithKey(key: String?) = Card(product = Product(productKey = key))

    @Test
    fun findCardDesignPicksTheDesignListingTheKey() {
        assertEquals(CardDesign.CREDIT_CARD_RATE_SAVER, CardProductMapper.findCardDesign(cardWithKey("VCS_LRC")))
        assertEquals(CardDesign.DEBIT_PLATINUM_TRANSACTION, CardProductMapper.findCardDesign(cardWithKey("OF001MBLOFF001")))
    }

    @Test
    fun findCardDesignFallsBackToDefault() {
        assertEquals(CardDesign.DEFAULT, CardProductMapper.findCardDesign(cardWithKey("UNKNOWN")))
        // A card with no product at all also maps to the default design.
        assertEquals(CardDesign.DEFAULT, CardProductMapper.findCardDesign(Card()))
    }

    @Test
    fun productTypeForGivesTheSameFrontAsTheDesign() {
        // Runs through every key of every design, using the key as the failure message so a
        // failing key is named.
        CardDesign.values.forEach { design ->
            design.matchingProductKeys.forEach { key ->
                assertEquals(key, design.frontRes, CardProductMapper.productTypeFor(cardWithKey(key)))
            }
        }
        assertEquals(CardDesign.DEFAULT.frontRes, CardProductMapper.productTypeFor(cardWithKey("UNKNOWN")))
    }

    @Test(expected = IllegalArgumentException::class)
    fun productTypeForThrowsWithoutAKey() {
        // Unlike findCardDesign, which falls back to DEFAULT, productTypeFor rejects a null key
        // with IllegalArgumentException.
        CardProductMapper.productTypeFor(cardWithKey(null))
    }
}
