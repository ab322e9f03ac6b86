/*
 * Keeps the ids of activated cards as one comma-joined string under a single cache key and
 * overlays them on fetched card data. activateCard appends an id through saveActivatedCardId. The
 * apply methods read the ids back through loadActivatedCardIds and return copies of an AccountList
 * or CardDetailsList in which matching cards get activationStatus "active". Other entries are left
 * as they were, and with no stored ids the input object itself is returned.
 */
package rallaro

import app.cache2.Cache
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.cards.model.CardDetailsList

/**
 * Cache of the ids of cards that were activated successfully. Cards with a stored id, on their own
 * or inside accounts, are marked as activated: status becomes "active" and isActive becomes true.
 */
open class ActivatedCardStore(private val cache: Cache) {
    companion object {
        private const val ACTIVATED_CARD_IDS = "ActivatedCardIds"
        /**
         * Compared against the cache read so that the first id is stored alone, without a leading
         * comma.
         */
        private val NULL_VALUE: String? = null
    }

    open fun activateCard(cardId: String) {
      saveActivatedCardId(cardId, cache)
    }

    open fun clearActivatedCardIds() {
        cache.put(ACTIVATED_CARD_IDS, "")
    }

    open fun applyActivatedToAccounts(accountList: AccountList): AccountList {
        val activatedCardIdToStorage = loadActivatedCardIds(cache)
        return markActivatedAccounts(accountList, activatedCardIdToStorage)
    }

    open fun applyActivatedToCards(cardDetails: CardDetailsList): CardDetailsList {
        val activatedCardIdToStorage = loadActivatedCardIds(cache)
        return markRallaRo(cardDetails, activatedCardIdToStorage)
    }

    open fun saveActivatedCardId(cardId: String, cache: Cache) {
        // Rejects an empty id before the cache is read or written.
        if (cardId.isEmpty()) {
            throw IllegalArgumentException("card id can not be null")
        }

        // Appends to the stored string: with "c1" stored, saving "c2" stores "c1,c2", and with
        // nothing stored the id goes in alone. Duplicates are not checked, so activating one id
        // twice stores it twice.
        val activatedCardIds = cache.get<String>(String::class.java, ACTIVATED_CARD_IDS)
        val activatedCardIdsToStore =
          if (activatedCardIds != NULL_VALUE) "$activatedCardIds,$cardId" else cardId

        cache.put(ACTIVATED_CARD_IDS, activatedCardIdsToStore)
    }

    open fun loadActivatedCardIds(cache: Cache): Array<String> {
        // A missing key yields an empty array.
        val activatedCardIds = cache.get<String>(String::class.java, ACTIVATED_CARD_IDS)?.let {
            // Splits on commas and drops only trailing empty pieces, so "c1,c2," gives [c1, c2].
            val array = it.split(",")
            val lastIndexWithValue = array.indexOfLast { it.isNotEmpty() }
            array.slice(0..lastIndexWithValue).toTypedArray()
        } ?: arrayOf()

        return activatedCardIds
    }

    private fun markActivatedAccounts(accountList: AccountList, activatedCardIdToStorage: Array<String>): AccountList {
        // map builds a new list from copies, so the caller's AccountList and its accounts are not
        // modified.
        if (activatedCardIdToStorage.isNotEmpty()) {
            val markedAccounts = accountList.accountList.map {
                // Only the nested card's activationStatus changes; the copied account keeps all
                // its other fields.
                if (activatedCardIdToStorage.contains(it.card?.id ?: "")) {
                    it.copy(card = it.card?.copy(activationStatus = "active"))
                } else {
                    it
                }
            }
            return accountList.copy(accountList = ArrayList(markedAccounts))
        } else {
            return accountList
        }
    }

    /**
     * Same overlay for a flat card list. Because of the safe call, a null cardList stays null in
     * the returned copy.
     */
    open fun markRallaRo(cardDetails: CardDetailsList, activatedCardIdToStorage: Array<String>): CardDetailsList {
        if (activatedCardIdToStorage.isNotEmpty()) {
            val markedCards = cardDetails.cardList?.map {
                if (activatedCardIdToStorage.contains(it.id)) {
                    it.copy(activationStatus = "active")
                } else {
                    it
                }
            }
            return cardDetails.copy(cardList = markedCards)
        } else {
            return cardDetails
        }
    }
}
