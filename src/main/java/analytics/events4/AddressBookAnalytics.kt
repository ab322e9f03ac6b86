/*
 * Defines the address book analytics events as nested classes. Each one passes a fixed screen name
 * to AnalyticsEvent or AnalyticsScreenView. Events that carry counts or flags add them as named
 * parameters in their init blocks. The screen names and parameter keys are private strings on the
 * enclosing object, so callers construct events only from raw values.
 */
package analytics.events4

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView

object AddressBookAnalytics {

    class AddressBookScreenEvent : AnalyticsScreenView(addressBookScreen)

    /**
     * The four counts are not kept as properties. They are only handed to addParameter, each under
     * its own key.
     */
    class AddressBookDataEvent(
        numOfPayees: Int,
        numOfFrequentPayees: Int,
        numOfNominatedAccounts: Int,
        numOfFundsTransferPayees: Int,
    ) :
        AnalyticsEvent(dataScreen) {
        init {
            addParameter(totalPayeesKey, numOfPayees)
            addParameter(frequentPayeesKey, numOfFrequentPayees)
            addParameter(nominatedAccountsKey, numOfNominatedAccounts)
            addParameter(fundsTransferPayeesKey, numOfFundsTransferPayees)
        }
    }

    /**
     * The type, search length and frequency flag are added as parameters in that order.
     */
    class ItemSelectedEvent(type: String, searchLength: Int, isFrequent: Boolean) :
        AnalyticsEvent(itemSelectedScreen) {
        init {
            addParameter(typeKey, type)
            addParameter(searchFieldLengthKey, searchLength)
            addParameter(isFrequentKey, isFrequent)
        }
    }

    /**
     * These four events send only their screen name and add no parameters.
     */
    class PayNewEvent : AnalyticsEvent(payNewScreen)
    class SwipeEditPayeeEvent : AnalyticsEvent(swipeEditScreen)
    class SwipeDeletePayeeEvent : AnalyticsEvent(swipeDeleteScreen)
    class ClearSearchEvent : AnalyticsEvent(clearSearchScreen)

    private val addressBookScreen = "AddressBook"
    private val dataScreen = "AddressBook - Data"
    private val totalPayeesKey = "number of total payees"
    private val fundsTransferPayeesKey = "number of funds transfer payees"
    private val frequentPayeesKey = "number of frequent payees"
    private val nominatedAccountsKey = "number of nominated accounts"
    /**
     * ItemSelectedEvent uses this key; the data event above does not.
     */
    private val isFrequentKey = "is frequent"

    private val itemSelectedScreen = "AddressBook - Item selected"
    private val typeKey = "type"
    private val searchFieldLengthKey = "search field length"

    private val payNewScreen = "AddressBook - Pay new"
    private val swipeEditScreen = "AddressBook - Swipe - Edit payee"
    private val swipeDeleteScreen = "AddressBook - Swipe - Delete payee"
    private val clearSearchScreen = "AddressBook - Search - Clear search"
}
