/*
 * Defines the contract for transaction operations: category lookup, a tag library, fetching and
 * paged searching of transactions, edits to category, tags and notes, and attachment upload,
 * download and deletion. Single results cover most calls, Observable carries raw attachment bodies
 * and Completable signals deletion. Tag library calls are scoped by a MinAmountChange domain.
 */
package omni.transactions

import au.com.valrevan.mbo.service.api.transaction.model.MboAddAttachmentResponseDto
import au.com.valrevan.mbo.service.api.transaction.model.MboGetTransactionCategoriesDto
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionConnectionDto
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionReference
import au.com.valrevan.mbo.service.api.transaction.model.MboUpdatedTransactionsTags
import java.io.File
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody

interface TransactionService2 {

    fun getTransactionCategories(): Single<MboGetTransactionCategoriesDto>

    /**
     * The domain defaults to TRANSACTION, the enum's only constant, so every caller that omits it
     * uses the same domain.
     */
    fun getOmniTagsFromLibrary(domain: MinAmountChange = MinAmountChange.TRANSACTION): Single<List<String>>

    fun removeOmniTagsFromLibrary(tags: List<String>, domain: MinAmountChange = MinAmountChange.TRANSACTION): Single<List<String>>

    fun fetchTransactionsByReferences(
        transactionReferences: List<MboTransactionReference>,
        tags: List<String>
    ): Single<List<MboTransactionDto>>

    /**
     * Takes and returns the same types as fetchTransactionsByReferences, so the signature alone
     * does not tell the two apart.
     */
    fun findTransactionsByReferences(
        transactionReferences: List<MboTransactionReference>,
        tags: List<String>
    ): Single<List<MboTransactionDto>>

    /**
     * Only tags are required here; every other filter is nullable, and a null direction sends
     * no direction filter.
     */
    fun searchTransactions(resourceId: String?, pageSize: Int, nextPageToken: String?, keyword: String?, dateFrom: String?,
        dateTo: String?, amountFrom: String?, amountTo: String?, categoryIds: List<String>?, subCategoryIds: List<String>?,
        direction: MboTransactionDto.Direction?, tags: List<String>): Single<MboTransactionConnectionDto>

    fun updateTransactionCategory(
        resourceId: String?,
        transactionId: String?,
        categoryId: String?,
        subCategoryId: String?
    ): Single<MboTransactionDto>

    /**
     * One call can both add and remove tags across several transaction references, and each list
     * may be null.
     */
    fun updateTransactionTags(
        transactionReferences: List<MboTransactionReference>?,
        addTags: List<String>?,
        removeTags: List<String>?): Single<MboUpdatedTransactionsTags>

    fun updateTransactionNotes(resourceId: String?, transactionId: String?, notes: String?): Single<MboTransactionDto>

    fun getTransaction(resourceId: String?, transactionId: String?): Single<MboTransactionDto>

    /**
     * Unlike the other attachment calls, resourceId, the file and its MIME type are non-null here,
     * and only transactionId may be null.
     */
    fun uploadAttachment(
        resourceId: String,
        transactionId: String?,
        file: File,
        mimeType: String
    ): Single<MboAddAttachmentResponseDto>

    /**
     * The emitted OkHttp ResponseBody holds an open stream, so the subscriber must read and close
     * it.
     */
    fun fetchAttachment(resourceId: String?, transactionId: String?, attachmentId: String?): Observable<ResponseBody>

    fun fetchAttachmentPreview(resourceId: String?, transactionId: String?, attachmentId: String?): Observable<ResponseBody>

    fun deleteAttachment(
        resourceId: String?, transactionId: String?, attachmentId: String?): Completable

    /**
     * TRANSACTION is the only constant, which is why it serves as the default domain above.
     */
    enum class MinAmountChange {
        TRANSACTION,
    }

    companion object
}
