/*
 * Builds the adapter item lists for the search screen from recent searches, stats, transactions
 * and paging state. Each list-returning method builds and returns a new ArrayList and leaves the
 * lists it is given unchanged, so callers must keep the result. Footers are chosen in one order: a
 * failure footer when an error message is given, otherwise a loading footer while more content is
 * available, otherwise an end-reached footer. The private removeFooter helper strips the old
 * trailing footer so that a load-more append does not leave it in the middle of the list.
 */
package app.search.items

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.repository.transaction.model.TransactionList
import au.com.valrevan.search.view.item.RecentSearchItem
import au.com.valrevan.search.view.item.SuggestionSearchesItem
import au.com.valrevan.search.view.item.TransactionSearchItem
import au.com.valrevan.transaction.view.item.TransactionBaseItem
import au.com.valrevan.ui.search.model.item.FooterEndReachedSearchItem
import au.com.valrevan.ui.search.model.item.FooterFailedSearchItem
import au.com.valrevan.ui.search.model.item.FooterLoadingSearchItem
import au.com.valrevan.ui.search.model.item.HintNaturalSearchItem
import au.com.valrevan.ui.search.model.item.StatsSearchItem
import app.categories.TransactionTextFormatter
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.resources5.LayoutIds as ItemTypeIds
import app.transaction3.TransactionRepositoryImpl
import selection.Selection as Selection2

class SearchItemsBuilderImpl : SearchItemsBuilder {

    /**
     * Copies the list and removes only its last element, and only when that element is one of the
     * three footer types; a footer elsewhere in the list stays. An empty list yields an empty
     * copy.
     */
    private fun List<BaseItem<*, *>>.removeFooter(): ArrayList<BaseItem<*, *>> {
        val arrayList = ArrayList(this)

        // validate for existing footer and remove it if exists
        if (isNotEmpty()) {
            val lastItem = arrayList[size - 1]
            if (lastItem is FooterEndReachedSearchItem ||
                lastItem is FooterFailedSearchItem ||
                lastItem is FooterLoadingSearchItem
            ) {
                arrayList.removeAt(size - 1)
            }
        }

        return arrayList
    }

    /**
     * Example: no headers, two recent searches and tagging enabled give four items. They are the
     * natural-search hint, then the two recent searches in their given order, then the suggestions
     * item, which is always appended last.
     */
    override fun buildInitialItems(
        recentSearches: List<String>,
        headers: Array<BaseItem<*, *>>,
        isTaggingEnabled: Boolean,
    ): ArrayList<BaseItem<*, *>> {
        val searchItems = arrayListOf<BaseItem<*, *>>()

        // The hint is added only when no headers are supplied; headers replace it rather than
        // sitting beside it.
        if (headers.isNotEmpty()) {
            headers.forEach { item ->
                searchItems.add(item)
            }
        } else {
            searchItems.add(
                HintNaturalSearchItem(isTaggingEnabled),
            )
        }

        recentSearches.indices.forEach { index ->
            val text = recentSearches[index]
            searchItems.add(
                RecentSearchItem(
                    searchText = text,
                    iconId = ItemTypeIds.recentSearch,
                ),
            )
        }

        searchItems.add(SuggestionSearchesItem())

        return searchItems
    }

    override fun buildSearchItems(
        stats: Stats?,
        transactionList: TransactionList?,
        errorMessage: String?,
        existingItems: List<BaseItem<*, *>>,
        accounts: List<Account>,
        transactionRepositoryImpl: TransactionRepositoryImpl,
        isLoadMore: Boolean,
        hasMoreContentAvailable: Boolean,
        isInSelectionMode: Boolean,
        selected: List<String>,
        environment: String,
        featureFlagManager: FeatureFlags,
        showFromAccountName: Boolean,
    ): ArrayList<BaseItem<*, *>> {
        val updatedSearchItems = arrayListOf<BaseItem<*, *>>()
        // Null stats, null inner stats or null indexes all count as zero, so the stats item
        // appears only when there are at least two indexes.
        val indexesCount = stats?.stats?.indexes?.size ?: 0

        if (indexesCount > 1) {
            updatedSearchItems.add(StatsSearchItem(stats))
        }

        // A null transaction list adds no transaction rows. The three feature flags below are
        // queried once per transaction, not once per build.
        transactionList?.transactionList?.forEach { transaction ->
            val descriptionText = TransactionTextFormatter.displayLabelWithNickname(
                transaction = transaction,
                accounts = accounts,
            )

            val accountNameText = TransactionTextFormatter.accountDisplayName(
                transaction = transaction,
                accounts = accounts,
                showFromAccountName = showFromAccountName,
            )

            updatedSearchItems.add(
                TransactionSearchItem(
                    itemData = TransactionBaseItem.ItemData(
                        transaction = transaction,
                        editSelectionState = when {
                            // Outside selection mode every row gets the default state. Inside it,
                            // a row is marked selected when its id appears in selected, so ids
                            // that match no transaction have no effect.
                            isInSelectionMode -> Selection2.Selected(
                                isSelected = selected.contains(transaction.id),
                            )
                            else -> Selection2.Default
                        },
                        environment = environment,
                        showMerchantLogo =
                            featureFlagManager.isFeatureEnabled(
                                featureName = FeatureFlag.MERCHANT_LOGO.flagName,
                            ),
                        isTaggingEnable =
                            featureFlagManager.isFeatureEnabled(
                                featureName = FeatureFlag.TAGGING.flagName,
                            ),
                        isTransactionForeignCurrencyEnabled =
                            featureFlagManager.isFeatureEnabled(
                                featureName = FeatureFlag.TRANSACTION_FOREIGN_CURRENCY.flagName,
                            ),
                        mostFriendlyNameLabel = descriptionText,
                        fromAccountName = accountNameText,
                    ),
                    transactionModel = transactionRepositoryImpl,
                ),
            )
        }

        if (isLoadMore) {
            // Load-more puts the earlier items, minus their trailing footer, ahead of everything
            // built in this call. Example: existing [A, B, loading footer] plus new t1 and t2,
            // with no error and no more content, gives [A, B, t1, t2, end-reached footer].
            updatedSearchItems.addAll(0, existingItems.removeFooter())
        }

        // An empty result gets no footer, and an error message takes precedence over
        // hasMoreContentAvailable.
        if (updatedSearchItems.isNotEmpty()) {
            if (errorMessage != null) {
                updatedSearchItems.add(
                    FooterFailedSearchItem(errorMessage),
                )
            } else {
                if (hasMoreContentAvailable) {
                    updatedSearchItems.add(
                        FooterLoadingSearchItem(),
                    )
                } else {
                    updatedSearchItems.add(FooterEndReachedSearchItem())
                }
            }
        }

        return updatedSearchItems
    }

    /**
     * Unlike buildSearchItems, this adds no stats item, no selection state and no account name,
     * and never adds a failure footer.
     */
    override fun buildTransactionItems(
        transactionList: TransactionList?,
        accounts: List<Account>,
        existingItems: List<BaseItem<*, *>>,
        transactionRepositoryImpl: TransactionRepositoryImpl,
        hasMoreContentAvailable: Boolean,
        environment: String,
        featureFlagManager: FeatureFlags,
    ): ArrayList<BaseItem<*, *>> {
        val updatedSearchItems = arrayListOf<BaseItem<*, *>>()
        transactionList?.transactionList?.forEach { transaction ->
            val descriptionText = TransactionTextFormatter.displayLabelWithNickname(
                transaction = transaction,
                accounts = accounts,
            )

            updatedSearchItems.add(
                TransactionSearchItem(
                    itemData = TransactionBaseItem.ItemData(
                        transaction = transaction,
                        environment = environment,
                        showMerchantLogo =
                            featureFlagManager.isFeatureEnabled(
                                featureName = FeatureFlag.MERCHANT_LOGO.flagName,
                            ),
                        isTaggingEnable =
                            featureFlagManager.isFeatureEnabled(
                                featureName = FeatureFlag.TAGGING.flagName,
                            ),
                        isTransactionForeignCurrencyEnabled =
                            featureFlagManager.isFeatureEnabled(
                                featureName = FeatureFlag.TRANSACTION_FOREIGN_CURRENCY.flagName,
                            ),
                        mostFriendlyNameLabel = descriptionText,
                    ),
                    transactionModel = transactionRepositoryImpl,
                ),
            )
        }

        // Only the first existing item is carried over, placed before the new transaction rows,
        // and the rest of existingItems is dropped. existingItems must not be empty, since
        // indexing an empty list throws IndexOutOfBoundsException.
        updatedSearchItems.add(0, existingItems[0])

        // A footer is always added here, even when the transaction list is null or empty.
        when {
            hasMoreContentAvailable -> {
                updatedSearchItems.add(FooterLoadingSearchItem())
            }

            else -> {
                updatedSearchItems.add(FooterEndReachedSearchItem())
            }
        }

        return updatedSearchItems
    }

    override fun isRecentSearch(item: BaseItem<*, *>): Boolean {
        return item is RecentSearchItem
    }

    override fun appendFooter(
        searchItems: List<BaseItem<*, *>>,
        errorMessage: String?,
        hasMoreContentAvailable: Boolean,
    ): ArrayList<BaseItem<*, *>> {
        val updatedSearchItems = arrayListOf<BaseItem<*, *>>()

        updatedSearchItems.addAll(searchItems)
        // The items are copied as given, without removing any footer they already end with. A
        // footer is appended only to a non-empty list, using the same error-first choice as
        // buildSearchItems.
        if (searchItems.isNotEmpty()) {
            if (errorMessage != null) {
                updatedSearchItems.add(
                    FooterFailedSearchItem(errorMessage),
                )
            } else {
                if (hasMoreContentAvailable) {
                    updatedSearchItems.add(
                        FooterLoadingSearchItem(),
                    )
                } else {
                    updatedSearchItems.add(FooterEndReachedSearchItem())
                }
            }
        }
        return updatedSearchItems
    }
}
