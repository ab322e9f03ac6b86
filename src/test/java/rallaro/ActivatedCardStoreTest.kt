/*
 * Checks that a card id recorded by activateCard is marked active when the store is applied to a
 * card list. Other cards keep a null activation status.
 */
package rallaro

import app.cache2.SerializingCache
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.CardDetailsList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import serialization2.GsonSerializer

class ActivatedCardStoreTest {

    @Test
    fun activatedCardIsMarkedActiveAndOthersAreLeftAlone() {
        // The store is built over a serializing cache that uses Gson.
        val store = ActivatedCardStore(SerializingCache(GsonSerializer(), Gu.a_2.y1<String>()))
        store.activateCard("card-1")

        val marked = store.applyActivatedToCards(
            CardDetailsList(listOf(Card(id = "card-1"), Card(id = "card-2")), emptyList())
        )

        assertEquals(Card.CARD_ACTIVATION_STATUS_ACTIVE, marked.cardList!![0].cardActivationStatus)
        assertNull(marked.cardList!![1].activationStatus)
    }
}
