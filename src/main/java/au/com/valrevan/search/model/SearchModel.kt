/*
 * Serves a search screen: it reads and updates the saved list of recent search terms, decides
 * whether search is offered, and runs transaction searches over a filtered set of accounts. Recent
 * searches are stored as a preference wrapper and read with getPreference; saveRecentSearch writes
 * the updated copy back with setPreference. Account data comes from the account repository, and
 * feature flags decide which accounts count as searchable. Search results are changed in place so
 * that each transaction carries its account's product type.
 */
package au.com.valrevan.search.model

import accountutil.isSearchable
import accountutil.isSelectable
import accounts2.AccountApi as AccountRepository
import app.dashboard.feature.FeatureFlag
import app.preference.PreferenceRepository
import app.rx.justSingle as toSingle
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionList
import com.valrevan.service.api.preference.model.RecentSearchesWrapperDto
import com.valrevan.service.api.transaction.model.Pagination
import filetransfer.FileProgress
import app.core.ApiException2 as ApiException
import app.core.FeatureFlags
import app.core.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.Single

class SearchModel(
    private val mTransactionModel: TransactionRepositoryImpl,
    private val mAccountsRepository: AccountRepository,
    private val mPreferencesRepository: PreferenceRepository,
    private val mRequestScheduler: SchedulerProvider,
    private val featureFlagManager: FeatureFlags
) {
    /**
     * Read once at construction. The search method has a parameter with the same name, which
     * shadows this field, so search uses the caller's value (default false) and not the flag.
     */
    private val supportWealthSearch = featureFlagManager.isFeatureEnabled(FeatureFlag.WEALTH_ACCOUNT_SEARCH_SUPPORT.flagName)

    fun getRecentSearches(): Observable<List<String>> {
        return mPreferencesRepository.getPreference(RecentSearchesWrapperDto::class.java)
            .map { recentSearchesWrapper -> recentSearchesWrapper.getOrNull()?.recentSearches ?: emptyList() }
    }

    /**
     * Changes the list passed in. An existing entry moves to the front rather than being
     * duplicated, so adding "b" to [a, b, c] gives [b, a, c]. A sixth new term drops the oldest
     * one.
     */
    private fun addStringToTop(search: String, list: MutableList<String>): List<String> {
        if (list.contains(search)) {
            list.remove(search)
            list.add(0, search)
        } else {
            list.add(0, search)
        }
        return truncateList(list, LIMIT)
    }

    fun saveRecentSearch(lastSearch: String): Single<List<String>> {
        // Only the first emitted preference is used. If no wrapper is stored, this fails with
        // ApiException and nothing is saved.
        val purePreference = mPreferencesRepository.getPreference(RecentSearchesWrapperDto::class.java)
            .firstOrError()
            .flatMap { it.getOrNull()?.toSingle() ?: Single.error(ApiException("RecentSearchesWrapperDto is null!")) }
        return purePreference.map { original ->
            val recentSearches = original.recentSearches
            // The list is copied before editing, because the stored list may be null or read-only.
            original.recentSearches = addStringToTop(lastSearch, recentSearches.orEmpty().toMutableList())
            RecentSearchesWrapperDto(original)
        }.flatMap { preference ->
            mPreferencesRepository.setPreference(preference).firstOrError().map { it.value }
        }.map { preferences -> preferences.recentSearches.orEmpty() }
    }

    /**
     * Gives true as soon as any account passes the check. An empty account list, or no matching
     * account, gives false.
     */
    fun isEnabled(): Single<Boolean> =
        mAccountsRepository.getAccounts().filter { accountList ->
            accountList.accountList.any {
                // The Search Uplift flag is checked for each account. When it is on, the
                // selectable check replaces the searchable check.
                if (featureFlagManager.isSearchUpliftEnabled()) {
                    it.isSelectable()
                } else {
                    it.isSearchable(supportWealthSearch)
                }
            }
        }
            .map { true }
            .toSingle(false)
            .subscribeOn(mRequestScheduler.mainScheduler)

    fun getTransactions(transactionIds: List<String>): Observable<List<Transaction>> {
        return mTransactionModel.getTransactionsByIds(transactionIds)
    }

    fun getTransaction(transactionId: String): Observable<Transaction> {
        return mTransactionModel.getTransactionById(transactionId)
    }

    /**
     * A result with no model gives an empty list, not an error.
     */
    fun getAccounts(): Observable<List<Account>> =
            mAccountsRepository.accountListResult.map { it.model?.accountList ?: emptyList() }

    fun getMatchedAccountResourceId(accountId: String): Single<Account> =
        mAccountsRepository.getAccount(accountId).subscribeOn(mRequestScheduler.mainScheduler)


    fun getSearchableAccountIds(): Single<List<String>> =
        mAccountsRepository.getAllAccounts().map { it.accountList
            .filter { account -> account.isSearchable(supportWealthSearch) }
            .map { account -> account.id }
        }
    /**
     * @param accountList accounts to be searched. If not set, all searchable accounts will be used.
     * @param selectedAccountIds account Ids to be searched. If not set, all searchable accounts will be used.
     */
    @JvmOverloads
    fun search(search: String, pagination: Pagination, fromDate: String? = null, toDate: String? = null, accountList: List<Account>? = null, selectedAccountIds: ArrayList<String>? = null, supportWealthSearch: Boolean = false, excludeHideFromInsights: Boolean = false, forceRefresh: Boolean = false): Observable<TransactionList> {
        // A supplied list is used as it is. Otherwise only the first emission of
        // listAccounts(false) is taken.
        val accountListSource = if (accountList != null) {
            Single.just(accountList)
        } else {
            mAccountsRepository.listAccounts(false).firstOrError().map { it.accountList }
        }
        return accountListSource
            .map { accounts -> accounts.filter { if (selectedAccountIds != null) it.isSearchable(supportWealthSearch) && selectedAccountIds.contains(it.id) else it.isSearchable(supportWealthSearch) } }
            .filter { it.isNotEmpty() }
            .switchIfEmpty(Single.error(ApiException("Search not available")))
            .flatMapObservable { list ->
                mTransactionModel.searchPastTransactions(
                    forceRefresh = forceRefresh,
                    searchText = search,
                    accountList = list,
                    pagination = pagination,
                    fromDate = fromDate,
                    toDate = toDate,
                    hideHidden = excludeHideFromInsights
                )
                    .map {
                        // Sets accountType on each transaction from the first account with the
                        // same id. Transactions with no match keep their current value.
                        for (t in it.transactionList) {
                            for (a in list) {
                                if (a.id == t.accountId) {
                                    t.accountType = a.product.productType
                                    break
                                }
                            }
                        }
                        it
                    }
            }
    }

    fun downloadAttachment(attachmentId: String, attachmentName: String, accountId: String): Observable<FileProgress> {
        return mTransactionModel.getAttachment(attachmentId, attachmentName, accountId)
    }

    private fun truncateList(historyRequestList: List<String>, truncateTo: Int): List<String> {
        // Returns the first truncateTo items through subList, so a list of 6 gives its first 5.
        return if (historyRequestList.size > truncateTo) historyRequestList.subList(0, truncateTo) else historyRequestList
    }

    companion object {
        /**
         * The most recent searches kept.
         */
        const val LIMIT = 5
    }
}
