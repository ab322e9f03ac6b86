package payables.interactors

import Dw.c
import androidx.compose.runtime.MutableState
import app.constants3.PayeeListItem
import app.privetro.PriveTroRepository
import app.payments.inject.PaymentDetails
import app.util3.ResourceProvider
import app.util3.takeUpTo
import payables.interactors.PayableListSource.Companion.PayableListPage
import payments.ui.screen.MboPayableListScreenState.ListSectionState.NoMatchedPayables
import payments.ui.screen.MboPayableListScreenState.ListSectionState.SearchResultState.FooterState.BottomInfoFooter
import payments.ui.screen.MboPayableListScreenState.ListSectionState.SearchResultState.FooterState.ErrorFooter
import payments.ui.screen.MboPayableListScreenState.ScreenType.ErrorScreen
import payments.ui.screen.MboPayableListScreenState.ScreenType.NoPayablesScreen
import strings.StringKeys

/**
 * This presenter is used to produce a stream of payables to be used in the payable list screen. This
 * presenter uses [PriveTroRepository] to load payables.
 *
 * @param accountRepository The account repository to load payable accounts
 * @param paymentDetails The state holding the current payment details
 */
abstract class PayableListPresenter(
    private val accountRepository: PriveTroRepository,
    protected val paymentDetails: MutableState<PaymentDetails?>,
    private val stringProvider: ResourceProvider
) : PayableListSource {

    /** Use this flag to indicate if the payables list can contain loading more items or not */
    private val loadMoreEnabled: Boolean = true

    /**
     * Null when there are no payment details or no pay-from account has been chosen yet.
     */
    override val selectedPayable: PayeeListItem.AccountItemData?
        get() = paymentDetails.value?.fromPayableItemData

    /**
     * These texts are resolved once when the presenter is built, unlike hint, message and
     * emptyStateTexts, which resolve on every read.
     */
    override val title: String = stringProvider.getResourceString(StringKeys.payableListTitle)

    override val subtitle: String = stringProvider.getResourceString(StringKeys.payableListSubtitle)

    override val footer: String = stringProvider.getResourceString(StringKeys.payableListFooter)

    override val header: NoMatchedPayables = NoMatchedPayables(
        description = stringProvider.getResourceString(StringKeys.noMatchedPayablesHeader)
    )

    override val leftAction: ErrorFooter = ErrorFooter(
        description = stringProvider.getResourceString(StringKeys.leftActionTitle)
    )

    override val rightAction: ErrorFooter = ErrorFooter(
        description = stringProvider.getResourceString(StringKeys.rightActionTitle)
    )

    /** Resource of the message to show to the user above the payable search box, if any */
    private var messageRes: Int? = null

    override suspend fun initialize() {
        super.initialize()
    }

    /**
     * This is rebuilt on each read from messageRes, which the last non-favourite loadPage set. It
     * is null until a load sets a message.
     */
    override val message: BottomInfoFooter?
        get() {
            val res = messageRes ?: return null
            return BottomInfoFooter(description = stringProvider.getResourceString(res))
        }

    override val hint: ErrorScreen
        get() = ErrorScreen(stringProvider.getResourceString(StringKeys.payableListHint))

    /**
     * Use this favorite filter to identify if this presenter should only load favorite payables or not.
     * @return boolean value to filter list of payables to favorite payables only.
     */
    abstract val favoriteFilter: Boolean?

    override suspend fun loadPage(
        isFavoritePayables: Boolean,
        forceRefresh: Boolean,
        searchKeyWords: String?,
        nextPageToken: String?,
        existingPayables: List<PayeeListItem>?
    ): PayableListPage {
        // Favourites are fetched in one request of up to 100 items. Other lists are paged by
        // pageSize (50).
        val pageLimit = if (isFavoritePayables) 100 else pageSize
        // Favourites ignore the cursor, so each favourite load starts from the first page.
        val cursor = nextPageToken.takeIf { !isFavoritePayables }

        val payables = accountRepository
            .getPriveTroList(
                isFavoriteAccounts = isFavoritePayables,
                searchKeyWords = searchKeyWords,
                isTransactable = favoriteFilter,
                pageSize = pageLimit,
                nextPageToken = cursor
            )
            .c()

        // Set maximum loading item count for different search/list scenarios
        val maxAvailableResult = when {
            // Favourites and plain listings stop at 100 items in total. A non-empty search has no
            // total cap.
            isFavoritePayables -> 100
            !searchKeyWords.isNullOrEmpty() -> Int.MAX_VALUE
            else -> 100
        }
        val existingPayablesCount = existingPayables?.size ?: 0
        // This is the remaining allowance under the cap. For example, a cap of 100 with 80
        // existing items leaves 20, so only 20 items of a 50-item page are kept.
        val pageCount = maxAvailableResult - existingPayablesCount
        // True while this page plus the existing items stay below the cap, for example 50 + 40 =
        // 90 < 100.
        val isLoadedSomeButNotAll = (payables?.edges?.size ?: 0) + existingPayablesCount < maxAvailableResult
        // A next page counts only when the backend reports one and supplies a cursor to fetch it.
        val hasMorePages = payables.pageInfo?.hasNextPage == true && payables.pageInfo?.endCursor != null
        // Paging stops once the cap is reached, even if the backend has more.
        val hasNextPage = hasMorePages && isLoadedSomeButNotAll

        // Show help text for search screen in case of one of the following scenarios
        // 1 - Page could not be loaded completely as there is no more data to be loaded from backend
        // 2 - Page could not be loaded completely as page limit has been reached in terms of pagination
        if (!isFavoritePayables) {
            // Favourite loads leave the previous message untouched. Other loads replace it or
            // clear it to null.
            messageRes = when {
                // The list is below the cap, but the backend has nothing more to return.
                isLoadedSomeButNotAll && !hasMorePages -> StringKeys.noMorePayablesMessage
                // The cap was reached while the backend still had more items.
                !isLoadedSomeButNotAll && hasMorePages -> StringKeys.payablesLimitReachedMessage
                else -> null
            }
        }

        // The end cursor is returned even when hasNextPage is false.
        return PayableListPage(
            payableItems = payables.toPayableItems(isFavoritePayables).takeUpTo(pageCount),
            hasNextPage = hasNextPage,
            nextPageToken = payables.pageInfo?.endCursor
        )
    }

    override val isLoadMoreEnabled: Boolean
        get() = loadMoreEnabled

    override val emptyStateTexts: NoPayablesScreen
        get() = NoPayablesScreen(
            title = stringProvider.getResourceString(StringKeys.noPayablesTitle),
            description = stringProvider.getResourceString(StringKeys.noPayablesMessage)
        )

    private companion object {

        /** Use this constant variable to set how much payable items should be paginated for mbo data */
        const val pageSize = 50
    }
}
