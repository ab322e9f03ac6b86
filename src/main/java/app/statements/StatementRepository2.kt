/*
 * Builds per-account statement summaries, dated statement lists and PDF downloads from the
 * statements service, the wealth service and the transaction repository, storing results in an
 * ObservableCache. getAccountStatements starts one pipeline per account that pairs the cached or
 * fetched summary with the sum of that account's pending credit transactions. A failed account
 * turns into None and is dropped, and the surviving lists are kept only if they hold a "01"
 * billing-cycle statement. getStatementList either fetches fresh data or chains the cached value
 * ahead of a network fetch, then sorts the statements by date. Each PDF method passes the response
 * body to the AssetReader under a derived file name.
 */
package app.statements

import accounts2.AccountApi
import app.account.mapping.AccountStatementListConverter
import app.cache2.Cache
import app.cache2.ObservableCache
import app.clock.TimeProvider
import app.core.SchedulerProvider
import app.core.withCacheExpiry
import app.util3.formatCalendar
import filetransfer.FileProgress
import app.option.None
import app.option.Option
import app.option.Some
import app.resources2.AssetReader
import app.rx.justSingle
import app.rx.toOptionalSingle
import app.statement.mapping.StatementListConverter
import app.statements2.StatementDateComparator
import app.transactions2.TransactionRepository
import app.transactions2.isCredit
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.statement.model.AccountStatementList
import au.com.valrevan.repository.statement.model.StatementList
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionList
import com.valrevan.service.api.statement.StatementsService
import com.valrevan.service.api.statement.model.StatementListDtoWrapper
import com.valrevan.service.api.transaction.model.Pagination
import com.valrevan.service.api.transaction.model.TokenPagination
import com.valrevan.service.api.wealth.WealthService
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Singles
import okhttp3.ResponseBody
import java.math.BigDecimal
import java.util.Calendar

class StatementRepository2(
    private val mTransactionModel: TransactionRepository,
    private val mKronosRepository: TimeProvider,
    private val mStatementsService: StatementsService,
    private val wealthService: WealthService,
    private val mRequestScheduler: SchedulerProvider,
    private val mDownloadSdCardFileManager: AssetReader,
    private val mAccountsRepository: AccountApi,
    private val mCacheExpiryMs: Long,
    cache: Cache,
    private val isV5: Boolean
) : StatementRepository {
    /**
     * Created once on first use and shared by every pending-balance request, so all of them use
     * the same TokenPagination instance.
     */
    val pagination: Pagination by lazy { TokenPagination(isV5Enabled = isV5) }
    /**
     * Wraps the constructor's Cache, and every read and write in this class goes through this
     * wrapper.
     */
    private val cache = ObservableCache(cache)

    private fun loadAccountStatementWithBalance(
        forceRefresh: Boolean,
        account: Account,
        accountName: String
    ): Single<AccountStatementList> {
        // If either source fails, the zipped Single fails, and getAccountStatements turns that
        // failure into None. defer runs getPendingBalance only at subscription, so a null
        // productType throws inside the stream instead of at assembly.
        return Singles.zip(
            getAccountStatementsCached(forceRefresh, account, accountName),
            Single.defer { getPendingBalance(forceRefresh, account.id, account.product.productType!!, pagination) }
        ) { accountStatementList, sumPendingCredit ->
            accountStatementList.sumPendingCredit = sumPendingCredit
            accountStatementList
        }
    }

    /**
     * The productType!! here throws at call time, not inside the Single. The converted list is
     * written to the cache under key only when the request succeeds.
     */
    private fun fetchStatementLists(key: String, account: Account) =
        mStatementsService.getStatements(
            account.product.productType!!,
            account.id,
            account.token,
            10,
            account.isFromSap()
        ).map(::toStatementList)
            .doOnSuccess(cache.consumerFor(key))

    private fun toStatementList(statementDtos: StatementListDtoWrapper): StatementList =
        StatementListConverter().toStatementList(statementDtos)

    /**
     * Drops every account list without at least one statement whose billingCycle is "01",
     * including lists that are empty.
     */
    fun billingCycleFilter(): Function<List<AccountStatementList>, List<AccountStatementList>> =
        Function { statementList: List<AccountStatementList> ->
            statementList.filter { accountStatementList ->
                accountStatementList.get().any { it.billingCycle == "01" }
            }
        }

    /**
     * sortedWith builds a new list, so the StatementList held in the cache keeps its original
     * order and only the returned copy is sorted.
     */
    private fun copyWithSortedStatements(it: StatementList) =
        it.copy(mStatementList = it.statementList.sortedWith(StatementDateComparator()).toMutableList())

    // Uses the cached summary unless a refresh is forced or nothing is cached yet.
    private fun loadAccountStatements(
        forceRefresh: Boolean,
        account: Account,
        accountName: String,
        cacheKey: String,
        it: Option<AccountStatementList>
    ): SingleSource<AccountStatementList> {
        val accountStatementList = it.getOrNull()
        if (forceRefresh || accountStatementList == null)
            // Requests statement types "00" and "01". The account name is set before caching, so a
            // later cache hit returns the name stored then, even if a different accountName is
            // passed.
            return mStatementsService.getAccountStatements(
                account.id, listOf("00", "01")
            ).map { statementDtos -> AccountStatementListConverter().convert(statementDtos) }
                .map(setAccountNameFunction(accountName))
                .doOnSuccess(cache.consumerFor(cacheKey))
                .subscribeOn(mRequestScheduler.mainScheduler)
        else return Single.just(accountStatementList)
    }

    /**
     * Single.zip hands over results as Array<Any>. Only Some values wrapping an
     * AccountStatementList are kept, so None entries from failed accounts disappear and the rest
     * stay in input order.
     */
    private fun extractAccountStatements(os: Array<Any>): List<AccountStatementList> =
        os.filterIsInstance<Some<*>>().map { s -> s.getOrNull() }
            .filterIsInstance<AccountStatementList>()

    /**
     * Any error, whatever its type, maps to None, so one failing account does not fail the whole
     * batch.
     */
    private fun emptyBalanceOnError(it: Throwable): Option<AccountStatementList> = None

    private fun downloadPdfOrError(
        fileManager: AssetReader,
        fileName: String,
        response: ResponseBody
    ) =
        try {
            // A synchronous exception from parseStream becomes an error Observable, so the
            // caller's flatMap delivers onError instead of throwing.
            fileManager.parseStream(response.byteStream(), fileName)
        } catch (e: Exception) {
            Observable.error<FileProgress>(e)
        }


    private fun setAccountNameOnStatements(
        accountName: String,
        accountStatementList: AccountStatementList
    ): AccountStatementList {
        // Mutates the statements in place and returns the same instance rather than a copy.
        accountStatementList.get().forEach { statement -> statement.accountName = accountName }
        return accountStatementList
    }

    private fun getPendingBalance(
        forceRefresh: Boolean,
        accountId: String,
        accountType: String,
        pagination: Pagination
    ): Single<BigDecimal> {
        val transactionFlowable =
            mTransactionModel.getTransactions(forceRefresh, accountId, accountType, pagination, false)
        // Only the first emission of the transaction stream is used. A stream that completes empty
        // signals an error, which drops the account.
        return transactionFlowable.firstOrError().map(::sumPendingTransactions)
    }

    private fun sumPendingTransactions(pendingTransactions: TransactionList) =
        sumPendingAmounts(pendingTransactions.transactionList)

    /**
     * The "getStatementSummary" prefix keeps summary entries apart from the "getStatements" keys
     * used by getStatementList.
     */
    fun statementSummaryKey(accountId: String): String = "getStatementSummary$accountId"

    fun getAccountStatementsCached(
        forceRefresh: Boolean,
        account: Account,
        accountName: String
    ): Single<AccountStatementList> {
        val key = statementSummaryKey(account.id)
        return cache.loadOptional(AccountStatementList::class.java, key).flatMap {
            loadAccountStatements(
                forceRefresh,
                account,
                accountName,
                key,
                it
            )
        }
    }

    /**
     * Sums only credit transactions. For example, credits of 10.00 and 5.50 plus one debit give
     * 15.50, and an empty list gives BigDecimal.ZERO.
     */
    fun sumPendingAmounts(pendingTransactions: List<Transaction>): BigDecimal {
        var totalAmount = BigDecimal.ZERO
        val filteredPendingTransactions = pendingTransactions.filter(Transaction::isCredit)
        for (pendingTransaction in filteredPendingTransactions) {
            totalAmount = totalAmount.add(pendingTransaction.amount)
        }
        return totalAmount
    }

    override fun downloadStatementPdf(id: String, pdfUrl: String): Observable<FileProgress> {
        // For id "42", the file is written as "Statement_42.pdf".
        val fileName = "Statement_$id.pdf"
        return wealthService.getWealthStatementPdf(pdfUrl)
            .flatMap(pdfDownloadMapper(fileName, mDownloadSdCardFileManager))
            .subscribeOn(mRequestScheduler.mainScheduler)
    }

    override fun getAccountStatements(
        forceRefresh: Boolean,
        accountList: List<Account>
    ): Single<List<AccountStatementList>> {
        // Returns early because Single.zip over no sources signals an error instead of emitting an
        // empty list.
        if (accountList.isEmpty()) return ArrayList<AccountStatementList>().justSingle()

        // Accounts with no effectiveAccountName get the fixed label "Credit Card Statement".
        val accountsWithStatements = accountList.map { account ->
            Pair(
                account.effectiveAccountName ?: "Credit Card Statement",
                account
            )
        }
            .map { (accountName, account) ->
                loadAccountStatementWithBalance(forceRefresh, account, accountName)
                    .toOptionalSingle()
                    .onErrorReturn(::emptyBalanceOnError)
            }

        // The zipper gets one Option per account in input order. Unwrapping happens before
        // billingCycleFilter, so filtering only sees successful lists.
        return Single.zip<Option<AccountStatementList>, List<AccountStatementList>>(
                accountsWithStatements,
                { os: Array<Any> -> extractAccountStatements(os) }
        ).map(billingCycleFilter())
    }

    override fun getStatementsAsPdf(
        accountId: String,
        fromDate: Calendar,
        toDate: Calendar
    ): Observable<FileProgress> {
        // The "dd MMMM yyyy" pattern puts spaces and full month names into the file name.
        val fromDateString = fromDate.formatCalendar("dd MMMM yyyy")
        val toDateString = toDate.formatCalendar("dd MMMM yyyy")
        val fileName = "Statement_$fromDateString-$toDateString.pdf"
        return mStatementsService.getTransactionReport(accountId, fromDate, toDate)
            .flatMap(pdfDownloadMapper(fileName, mDownloadSdCardFileManager))
            .subscribeOn(mRequestScheduler.mainScheduler)
    }

    override fun getStatementList(
        account: Account,
        forceRefresh: Boolean
    ): Single<StatementList> {
        // This key is separate from statementSummaryKey, so statement lists and summaries are
        // cached independently.
        val key = "getStatements${account.id}"

        // A forced refresh skips the cache read but still writes the new result through
        // fetchStatementLists. Otherwise the cached Option comes first, then the network Option
        // fetched on a per-key scheduler, and both are passed to withCacheExpiry with
        // mCacheExpiryMs.
        val obs =
            if (forceRefresh)
                fetchStatementLists(key, account)
            else
                Single.concat(
                    cache.loadOptional(StatementList::class.java, key),
                    fetchStatementLists(key, account).toOptionalSingle()
                        .subscribeOn(mRequestScheduler.getOrCreateScheduler(key))
                ).withCacheExpiry(mCacheExpiryMs)

        // Sorting applies to every emitted result, whether it came from the cache or the network.
        return obs.map(::copyWithSortedStatements)
            .subscribeOn(mRequestScheduler.mainScheduler)
    }

    override fun getStatementAsPdf(
        statementId: String,
        productType: String,
        isCoreAccount: Boolean
    ): Observable<FileProgress> {
        val fileName = "Statement_$statementId.pdf"

        return mStatementsService.getStatementAsPdf(statementId, productType, isCoreAccount)
            .flatMap(pdfDownloadMapper(fileName, mDownloadSdCardFileManager))
            .subscribeOn(mRequestScheduler.mainScheduler)
    }

    /**
     * Wraps setAccountNameOnStatements so loadAccountStatements can pass it to map. The Function
     * returns the same, now mutated, instance.
     */
    fun setAccountNameFunction(accountName: String): Function<AccountStatementList, AccountStatementList> {
        return Function { accountStatementList ->
            setAccountNameOnStatements(accountName, accountStatementList)
        }
    }

    /**
     * Shared by all three PDF downloads. Each ResponseBody is handed to the file manager under
     * fileName, and failures arrive as error Observables.
     */
    private fun pdfDownloadMapper(
        fileName: String,
        fileManager: AssetReader
    ): Function<ResponseBody, Observable<FileProgress>> {
        return Function { body -> downloadPdfOrError(fileManager, fileName, body) }
    }

    companion object
}
