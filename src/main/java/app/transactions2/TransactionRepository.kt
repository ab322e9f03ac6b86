/*
 * Declares the transaction operations as RxJava streams. Listing and text search return
 * Observables of TransactionList, and attachment images return Bitmaps. Cash-flow stats, sync,
 * recategorising, tagging and tag listing return Singles, and tag deletion returns a Completable.
 */
package app.transactions2

import android.graphics.Bitmap
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionList
import com.valrevan.service.api.cashflow.model.CashFlowDto
import com.valrevan.service.api.transaction.model.DeleteTagsRequestDto
import com.valrevan.service.api.transaction.model.Pagination
import com.valrevan.service.api.transaction.model.SyncTransactionDto
import com.valrevan.service.api.transaction.model.TagsDto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface TransactionRepository {

    /**
     * Pagination may be null; forceRefresh and isSap are plain flags passed by the caller.
     */
    fun getTransactions(
        forceRefresh: Boolean,
        accountId: String?,
        accountType: String?,
        pagination: Pagination?,
        isSap: Boolean,
    ): Observable<TransactionList>

    fun getAttachmentImage(attachmentId: String, accountId: String): Observable<Bitmap>

    /**
     * dontCompute defaults to true when callers omit it, and the account id list may contain
     * nulls.
     */
    fun getCashFlowTransactionStats(accountIds: List<String?>, dontCompute: Boolean? = true): Single<CashFlowDto>

    fun syncTransaction(accountIdList: List<String>): Single<SyncTransactionDto>

    fun updateTransactionCategory(
        transactionIds: List<String?>,
        category: String,
        subCategory: String,
    ): Single<List<Transaction>>

    /**
     * Transaction ids may contain nulls; the Single emits a list of Transaction.
     */
    fun tagTransactions(transactionIds: List<String?>, tags: List<String>): Single<List<Transaction>>

    /**
     * Completes without a value, unlike the other tag calls, which emit data.
     */
    fun deleteTags(tags: DeleteTagsRequestDto): Completable

    fun getAllTags(): Single<TagsDto>

    fun searchTransactions(
        search: String,
        accountList: List<Account>,
        pagination: Pagination?,
        fromDate: String?,
        toDate: String?,
    ): Observable<TransactionList>
}
