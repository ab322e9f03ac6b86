package app.transaction

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.collection.LruCache
import app.cache2.Cache
import app.core.RequestDeduplicator
import app.core.SchedulerProvider
import app.data.EncryptedRepository
import app.mbo.mapper.toTransaction
import app.mbo.mapper.toTransactionPage
import app.resources2.FileStorage
import arrow.core.Option
import au.com.valrevan.mbo.repository.account.model.MboCategories
import au.com.valrevan.mbo.repository.account.model.toMboCategories
import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.mbo.repository.transaction.model.MboTransactionAttachment
import au.com.valrevan.mbo.repository.transaction.model.MboTransactionPage
import au.com.valrevan.repository.bitmap.model.BitmapResult
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionReference
import cacheutil.fetchCachedOrRemote
import filetransfer.FileProgress
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import omni.transactions.TransactionService2
import java.io.File
import java.io.Serializable

/**
 * The business banking (MBO) transactions, on [mboTransactionService]. Pages, single
 * transactions, categories and the tag library are kept in [cache] for [staleThreshold] ms
 * through fetchCachedOrRemote; requests with equal arguments in flight at once are made once
 * through [requestDeduplicator]. Every transaction the server answers with is saved by account
 * and id, and the cached pages that hold it take the new copy, so an edit shows in the lists.
 * Attachments are downloaded into [storageDirectory]; their decoded images are kept in
 * [imageCache].
 */
class TransactionRepositoryImpl(
    private val mboTransactionService: TransactionService2,
    private val cache: Cache,
    private val encryptedRepository: EncryptedRepository,
    private val staleThreshold: Long,
    private val requestDeduplicator: RequestDeduplicator,
    private val scheduler: SchedulerProvider,
    private val storageDirectory: FileStorage,
    private val imageCache: LruCache<String, Bitmap>
) : TransactionRepository {

    // ---- pages and single transactions

    /**
     * One page of the account's transactions, newest first; an empty [nextPageToken] asks for the
     * first page.
     */
    override fun getTransactions(resourceId: String, pageSize: Int, nextPageToken: String, isForceRefresh: Boolean): Observable<MboTransactionPage> =
        searchTransactions(resourceId, pageSize, nextPageToken, isForceRefresh, null, null, null, null, null, null, null, null, null)

    /**
     * Every argument goes into the cache key, so each filter combination and page is cached on its
     * own. A null filter is not sent.
     */
    override fun searchTransactions(
        resourceId: String,
        pageSize: Int,
        nextPageToken: String,
        isForceRefresh: Boolean,
        keyword: String?,
        dateFrom: String?,
        dateTo: String?,
        amountFrom: String?,
        amountTo: String?,
        categoryIds: List<String>?,
        subCategoryIds: List<String>?,
        direction: MboTransactionDto.Direction?,
        tags: List<String>?
    ): Observable<MboTransactionPage> {
        val key = listOf<Any?>(
            pageKeyPrefix(resourceId), pageSize, nextPageToken, keyword, dateFrom, dateTo, amountFrom, amountTo,
            categoryIds, subCategoryIds, direction, tags
        ).joinToString("__")
        return fetchCachedOrRemote(MboTransactionPage::class.java, key, isForceRefresh, true, staleThreshold, cache, null) {
            requestDeduplicator.runOnceSingle(key) {
                mboTransactionService.searchTransactions(
                    resourceId, pageSize, nextPageToken.ifEmpty { null }, keyword, dateFrom, dateTo, amountFrom, amountTo,
                    categoryIds, subCategoryIds, direction, tags ?: emptyList()
                ).map { it.toTransactionPage() }
                    .doOnSuccess { page -> page.edges?.forEach { putTransaction(resourceId, it.node) } }
                    .subscribeOn(scheduler.mainScheduler)
            }
        }
    }

    override fun getTransaction(resourceId: String, transactionId: String, isForceRefresh: Boolean): Observable<MboTransaction> {
        val key = transactionKey(resourceId, transactionId)
        return fetchCachedOrRemote(MboTransaction::class.java, key, isForceRefresh, true, staleThreshold, cache, null) {
            requestDeduplicator.runOnceSingle(key) {
                mboTransactionService.getTransaction(resourceId, transactionId)
                    .map { it.toTransaction() }
                    .doOnSuccess { saveTransaction(resourceId, it) }
                    .subscribeOn(scheduler.mainScheduler)
            }
        }
    }

    /**
     * The notes as saved by the server.
     */
    override fun updateNotes(resourceId: String, transactionId: String, notes: String): Single<String> =
        mboTransactionService.updateTransactionNotes(resourceId, transactionId, notes)
            .map { it.toTransaction() }
            .doOnSuccess { saveTransaction(resourceId, it) }
            .map { it.notes.orEmpty() }
            .subscribeOn(scheduler.mainScheduler)

    /**
     * Applies [update] to the saved copy of the transaction and saves the result; None when the
     * transaction was never loaded.
     */
    override fun updateTransaction(
        resourceId: String,
        transactionId: String,
        update: (MboTransaction) -> MboTransaction
    ): Single<Option<MboTransaction>> = Single.fromCallable {
        Option.fromNullable(cache.get(MboTransaction::class.java, transactionKey(resourceId, transactionId)))
            .map(update)
            .onSome { saveTransaction(resourceId, it) }
    }

    /**
     * Moves the transaction to the category and sub-category; the answer is its categories as
     * the server saved them (None when it has none).
     */
    override fun getTransactionCategories(
        resourceId: String,
        transactionId: String,
        categoryId: String,
        subCategoryId: String
    ): Single<Option<List<MboTransaction.Category>>> =
        mboTransactionService.updateTransactionCategory(resourceId, transactionId, categoryId, subCategoryId)
            .map { it.toTransaction() }
            .doOnSuccess { saveTransaction(resourceId, it) }
            .map { Option.fromNullable(it.categories) }
            .subscribeOn(scheduler.mainScheduler)

    /**
     * With [isCacheOnly] only the saved categories are given (nothing when none were loaded);
     * otherwise they are fetched once they are stale or a refresh is forced.
     */
    override fun getCategories(isCacheOnly: Boolean, isForceRefresh: Boolean): Observable<MboCategories> {
        if (isCacheOnly) {
            return Observable.defer {
                cache.get(MboCategories::class.java, CATEGORIES_KEY)?.let { Observable.just(it) } ?: Observable.empty()
            }
        }
        return fetchCachedOrRemote(MboCategories::class.java, CATEGORIES_KEY, isForceRefresh, true, staleThreshold, cache, null) {
            requestDeduplicator.runOnceSingle(CATEGORIES_KEY) {
                mboTransactionService.getTransactionCategories()
                    .map { (it.categories ?: emptyList()).toMboCategories() }
                    .subscribeOn(scheduler.mainScheduler)
            }
        }
    }

    // ---- tags

    /**
     * The transaction's tags after the server added [tags].
     */
    override fun addTags(resourceId: String, transactionId: String, tags: List<String>): Single<List<String>> =
        mboTransactionService.fetchTransactionsByReferences(listOf(MboTransactionReference(resourceId, transactionId)), tags)
            .map { tagsOf(resourceId, transactionId, it) }
            .subscribeOn(scheduler.mainScheduler)

    /**
     * The transaction's tags after the server removed [tags].
     */
    override fun removeTags(resourceId: String, transactionId: String, tags: List<String>): Single<List<String>> =
        mboTransactionService.findTransactionsByReferences(listOf(MboTransactionReference(resourceId, transactionId)), tags)
            .map { tagsOf(resourceId, transactionId, it) }
            .subscribeOn(scheduler.mainScheduler)

    /**
     * Saves the updated transactions and gives the tags of the one asked about; the library of
     * tags may have changed, so it is fetched again next time.
     */
    private fun tagsOf(resourceId: String, transactionId: String, updated: List<MboTransactionDto>): List<String> {
        val transactions = updated.map { it.toTransaction() }
        transactions.forEach { saveTransaction(it.account?.resourceId ?: resourceId, it) }
        cache.remove(TAG_LIBRARY_KEY)
        return transactions.firstOrNull { it.id == transactionId }?.tags.orEmpty()
    }

    override fun getTagsFromLibrary(forceRefresh: Boolean): Single<List<String>> =
        fetchCachedOrRemote(TagLibrary::class.java, TAG_LIBRARY_KEY, forceRefresh, true, staleThreshold, cache, null) {
            requestDeduplicator.runOnceSingle(TAG_LIBRARY_KEY) {
                mboTransactionService.getOmniTagsFromLibrary()
                    .map { TagLibrary(it) }
                    .subscribeOn(scheduler.mainScheduler)
            }
        }.map { it.tags }.firstOrError()

    /**
     * Adds and removes tags across the referenced transactions in one call; the answer is each
     * updated transaction once, as last changed.
     */
    override fun updateTransactionTags(
        transactionReferences: List<MboTransactionReference>,
        addTags: List<String>,
        removeTags: List<String>
    ): Single<List<MboTransaction>> =
        mboTransactionService.updateTransactionTags(transactionReferences, addTags, removeTags)
            .map { result ->
                val dtos = result.addTagsTransactions + result.removeTagsTransactions
                val transactions = dtos.map { it.toTransaction() }.associateBy { it.id }.values.toList()
                transactions.forEach { transaction ->
                    val resourceId = transaction.account?.resourceId
                        ?: transactionReferences.firstOrNull { it.transactionId == transaction.id }?.accountResourceId
                    resourceId?.let { saveTransaction(it, transaction) }
                }
                cache.remove(TAG_LIBRARY_KEY)
                transactions
            }
            .subscribeOn(scheduler.mainScheduler)

    /**
     * Removes [tags] from the library; the answer is the tags left, which become the saved
     * library.
     */
    override fun updateTags(tags: List<String>): Single<List<String>> =
        mboTransactionService.removeOmniTagsFromLibrary(tags)
            .doOnSuccess { cache.put(TAG_LIBRARY_KEY, TagLibrary(it)) }
            .subscribeOn(scheduler.mainScheduler)

    // ---- attachments

    /**
     * The download's progress; the last step, once the file is complete, carries the decoded
     * bitmap, which is also kept in [imageCache].
     */
    override fun getAttachmentBitmap(resourceId: String, transactionId: String, attachmentId: String, attachmentName: String): Observable<BitmapResult> {
        val cached = imageCache.get(attachmentId)
        if (cached != null) {
            return Observable.just(BitmapResult(100.0, cached))
        }
        return getAttachmentFile(resourceId, transactionId, attachmentId, attachmentName).map { progress ->
            if (progress.isComplete) {
                val bitmap = BitmapFactory.decodeFile(progress.folderName + File.separator + progress.fileName)
                bitmap?.let { imageCache.put(attachmentId, it) }
                BitmapResult(progress.progress, bitmap)
            } else {
                BitmapResult(progress.progress)
            }
        }
    }

    /**
     * The attachment's preview image, kept in [imageCache] once decoded.
     */
    override fun getAttachmentImage(resourceId: String, transactionId: String, attachmentId: String): Observable<Bitmap> {
        val imageKey = THUMBNAIL_KEY + attachmentId
        val cached = imageCache.get(imageKey)
        if (cached != null) {
            return Observable.just(cached)
        }
        return mboTransactionService.fetchAttachmentPreview(resourceId, transactionId, attachmentId)
            .map { body ->
                body.byteStream().use { BitmapFactory.decodeStream(it) }
                    ?: throw IllegalStateException("attachment $attachmentId is not an image")
            }
            .doOnNext { imageCache.put(imageKey, it) }
            .subscribeOn(scheduler.mainScheduler)
    }

    /**
     * Downloads the attachment into [storageDirectory] under [attachmentName], reporting progress
     * until the file is complete.
     */
    override fun getAttachmentFile(resourceId: String, transactionId: String, attachmentId: String, attachmentName: String): Observable<FileProgress> =
        mboTransactionService.fetchAttachment(resourceId, transactionId, attachmentId)
            .flatMap { body -> storageDirectory.parseStream(body.byteStream(), attachmentName) }
            .subscribeOn(scheduler.mainScheduler)

    /**
     * Completes once the server answers for the attachment (its body is not kept), and fails
     * when it can't be reached.
     */
    override fun getAttachmentUrl(resourceId: String, transactionId: String, attachmentId: String): Completable =
        mboTransactionService.fetchAttachment(resourceId, transactionId, attachmentId)
            .doOnNext { it.close() }
            .ignoreElements()
            .subscribeOn(scheduler.mainScheduler)

    /**
     * Uploads the file at [path]; the answer names the attachment as the server saved it.
     */
    override fun addAttachment(resourceId: String, transactionId: String, path: String, mimeType: String): Single<MboTransactionAttachment> =
        mboTransactionService.uploadAttachment(resourceId, transactionId, File(path), mimeType)
            .map {
                MboTransactionAttachment(
                    resourceId = it.accountResourceId ?: resourceId,
                    transactionId = it.transactionId ?: transactionId,
                    attachmentId = it.attachmentId,
                    attachmentName = it.name
                )
            }
            .subscribeOn(scheduler.mainScheduler)

    override fun deleteAttachment(resourceId: String, transactionId: String, attachmentId: String): Completable =
        mboTransactionService.deleteAttachment(resourceId, transactionId, attachmentId)
            .subscribeOn(scheduler.mainScheduler)

    // ---- saving

    private fun putTransaction(resourceId: String, transaction: MboTransaction) {
        val id = transaction.id ?: return
        cache.put(transactionKey(resourceId, id), transaction)
    }

    /**
     * Saves the transaction and puts it in place of its old copy in the account's cached pages.
     */
    private fun saveTransaction(resourceId: String, transaction: MboTransaction) {
        val id = transaction.id ?: return
        putTransaction(resourceId, transaction)
        // fetchCachedOrRemote keeps the time each page was saved next to it, under "<key>.savedAt".
        cache.keys(pageKeyPrefix(resourceId) + "__").filterNot { it.endsWith(".savedAt") }.forEach { key ->
            val page = cache.get(MboTransactionPage::class.java, key) ?: return@forEach
            if (page.edges?.any { it.node.id == id } == true) {
                cache.put(key, page.copy(edges = page.edges.map { if (it.node.id == id) it.copy(node = transaction) else it }))
            }
        }
    }

    companion object {
        private const val CATEGORIES_KEY = "getMboTransactionCategories"
        private const val TAG_LIBRARY_KEY = "getMboTagsFromLibrary"
        private const val THUMBNAIL_KEY = "mboThumbnail_"

        private fun pageKeyPrefix(resourceId: String) = "getMboTransactions_$resourceId"

        fun transactionKey(resourceId: String, transactionId: String) = "mboTransaction_${resourceId}_$transactionId"
    }
}

/**
 * The library of tags, as one cached value.
 */
internal data class TagLibrary(val tags: List<String> = emptyList()) : Serializable
