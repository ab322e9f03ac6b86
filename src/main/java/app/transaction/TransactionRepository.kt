package app.transaction

import android.graphics.Bitmap
import au.com.valrevan.mbo.repository.account.model.MboCategories
import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.mbo.repository.transaction.model.MboTransactionAttachment
import au.com.valrevan.mbo.repository.transaction.model.MboTransactionPage
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionReference
import au.com.valrevan.repository.bitmap.model.BitmapResult
import filetransfer.FileProgress
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import arrow.core.Option

/**
 * Declares the transaction operations only; every member here is abstract. getAttachmentUrl spells
 * out fu.b_2 because the bare name b_2 already refers to the imported Mp.b_2. The default
 * forceRefresh = false on getTagsFromLibrary holds for every implementation, since an overriding
 * function may not declare its own default values. updateTransaction takes a function from the
 * current MboTransaction to the new one rather than a finished value. In searchTransactions every
 * filter may be null, but the paging arguments may not.
 */
interface TransactionRepository {
    /**
     * Fetches transactions
     */
    fun getTransactions(resourceId: String, pageSize: Int, nextPageToken: String, isForceRefresh: Boolean): Observable<MboTransactionPage>

    /**
     * Searches transactions
     */
    fun searchTransactions(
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
    ): Observable<MboTransactionPage>

    /**
     * Fetches a transaction
     */
    fun getTransaction(resourceId: String, transactionId: String, isForceRefresh: Boolean): Observable<MboTransaction>

    /**
     * Edits transaction note
     */
    fun updateNotes(
        resourceId: String,
        transactionId: String,
        notes: String
    ): Single<String>

    /**
     * Edits transaction details [MboTransaction]
     */
    fun updateTransaction(
        resourceId: String,
        transactionId: String,
        update: (MboTransaction) -> MboTransaction
    ): Single<Option<MboTransaction>>

    /**
     * Edits transaction categories [MboTransaction.Category]
     * return list of [MboTransaction.Category] objects
     */
    fun getTransactionCategories(
        resourceId: String,
        transactionId: String,
        categoryId: String,
        subCategoryId: String
    ): Single<Option<List<MboTransaction.Category>>>

    /**
     * Fetches list of categories [MboCategories]
     */
    fun getCategories(isCacheOnly: Boolean, isForceRefresh: Boolean): Observable<MboCategories>

    /**
     * Adds tags to the transaction
     * return list of tags
     */
    fun addTags(resourceId: String, transactionId: String, tags: List<String>): Single<List<String>>

    /**
     * Removes tags from the transaction
     * return list of tags
     */
    fun removeTags(resourceId: String, transactionId: String, tags: List<String>): Single<List<String>>

    /**
     * Fetches transaction attachment bitmap
     */
    fun getAttachmentBitmap(resourceId: String, transactionId: String, attachmentId: String, attachmentName: String): Observable<BitmapResult>

    /**
     * Fetches transaction attachment image
     */
    fun getAttachmentImage(resourceId: String, transactionId: String, attachmentId: String): Observable<Bitmap>

    /**
     * Fetches transaction attachment file
     */
    fun getAttachmentFile(resourceId: String, transactionId: String, attachmentId: String, attachmentName: String): Observable<FileProgress>

    /**
     * Fetches transaction attachment url
     */
    fun getAttachmentUrl(resourceId: String, transactionId: String, attachmentId: String): Completable

    /**
     * Adds attachment to the transaction
     */
    fun addAttachment(resourceId: String, transactionId: String, path: String, mimeType: String): Single<MboTransactionAttachment>

    /** Deletes the attachment from the transaction on the server. */
    fun deleteAttachment(resourceId: String, transactionId: String, attachmentId: String): Completable

    /**
     * Fetches transaction tags
     * @param forceRefresh
     * @return list of tags
     */
    fun getTagsFromLibrary(forceRefresh: Boolean = false): Single<List<String>>

    /**
     * Add or remove a list of tags from a list of transactions
     * @param addTags tags to add
     * @param removeTags tags to remove
     * @param transactionReferences list of transactions to edit
     * @return list of updated transactions
     */
    fun updateTransactionTags(
        transactionReferences: List<MboTransactionReference>,
        addTags: List<String>,
        removeTags: List<String>
    ): Single<List<MboTransaction>>

    /**
     * Updates tags
     * @param tags tags
     * @return list of updated tags
     */
    fun updateTags(
        tags: List<String>
    ): Single<List<String>>

    /**
     * The empty companion gives a receiver for extension members declared on
     * TransactionRepository.Companion.
     */
    companion object
}
