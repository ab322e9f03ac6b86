package app.transaction3

import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import accounts2.AccountApi
import analytics2.Analytics
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.cache2.Cache
import app.cache2.CacheInvalidator
import app.clock.TimeProvider
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import app.dashboard.feature.FeatureFlag
import app.data.EncryptedRepository
import app.mapping4.CategoryListTransformer
import app.mapping4.TransactionListMapper
import app.mapping4.TransactionTransformer
import app.resources2.FileStorage
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.bitmap.model.BitmapResult
import au.com.valrevan.repository.transaction.model.Attachment
import au.com.valrevan.repository.transaction.model.MerchantDetails
import au.com.valrevan.repository.transaction.model.PayeeDetails
import au.com.valrevan.repository.transaction.model.Category
import au.com.valrevan.repository.transaction.model.CategoryList
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionList
import au.com.valrevan.repository.transaction.model.TransactionListWrapper
import com.valrevan.service.api.cashflow.model.CashFlowDto
import com.valrevan.service.api.transaction.TransactionService
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import com.valrevan.service.api.transaction.model.AddAttachmentRequestAccountDto
import com.valrevan.service.api.transaction.model.DeleteTagsRequestDto
import com.valrevan.service.api.transaction.model.OffsetPagination
import com.valrevan.service.api.transaction.model.Pagination
import com.valrevan.service.api.transaction.model.SyncTransactionDto
import com.valrevan.service.api.transaction.model.TagsDto
import com.valrevan.service.api.transaction.model.TokenPagination
import com.valrevan.service.api.transaction.model.TransactionListDto
import filetransfer.FileProgress
import au.com.valrevan.repository.transaction.model.AdvanceSearchFilters
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import rallaro.CardService
import androidx.collection.LruCache
import java.io.File
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * Transactions of the signed-in user's accounts. Lists are fetched through [transactionService],
 * kept in [cache] under the request names that [cacheDependencyManager] invalidates
 * (getFutureTransactions, getPendingTransactions, getPastTransactions, ...), and every transaction
 * loaded is saved by id, so screens that hold only ids observe the latest copy.
 */
class TransactionRepositoryImpl(
    private val transactionService: TransactionService,
    private val accountsRepository: AccountApi,
    private val cardsRepository: CardService,
    private val requestScheduler: SchedulerProvider,
    private val cache: Cache,
    private val cacheDependencyManager: CacheInvalidator,
    private val fileStorage: FileStorage,
    private val encryptedRepository: EncryptedRepository,
    private val imageCache: LruCache<String, Bitmap>,
    private val cacheExpiryMs: Long,
    private val analytics: Analytics,
    private val featureFlagManager: FeatureFlags,
    private val remoteConfigProvider: KeyValueStore2,
    private val kronosRepository: TimeProvider
) : app.transactions2.TransactionRepository, TransactionRepository {

    private val transactionListMapper = TransactionListMapper(analytics)

    private val transactionTransformer = TransactionTransformer()

    /**
     * When each cached list was fetched, by cache key; a list older than [cacheExpiryMs] is
     * fetched again.
     */
    private val loadTimes = ConcurrentHashMap<String, Long>()

    // ---- transactions by id

    override fun isEmpty(): Boolean = cache.keys(TRANSACTION_KEY).isEmpty()

    override fun getTransactionsByIds(transactionIds: List<String>): Observable<List<Transaction>> {
        if (transactionIds.isEmpty()) {
            return Observable.just(emptyList())
        }
        return Observable.combineLatest(transactionIds.map { getTransactionById(it) }) { transactions ->
            transactions.map { it as Transaction }
        }
    }

    override fun saveTransaction(transaction: Transaction): Completable =
        Completable.fromAction { cache.put(transactionKey(transaction.id), transaction) }

    override fun getTransactionById(transactionId: String): Observable<Transaction> =
        cache.observe(Transaction::class.java, transactionKey(transactionId))

    override fun saveTransactions(transactions: List<Transaction>): Completable =
        Completable.fromAction { putTransactions(transactions) }

    private fun putTransactions(transactions: List<Transaction>) {
        transactions.forEach { cache.put(transactionKey(it.id), it) }
    }

    /**
     * The transaction that [hrefId] names, fetched from the service (within the account
     * [accountId] when one is given) and saved by id.
     */
    fun getTransaction(hrefId: String, accountId: String?): Observable<Transaction> =
        transactionService.getTransaction(hrefId, accountId).toRx2()
            .map { transactionTransformer.toTransaction(it) }
            .doOnSuccess { putTransactions(listOf(it)) }
            .toObservable()
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * How to reach the merchant [merchantId]: its phone number and web link.
     */
    fun getMerchantDetails(merchantId: String): Single<MerchantDetails> =
        transactionService.getMerchantDetails(merchantId).toRx2()
            .map { MerchantDetails(phoneNumber = it.phoneNumber, urlLink = it.urlLink) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Who the transaction [transactionId] of the account [accountId] paid, asked for with the
     * account's token.
     */
    fun getPayeeDetails(transactionId: String, accountId: String): Single<PayeeDetails> =
        accountToken(accountId)
            .flatMap { token -> transactionService.getTransactionPayeeDetails(transactionId, token).toRx2() }
            .map { PayeeDetails(bsb = it.bsb, accountNumber = it.accountNumber, code = it.code, referenceNumber = it.referenceNumber, name = it.name) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Sends the preferences of one transaction as given ([applyAll] asks the service to apply
     * them to the transactions like it too) and answers the saved transaction.
     */
    fun updateTransaction(
        transactionId: String,
        category: String?,
        notes: String?,
        tags: List<String>?,
        applyAll: Boolean,
        isInternalTransfer: Boolean
    ): Single<Transaction> =
        transactionService.updatePreferences(listOf(transactionId), category, notes, tags, applyAll, isInternalTransfer).toRx2()
            .flatMap {
                updateSaved(listOf(transactionId)) { saved ->
                    saved.categories = category
                    saved.notes = notes
                    saved.tags = tags
                    saved.isInternalTransfer = isInternalTransfer
                }
            }
            .map { it.first() }

    /**
     * Marks the transactions as transfers between the user's own accounts, or unmarks them, and
     * answers their saved copies.
     */
    fun setInternalTransfer2(transactionIDs: List<String>, isChecked: Boolean): Single<List<Transaction>> =
        transactionService.setTransactionsAsInternalPayment(transactionIDs, isChecked).toRx2()
            .andThen(updateSaved(transactionIDs) { it.isInternalTransfer = isChecked })

    // ---- account transaction lists

    /**
     * True once the newest transaction list of any account is older than [cacheExpiryMs], or none
     * was loaded yet.
     */
    fun shouldRefreshTransactions(): Boolean {
        val lastLoad = loadTimes.values.maxOrNull() ?: return true
        return kronosRepository.now() - lastLoad > cacheExpiryMs
    }

    /**
     * Pending transactions of one account (the first page of getPendingTransactions).
     */
    override fun getTransactions(
        forceRefresh: Boolean,
        accountId: String?,
        accountType: String?,
        pagination: Pagination?,
        isSap: Boolean,
    ): Observable<TransactionList> {
        return loadPendingTransactions(forceRefresh, accountId!!, accountType!!, isSap, pagination ?: firstPage()).toObservable()
    }

    /**
     * First the future transactions, then the same with the pending and past transactions of the
     * page. A list that fails is delivered with its error in [TransactionList.throwable] instead
     * of failing the stream: the past list's error says whether the pending or the past request
     * failed ([TransactionList.PENDING], [TransactionList.PAST]).
     */
    fun getTransactions(
        forceRefresh: Boolean,
        productType: String,
        accountId: String,
        isSap: Boolean,
        pagination: Pagination
    ): Observable<TransactionListWrapper> {
        val future = loadFutureTransactions(forceRefresh, accountId, productType, pagination.limit)
            .onErrorReturn { TransactionList(throwable = it) }
        val pending = loadPendingTransactions(forceRefresh, accountId, productType, isSap, pagination)
            .onErrorReturn { TransactionList(throwable = Throwable(TransactionList.PENDING, it)) }
        val past = loadPastTransactions(forceRefresh, accountId, productType, pagination)
            .onErrorReturn { TransactionList(throwable = Throwable(TransactionList.PAST, it)) }
        val pendingAndPast = Single.zip(pending, past) { pendingList, pastList -> joinPendingAndPast(pendingList, pastList) }
        return future.toObservable().flatMap { futureList ->
            pendingAndPast.toObservable()
                .map { TransactionListWrapper(futureList, it) }
                .startWith(TransactionListWrapper(futureList, null))
        }.subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * The next page of past transactions. A failed page comes back with its error in
     * [TransactionList.throwable], so paging can retry the same page.
     */
    fun getMoreTransactions(
        forceRefresh: Boolean,
        accountId: String,
        productType: String,
        pagination: Pagination,
        isSap: Boolean
    ): Observable<TransactionList> =
        loadPastTransactions(forceRefresh, accountId, productType, pagination)
            .onErrorReturn { TransactionList(throwable = it) }
            .toObservable()
            .subscribeOn(requestScheduler.mainScheduler)

    fun getCashTransactions(forceRefresh: Boolean, accountId: String, fromDate: Date, toDate: Date): Single<TransactionList> =
        loadList("getCashTransactions$accountId${fromDate.time}-${toDate.time}", forceRefresh) {
            transactionService.getCashTransactions(accountId, fromDate, toDate)
        }

    fun getInvestmentTransactions(forceRefresh: Boolean, accountId: String, pagination: OffsetPagination): Single<TransactionList> =
        loadList("getInvestmentTransactions$accountId${pagination.printToString()}", forceRefresh) {
            transactionService.getInvestmentTransactions(accountId, pagination)
        }

    private fun loadFutureTransactions(forceRefresh: Boolean, accountId: String, productType: String, limit: Int) =
        loadList("getFutureTransactions$accountId", forceRefresh) {
            transactionService.getFutureTransactions(accountId, productType, limit)
        }

    private fun loadPendingTransactions(forceRefresh: Boolean, accountId: String, productType: String, isSap: Boolean, pagination: Pagination) =
        loadList("getPendingTransactions$accountId", forceRefresh) {
            transactionService.getPendingTransactions(accountId, productType, isSap, pagination)
        }

    private fun loadPastTransactions(forceRefresh: Boolean, accountId: String, productType: String, pagination: Pagination) =
        loadList("getPastTransactions$accountId${pagination.printToString()}", forceRefresh) {
            transactionService.getPastTransactions(accountId, productType, pagination)
        }

    /**
     * The first page, in the pagination version (v4 or v5) that TRANSACTION_V5 selects.
     */
    private fun firstPage(): Pagination =
        TokenPagination(isV5Enabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TRANSACTION_V5.flagName))

    /**
     * Pending transactions come first; paging (limit and token) follows the past list.
     */
    private fun joinPendingAndPast(pending: TransactionList, past: TransactionList): TransactionList =
        TransactionList(
            limit = past.limit,
            nextToken = past.nextToken,
            transactionList = pending.transactionList + past.transactionList,
            throwable = pending.throwable ?: past.throwable
        )

    /**
     * The list cached under [key] unless a refresh is forced or it is older than [cacheExpiryMs];
     * otherwise [request] is made, and its transactions are cached and saved by id.
     */
    private fun loadList(key: String, forceRefresh: Boolean, request: () -> io.reactivex.rxjava3.core.Single<TransactionListDto>): Single<TransactionList> =
        Single.defer {
            val cached = cache.get(TransactionList::class.java, key)
            val loadedAt = loadTimes[key]
            if (!forceRefresh && cached != null && loadedAt != null && kronosRepository.now() - loadedAt <= cacheExpiryMs) {
                Single.just(cached)
            } else {
                request().toRx2()
                    .map { transactionListMapper.toTransactionList(it) }
                    .doOnSuccess { list ->
                        putTransactions(list.transactionList)
                        cache.put(key, list)
                        loadTimes[key] = kronosRepository.now()
                    }
            }
        }

    // ---- search

    override fun searchTransactions(
        search: String,
        accountList: List<Account>,
        pagination: Pagination?,
        fromDate: String?,
        toDate: String?,
    ): Observable<TransactionList> =
        searchPastTransactions(false, search, accountList, pagination, fromDate, toDate, false)

    /**
     * Searches the accounts' past transactions; [hideHidden] leaves out those hidden from
     * insights. Results are saved by id but the search itself is never cached.
     */
    fun searchPastTransactions(
        forceRefresh: Boolean,
        searchText: String,
        accountList: List<Account>,
        pagination: Pagination?,
        fromDate: String?,
        toDate: String?,
        hideHidden: Boolean
    ): Observable<TransactionList> =
        transactionService.searchTransactions(
            searchText,
            accountList.map { it.id },
            pagination ?: firstPage(),
            fromDate,
            toDate,
            hideHidden,
            false
        ).toRx2()
            .map { transactionListMapper.toTransactionList(it) }
            .doOnSuccess { putTransactions(it.transactionList) }
            .toObservable()
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * One account's transactions narrowed by the filters of an account search (keyword, type,
     * amounts, tags, dates, categories, merchant group). Results are saved by id, like a search.
     */
    fun advanceSearch(filters: AdvanceSearchFilters): Single<TransactionList> =
        transactionService.advanceSearchTransactions(
            filters.accountId, filters.keyword, filters.pagination, filters.transactionType.orEmpty(),
            filters.fromAmount, filters.toAmount, filters.tags, filters.fromDate, filters.toDate,
            filters.categories, filters.merchantGroup, filters.excludeHideFromInsights,
        ).toRx2()
            .map { transactionListMapper.toTransactionList(it) }
            .doOnSuccess { putTransactions(it.transactionList) }
            .subscribeOn(requestScheduler.mainScheduler)

    // ---- categories, notes and tags

    /**
     * Categories, fetched once and then kept in the cache.
     */
    private fun getCategories(): Single<CategoryList> =
        Single.defer {
            val cached = cache.get(CategoryList::class.java, CATEGORIES_KEY)
            if (cached != null) {
                Single.just(cached)
            } else {
                transactionService.getCategories().toRx2()
                    .map { CategoryListTransformer(analytics).toCategoryList(it) }
                    .doOnSuccess { cache.put(CATEGORIES_KEY, it) }
            }
        }.subscribeOn(requestScheduler.mainScheduler)

    val categoryList: Observable<List<Category>>
        get() = getCategories().map { it.get() }.toObservable()

    /**
     * Sub-categories by category, both in the order the server gives them.
     */
    val categoriesMap: Observable<Map<String, List<String>>>
        get() = categoryList.map { categories ->
            categories.groupBy({ it.category }, { it.subCategory })
        }

    override fun updateTransactionCategory(
        transactionIds: List<String?>,
        category: String,
        subCategory: String,
    ): Single<List<Transaction>> {
        val ids = transactionIds.filterNotNull()
        return transactionService.postUpdateCategory(ids, subCategory).toRx2()
            .doOnComplete { cacheDependencyManager.invalidate("postUpdateCategories") }
            .andThen(updateSaved(ids) { it.categories = subCategory })
    }

    override fun tagTransactions(transactionIds: List<String?>, tags: List<String>): Single<List<Transaction>> {
        val ids = transactionIds.filterNotNull()
        return transactionService.updatePreferences(ids, null, null, tags, null, null).toRx2()
            .flatMap { updateSaved(ids) { it.tags = tags } }
    }

    /**
     * Saves the notes of the transactions; with [isTaggingFeatureEnabled] they go through the
     * preferences request that also carries tags and categories.
     */
    fun updateNotes(transactionIds: List<String>, notes: String, isTaggingFeatureEnabled: Boolean): Single<List<Transaction>> {
        val request = if (isTaggingFeatureEnabled) {
            transactionService.updatePreferences(transactionIds, null, notes, null, null, null).toRx2().ignoreElement()
        } else {
            transactionService.setNote(transactionIds, notes).toRx2().ignoreElement()
        }
        return request.andThen(updateSaved(transactionIds) { it.notes = notes })
    }

    /**
     * Sends one preferences request for all [ids] and answers their saved copies with the values
     * that were sent; a null value leaves that field as it was.
     */
    fun updateTransactions(
        ids: List<String>,
        category: String?,
        notes: String?,
        tags: List<String>?,
        applyAll: Boolean?,
        internalTransfer: Boolean?
    ): Single<List<Transaction>> =
        transactionService.updatePreferences(ids, category, notes, tags, applyAll, internalTransfer).toRx2()
            .flatMap {
                updateSaved(ids) { saved ->
                    category?.let { saved.categories = it }
                    notes?.let { saved.notes = it }
                    tags?.let { saved.tags = it }
                    internalTransfer?.let { saved.isInternalTransfer = it }
                }
            }

    /**
     * Applies [change] to the saved copies of [transactionIds], saves them again and returns them;
     * ids never loaded are skipped.
     */
    private fun updateSaved(transactionIds: List<String>, change: (Transaction) -> Unit): Single<List<Transaction>> =
        Single.fromCallable {
            val updated = transactionIds.mapNotNull { cache.get(Transaction::class.java, transactionKey(it)) }
            updated.forEach(change)
            putTransactions(updated)
            updated
        }

    override fun deleteTags(tags: DeleteTagsRequestDto): Completable = transactionService.deleteTags(tags).toRx2()

    override fun getAllTags(): Single<TagsDto> = transactionService.getAllTags().toRx2()

    override fun getCashFlowTransactionStats(accountIds: List<String?>, dontCompute: Boolean?): Single<CashFlowDto> =
        transactionService.getCashFlowTransactionStats(accountIds.filterNotNull().joinToString(","), dontCompute, null, null).toRx2()

    override fun syncTransaction(accountIdList: List<String>): Single<SyncTransactionDto> =
        transactionService.syncTransaction(accountIdList).toRx2()

    // ---- attachments

    /**
     * Uploads the file at [path] to the transaction (the account's [accountToken] goes with it)
     * and answers the saved transaction with the new attachment added.
     */
    fun addAttachment(transactionId: String, accountToken: String, path: String, mimeType: String): Single<Transaction> {
        val file = File(path)
        return transactionService.addAttachment(transactionId, accountToken, file, mimeType).toRx2()
            .flatMap { answer -> addSavedAttachment(answer, file, transactionId, listOf(transactionId)) }
            .map { it.first() }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Sends one file for all the transactions, each with its account, and adds the attachment to
     * their saved copies.
     */
    fun addAttachments(transactionAccounts: List<TransactionsWithAccount>, path: String, mimeType: String): Single<List<Transaction>> {
        val file = File(path)
        val request = transactionAccounts.map {
            AddAttachmentRequestAccountDto(it.account.id, it.account.resourceId, it.transaction.id)
        }
        val ids = transactionAccounts.map { it.transaction.id }
        return transactionService.addAttachment(request, file, mimeType).toRx2()
            .flatMap { answer -> addSavedAttachment(answer, file, ids, ids) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    /**
     * Adds the uploaded attachment (named as the file when the answer gives no name) to the saved
     * copies of [transactionIds]; an answer without an id fails, naming [uploadedFor].
     */
    private fun addSavedAttachment(answer: AddAttachmentDto, file: File, uploadedFor: Any, transactionIds: List<String>): Single<List<Transaction>> {
        val attachment = Attachment(
            id = answer.id ?: throw IllegalStateException("attachment of $uploadedFor came back without an id"),
            name = answer.name ?: file.name
        )
        return updateSaved(transactionIds) { it.addAttachment(attachment) }
    }

    /**
     * Deletes the attachment from the transaction and answers the saved transaction without it.
     */
    fun deleteAttachment(attachmentId: String, transactionId: String, accountToken: String): Single<Transaction> =
        transactionService.deleteAttachment(transactionId, accountToken, attachmentId).toRx2()
            .flatMap { updateSaved(listOf(transactionId)) { saved -> saved.attachmentList.removeAll { it.id == attachmentId } } }
            .map { it.first() }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * The attachment requests take the account's token, looked up here from its id.
     */
    private fun accountToken(accountId: String): Single<String> =
        accountsRepository.getAccount(accountId).map { it.token ?: accountId }

    /**
     * Downloads the attachment into [fileStorage], reporting progress until the file is complete.
     */
    fun getAttachment(attachmentId: String, attachmentName: String, accountId: String): Observable<FileProgress> =
        accountToken(accountId)
            .flatMapObservable { token -> transactionService.getAttachment(attachmentId, token).toRx2() }
            .flatMap { response -> fileStorage.parseStream(response.byteStream(), attachmentName) }
            .subscribeOn(requestScheduler.mainScheduler)

    fun downloadAttachment(attachmentId: String, attachmentName: String, accountId: String): Observable<FileProgress> =
        getAttachment(attachmentId, attachmentName, accountId)

    /**
     * The download's progress; the last step, once the file is complete, carries the decoded
     * bitmap, which is also kept in [imageCache].
     */
    fun getAttachmentBitmap(attachmentId: String, attachmentName: String, accountId: String): Observable<BitmapResult> {
        val cached = imageCache.get(attachmentId)
        if (cached != null) {
            return Observable.just(BitmapResult(100.0, cached))
        }
        return getAttachment(attachmentId, attachmentName, accountId).map { progress ->
            if (progress.isComplete) {
                val bitmap = BitmapFactory.decodeFile(progress.folderName + File.separator + progress.fileName)
                bitmap?.let { imageCache.put(attachmentId, it) }
                BitmapResult(progress.progress, bitmap)
            } else {
                BitmapResult(progress.progress)
            }
        }
    }

    override fun getAttachmentImage(attachmentId: String, accountId: String): Observable<Bitmap> =
        loadBitmap(attachmentId, accountId) { token -> transactionService.getAttachment(attachmentId, token) }

    fun getAttachmentThumbnail(attachmentId: String, accountId: String): Observable<Bitmap> =
        loadBitmap(THUMBNAIL_KEY + attachmentId, accountId) { token -> transactionService.getThumbnailAttachment(attachmentId, token) }

    private fun loadBitmap(
        imageKey: String,
        accountId: String,
        request: (String) -> io.reactivex.rxjava3.core.Observable<ResponseBody>
    ): Observable<Bitmap> {
        val cached = imageCache.get(imageKey)
        if (cached != null) {
            return Observable.just(cached)
        }
        return accountToken(accountId)
            .flatMapObservable { token -> request(token).toRx2() }
            .map { response ->
                response.byteStream().use { BitmapFactory.decodeStream(it) }
                    ?: throw IllegalStateException("attachment $imageKey is not an image")
            }
            .doOnNext { imageCache.put(imageKey, it) }
            .subscribeOn(requestScheduler.mainScheduler)
    }

    companion object {
        private const val TRANSACTION_KEY = "transaction_"
        private const val CATEGORIES_KEY = "getCategories"
        private const val THUMBNAIL_KEY = "thumbnail_"

        fun transactionKey(transactionId: String) = TRANSACTION_KEY + transactionId
    }
}

/*
 * TransactionService answers with RxJava 3 types; the repository hands RxJava 2 types on.
 */
private fun <T : Any> io.reactivex.rxjava3.core.Single<T>.toRx2(): Single<T> = RxJavaBridge.toV2Single(this)

private fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.toRx2(): Observable<T> = RxJavaBridge.toV2Observable(this)

private fun io.reactivex.rxjava3.core.Completable.toRx2(): Completable = RxJavaBridge.toV2Completable(this)
