/*
 * Turns each transaction operation of TransactionService2 into a call on MboPaymentsApi and
 * returns an Rx stream. The GraphQL operations share one path: query pairs a raw document with an
 * operation name and a variables map, the API method sends it, mapData picks the wanted part of
 * the response data and is also given a test for an empty result, and snitchToAnalytics wraps the
 * stream under a label. The attachment operations skip GraphQL. Upload builds a multipart body,
 * while fetch, preview and delete pass three ids as path values that are checked inside defer. The
 * class holds no mutable state of its own beyond the injected API, context and analytics.
 */
package omni.transactions

import analytics2.Analytics
import android.content.Context
import app.mbo.service.MboPaymentsApi
import app.mbo.service.mapData
import app.mbo.service.unwrapData
import app.util3.readRawText
import au.com.valrevan.mbo.service.api.transaction.model.MboAddAttachmentResponseDto
import au.com.valrevan.mbo.service.api.transaction.model.MboGetTransactionCategoriesDto
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionConnectionDto
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionReference
import au.com.valrevan.mbo.service.api.transaction.model.MboUpdatedTransactionsTags
import com.valrevan.service.R
import com.valrevan.service.api.BaseService
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.exception.MacServiceThrowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * The business banking transaction calls. Reads and updates go to the omni transactions GraphQL
 * endpoint with the documents in res/raw (read on every call, as the accounts service does);
 * attachments go to the attachments endpoint. Each call reports to analytics under its own name.
 */
class OmniTransactionService(
    private val mboOmniChannelAPI: MboPaymentsApi,
    private val applicationContext: Context,
    analytics: Analytics
) : BaseService(analytics), TransactionService2 {

    /**
     * Builds the request each operation sends from three parts: the raw resource's text as the
     * document, the given variables, and the operation name, which picks the operation to run
     * within that document. Variables default to an empty map, as in the categories query, which
     * sends none.
     */
    private fun query(rawId: Int, operationName: String, variables: Map<String, Any?> = emptyMap()) =
        GraphQLQueryDto(applicationContext.resources.readRawText(rawId), variables, operationName)

    /**
     * Keeps the whole response data, not one field of it. The empty test looks at its categories
     * list and counts null the same as an empty list.
     */
    override fun getTransactionCategories(): Single<MboGetTransactionCategoriesDto> {
        val query = query(R.raw.mbo_transactions__get_omni_mbo_transaction_categories, "bbMobileTransactionCategories")
        val categories = mboOmniChannelAPI.queryTransactionCategories(query)
            .mapData({ data, _ -> data }, { it.categories.isNullOrEmpty() })
        // The analytics label differs from the GraphQL operation name. Both are plain strings, so
        // renaming one does not change the other.
        return snitchToAnalytics(categories, "getOmniMboTransactionCategories")
    }

    /**
     * The domain is sent by its name, so renaming a MinAmountChange constant changes the value
     * sent.
     */
    override fun getOmniTagsFromLibrary(domain: TransactionService2.MinAmountChange): Single<List<String>> {
        val query = query(R.raw.mbo_transactions__get_omni_tags_from_library, "bbMobileLibraryTags", mapOf("domain" to domain.name))
        // A library with no tags yet reads as an empty list.
        val tags = mboOmniChannelAPI.queryOmniTags(query)
            .mapData({ data, _ -> data.libraryTags?.tags ?: emptyList() }, { it.isEmpty() })
        return snitchToAnalytics(tags, "getOmniTagsFromLibrary")
    }

    /**
     * Sends the tags and the domain name in one request. The reply is read through the same
     * libraryTags field as the get call above.
     */
    override fun removeOmniTagsFromLibrary(tags: List<String>, domain: TransactionService2.MinAmountChange): Single<List<String>> {
        val query = query(
            R.raw.mbo_transactions__remove_omni_tags_from_library,
            "bbMobileRemoveLibraryTags",
            mapOf("domain" to domain.name, "tags" to tags)
        )
        // The answer is the library's tags left after the removal.
        val remaining = mboOmniChannelAPI.queryTransactionTags(query)
            .mapData({ data, _ -> data.libraryTags?.tags ?: emptyList() }, { it.isEmpty() })
        return snitchToAnalytics(remaining, "removeOmniTagsFromLibrary")
    }

    /** Adds the tags to each referenced transaction; the answer is the transactions as updated. */
    override fun fetchTransactionsByReferences(
        transactionReferences: List<MboTransactionReference>,
        tags: List<String>
    ): Single<List<MboTransactionDto>> {
        // One request carries all the references and all the tags. For two references and three
        // tags that is one call, not six.
        val query = query(
            R.raw.mbo_transactions__add_omni_mbo_transaction_tags,
            "bbMobileAddTransactionTags",
            mapOf("transactions" to transactionReferences, "tags" to tags)
        )
        // Reads addTags from the reply. This call and the removal below share a result type but
        // read different fields of the data.
        val transactions = mboOmniChannelAPI.tagTransactions(query)
            .mapData({ data, _ -> data.addTags?.transactions }, { it.isEmpty() })
        return snitchToAnalytics(transactions, "addOmniMboTransactionTags")
    }

    /** Removes the tags from each referenced transaction; the answer is the transactions as updated. */
    override fun findTransactionsByReferences(
        transactionReferences: List<MboTransactionReference>,
        tags: List<String>
    ): Single<List<MboTransactionDto>> {
        // Mirrors the add call, but goes through categoriseTransactions and reads removeTags from
        // the reply.
        val query = query(
            R.raw.mbo_transactions__remove_omni_mbo_transaction_tags,
            "bbMobileRemoveTransactionTags",
            mapOf("transactions" to transactionReferences, "tags" to tags)
        )
        val transactions = mboOmniChannelAPI.categoriseTransactions(query)
            .mapData({ data, _ -> data.removeTags?.transactions }, { it.isEmpty() })
        return snitchToAnalytics(transactions, "removeOmniMboTransactionTags")
    }

    /**
     * pageSize is always sent. nextPageToken goes under the key cursor, and direction goes by its
     * name, or null when none is given. tags is never null, so an empty list is sent rather than
     * null.
     */
    override fun searchTransactions(
        resourceId: String?, pageSize: Int, nextPageToken: String?, keyword: String?, dateFrom: String?,
        dateTo: String?, amountFrom: String?, amountTo: String?, categoryIds: List<String>?, subCategoryIds: List<String>?,
        direction: MboTransactionDto.Direction?, tags: List<String>
    ): Single<MboTransactionConnectionDto> {
        // Null filters are sent as null, which leaves them off.
        val params = mapOf(
            "resourceId" to resourceId, "pageSize" to pageSize, "cursor" to nextPageToken, "keyword" to keyword,
            "dateFrom" to dateFrom, "dateTo" to dateTo, "amountFrom" to amountFrom, "amountTo" to amountTo,
            "categoryIds" to categoryIds, "subCategoryIds" to subCategoryIds, "direction" to direction?.name, "tags" to tags
        )
        val query = query(R.raw.mbo_transactions__get_omni_mbo_transactions, "bbMobileSearchTransactions", params)
        // The empty test looks at the page's edges, counting null and empty alike. A page that
        // carries a cursor but no edges still counts as empty.
        val connection = mboOmniChannelAPI.searchTransactions(query)
            .mapData({ data, _ -> data.search }, { it.edges.isNullOrEmpty() })
        return snitchToAnalytics(connection, "getOmniMboTransactions")
    }

    /**
     * All four ids may be null and are passed through unchanged. Nothing here checks them before
     * the request is made.
     */
    override fun updateTransactionCategory(
        resourceId: String?,
        transactionId: String?,
        categoryId: String?,
        subCategoryId: String?
    ): Single<MboTransactionDto> {
        val params = mapOf(
            "resourceId" to resourceId, "transactionId" to transactionId,
            "categoryId" to categoryId, "subCategoryId" to subCategoryId
        )
        val query = query(R.raw.mbo_transactions__update_omni_mbo_transaction_category, "bbMobileUpdateTransactionCategory", params)
        // A returned transaction counts as empty when its id is null or blank, for example an id
        // of only spaces.
        val transaction = mboOmniChannelAPI.updateTransaction(query)
            .mapData({ data, _ -> data.updateTransaction?.transaction }, { it.id.isNullOrBlank() })
        return snitchToAnalytics(transaction, "updateOmniMboTransactionCategory")
    }

    override fun updateTransactionTags(
        transactionReferences: List<MboTransactionReference>?,
        addTags: List<String>?,
        removeTags: List<String>?
    ): Single<MboUpdatedTransactionsTags> {
        // Missing lists are sent empty, so one call adds, removes, or does both.
        val params = mapOf(
            "transactions" to (transactionReferences ?: emptyList()),
            "addTags" to (addTags ?: emptyList()),
            "removeTags" to (removeTags ?: emptyList())
        )
        val query = query(R.raw.mbo_transactions__update_omni_mbo_transaction_tags, "bbMobileUpdateTransactionTags", params)
        // Both halves of the reply fold into one MboUpdatedTransactionsTags, and a missing half
        // becomes an empty list. The result counts as empty only when both lists are empty, so 2
        // added and 0 removed is a real result.
        val updated = mboOmniChannelAPI.updateTransactionStatuses(query)
            .mapData(
                { data, _ ->
                    MboUpdatedTransactionsTags(
                        addTagsTransactions = data.addTags?.transactions ?: emptyList(),
                        removeTagsTransactions = data.removeTags?.transactions ?: emptyList()
                    )
                },
                { it.addTagsTransactions.isEmpty() && it.removeTagsTransactions.isEmpty() }
            )
        return snitchToAnalytics(updated, "updateOmniMboTransactionTags")
    }

    /**
     * Notes may be null and are then sent as null. The reply is read and tested the same way as in
     * the category update.
     */
    override fun updateTransactionNotes(resourceId: String?, transactionId: String?, notes: String?): Single<MboTransactionDto> {
        val params = mapOf("resourceId" to resourceId, "transactionId" to transactionId, "notes" to notes)
        val query = query(R.raw.mbo_transactions__update_omni_mbo_transaction_notes, "bbMobileUpdateTransactionNotes", params)
        val transaction = mboOmniChannelAPI.updateTransactionFields(query)
            .mapData({ data, _ -> data.updateTransaction?.transaction }, { it.id.isNullOrBlank() })
        return snitchToAnalytics(transaction, "updateOmniMboTransactionNotes")
    }

    /**
     * Reads the transaction straight from data and applies the same blank-id test as the updates.
     */
    override fun getTransaction(resourceId: String?, transactionId: String?): Single<MboTransactionDto> {
        val params = mapOf("resourceId" to resourceId, "transactionId" to transactionId)
        val query = query(R.raw.mbo_transactions__get_omni_mbo_transaction_details, "bbMobileTransactionDetails", params)
        val transaction = mboOmniChannelAPI.queryTransactionDetails(query)
            .mapData({ data, _ -> data.transaction }, { it.id.isNullOrBlank() })
        return snitchToAnalytics(transaction, "getOmniMboTransactionDetails")
    }

    /**
     * The file goes up as the "document" part of a multipart form, beside the account and
     * transaction it belongs to.
     */
    override fun uploadAttachment(
        resourceId: String,
        transactionId: String?,
        file: File,
        mimeType: String
    ): Single<MboAddAttachmentResponseDto> {
        // Form parts go in this order: the account id, then the transaction id when there is one,
        // then the file. A null transactionId adds no part at all, rather than an empty one.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("accountResourceId", resourceId)
        transactionId?.let { builder.addFormDataPart("transactionId", it) }
        // A mimeType that cannot be parsed gives a null media type, so the file part goes without
        // a content type. The body is read from the file only when the request is written, so the
        // file must still exist at that point.
        val body = builder
            .addFormDataPart("document", file.name, file.asRequestBody(mimeType.toMediaTypeOrNull()))
            .build()
        return snitchToAnalytics(mboOmniChannelAPI.addAttachment(body).unwrapData(), "addOmniAttachment")
    }

    override fun fetchAttachment(resourceId: String?, transactionId: String?, attachmentId: String?): Observable<ResponseBody> {
        // defer moves the id checks to subscription time, so a missing id reaches the subscriber
        // as an error instead of being thrown when fetchAttachment is called. Each subscription
        // checks the ids again and makes a new request.
        val attachment = Observable.defer {
            mboOmniChannelAPI.getAttachment(
                requirePathId(resourceId, "resourceId"),
                requirePathId(transactionId, "transactionId"),
                requirePathId(attachmentId, "attachmentId")
            )
        }
        return snitchToAnalytics(attachment, "getOmniAttachment")
    }

    override fun fetchAttachmentPreview(resourceId: String?, transactionId: String?, attachmentId: String?): Observable<ResponseBody> {
        // Uses the same ids and checks as the full fetch, but asks for the thumbnail route.
        val thumbnail = Observable.defer {
            mboOmniChannelAPI.getAttachmentThumbnail(
                requirePathId(resourceId, "resourceId"),
                requirePathId(transactionId, "transactionId"),
                requirePathId(attachmentId, "attachmentId")
            )
        }
        return snitchToAnalytics(thumbnail, "getOmniThumbnailAttachment")
    }

    override fun deleteAttachment(resourceId: String?, transactionId: String?, attachmentId: String?): Completable {
        // Completable.defer gives the delete the same error-at-subscription handling, so a null or
        // empty id fails the Completable rather than the call.
        val deletion = Completable.defer {
            mboOmniChannelAPI.deleteAttachment(
                requirePathId(resourceId, "resourceId"),
                requirePathId(transactionId, "transactionId"),
                requirePathId(attachmentId, "attachmentId")
            )
        }
        return snitchToAnalytics(deletion, "deleteOmniAttachment")
    }

    /** The attachment routes take each id as a path segment, so a missing one fails the call. */
    private fun requirePathId(id: String?, name: String): String =
        if (id.isNullOrEmpty()) throw MacServiceThrowable("$name cannot be empty") else id

    /**
     * Rebuilds the error as a new MacServiceThrowable from its status code, error type, url and
     * message. Only these four values are passed on.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }
}
