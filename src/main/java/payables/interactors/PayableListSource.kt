package payables.interactors

import app.constants3.PayeeListItem
import java.io.Serializable
import payments.ui.screen.MboPayableListScreenState.ListSectionState.NoMatchedPayables
import payments.ui.screen.MboPayableListScreenState.ListSectionState.SearchResultState.FooterState.BottomInfoFooter
import payments.ui.screen.MboPayableListScreenState.ListSectionState.SearchResultState.FooterState.ErrorFooter
import payments.ui.screen.MboPayableListScreenState.ScreenType.ErrorScreen
import payments.ui.screen.MboPayableListScreenState.ScreenType.NoPayablesScreen

/**
 * The PayableListSource is an interface for providing payable data to the payable list screen.
 */
interface PayableListSource {

    /** Use this constant to differentiate pay to from pay from payable list screens */
    val listType: PayableDirection

    /**
     * Whether this list has a favourites section. Pay-to lists have none: their favourites page is
     * always empty (see PayableListPayToInteractorImpl.loadPage).
     */
    val isFavouriteEnabled: Boolean
        get() = listType != PayableDirection.PAY_TO

    /** The currently selected payable item */
    val selectedPayable: PayeeListItem.AccountItemData?

    /** Use this function to perform any initialisation that needs to happen in this presenter */
    suspend fun initialize() {}

    /**
     * Use this function to pass back the user's selection during pay flow
     *
     * @param payableItem The selected payable
     */
    suspend fun onPayableSelected(payableItem: PayeeListItem)

    /**
     * Loads a page of payable items based on the given parameters
     *
     * @param isFavoritePayables A flag indicating if this is or isnt loading favorite payables
     * @param forceRefresh A flag indicating if the payables list should be refreshed
     * @param searchKeyWords The search key words used for searching payables
     * @param nextPageToken The token for loading the next page of payables
     * @param existingPayables The already fetched payables items
     * @return A page [PayableListPage] of payable items with pagination details
     */
    suspend fun loadPage(
        isFavoritePayables: Boolean,
        forceRefresh: Boolean,
        searchKeyWords: String? = null,
        nextPageToken: String? = null,
        existingPayables: List<PayeeListItem>? = null
    ): PayableListPage

    /**
     * Get the span count (number of columns) for the payable list in the screen.
     *
     * @return span count used to layout the payables list in the screen
     */
    val spanCount: Int
        get() = 3

    /**
     * Get a boolean value indicating if the list of the payables is capable of loading more item after the initial
     * loading or not. Returning true will enable loading more items. Returning false will disable loading more items.
     *
     * @return boolean value indicating of the list can load more items or not.
     */
    val isLoadMoreEnabled: Boolean

    /** Get the value for the payables screen title text */
    val title: String

    /** Get the value for the payables screen subtitle text */
    val subtitle: String

    /** Get the value for the payables screen footer text*/
    val footer: String

    /** Get the value for the payables screen header texts */
    val header: NoMatchedPayables?

    /** Get the value for the screen title text at the top of the screen*/
    val heading: String

    /** Get the value for the screen hint text at the top of the screen*/
    val hint: ErrorScreen

    /** Get the value for the screen informative text at the top of the screen*/
    val message: BottomInfoFooter?

    /** Get the value for the screen left button in the bottom of the screen*/
    val leftAction: ErrorFooter?

    /** Get the value for the screen right button in the bottom of the screen*/
    val rightAction: ErrorFooter?

    /** Get the texts for the empty state that should be displayed in case of empty list of payables*/
    val emptyStateTexts: NoPayablesScreen

    companion object {

        /**
         * A data class indicating a page of payables results with pagination data.
         *
         * @param payableItems The list of payable items
         * @param hasNextPage A flag to calculate if there is more pages for pagination with further iteration
         * @param nextPageToken The token to be used for loading the next page of this pagination
         */
        data class PayableListPage(
            val payableItems: List<PayeeListItem>,
            val hasNextPage: Boolean,
            val nextPageToken: String?
        ) : Serializable
    }
}
