/*
 * Declares the contract for turning search state into the ordered rows of the search screen.
 * Initial rows are headers or a hint, then recent searches and suggestions. Result rows are stats
 * and transactions, and each result list ends in a footer that signals loading, failure or the end
 * of results. Callers pass in the repository, account and feature-flag collaborators on each call,
 * so the builder itself holds no state between calls.
 */
package app.search.items

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.repository.transaction.model.TransactionList
import app.core.FeatureFlags
import app.transaction3.TransactionRepositoryImpl

interface SearchItemsBuilder {

    fun buildInitialItems(
        recentSearches: List<String>,
        headers: Array<BaseItem<*, *>>,
        isTaggingEnabled: Boolean,
    ): ArrayList<BaseItem<*, *>>

    fun buildSearchItems(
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
    ): ArrayList<BaseItem<*, *>>

    fun buildTransactionItems(
        transactionList: TransactionList?,
        accounts: List<Account>,
        existingItems: List<BaseItem<*, *>>,
        transactionRepositoryImpl: TransactionRepositoryImpl,
        hasMoreContentAvailable: Boolean,
        environment: String,
        featureFlagManager: FeatureFlags,
    ): ArrayList<BaseItem<*, *>>

    /**
     * Lets callers tell recent-search rows from other rows without knowing the concrete item type.
     */
    fun isRecentSearch(item: BaseItem<*, *>): Boolean

    fun appendFooter(
        searchItems: List<BaseItem<*, *>>,
        errorMessage: String?,
        hasMoreContentAvailable: Boolean,
    ): ArrayList<BaseItem<*, *>>
}
