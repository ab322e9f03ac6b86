package app.card

import au.com.valrevan.helper.Error
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.Card

object CardValidator {

    /**
     * Filters the errors which have the cards unavailable code.
     *
     * @param errors list of errors
     *
     * @return the errors whose code is cardsUnavailable
     */
    fun filterCardsUnavailable(errors: List<Error>?): List<Error> {
        // Returns a new list, empty when errors is null, keeping the matching errors in their
        // original order.
        val errorsList = mutableListOf<Error>()
        errors?.forEach {
            if ("cardsUnavailable" == it.code) {
                errorsList.add(it)
            }
        }
        return errorsList
    }

    /**
     * Check list of cards validity based on their activation status
     *
     * @param cardsList list of cards
     *
     * @return true if at least one card has activation status 1
     */
    fun hasActiveCard(cardsList: List<Card>?): Boolean {
        // A null or empty list gives false.
        val cardActive = cardsList?.find { it.cardActivationStatus == 1 }
        return cardActive != null
    }

    /**
     * Checks whether the account's product is issued by VISA
     *
     * @param account Account to be checked
     *
     * @return true if account is Visa, false otherwise
     */
    fun isVisaAccount(account: Account?): Boolean {
        // The issuer must equal "VISA" exactly, so a different case or a null account gives false.
        return account?.product != null &&
                account.product.issuer != null &&
                account.product.issuer == "VISA"
    }
}
