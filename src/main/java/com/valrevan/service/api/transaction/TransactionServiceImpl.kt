/*
 * Implements TransactionService on top of ChannelServicesAPI. Most calls map the RxJava 2 result,
 * tag it through snitchToAnalytics with a request name, and bridge it to RxJava 3 through the
 * private toV3 helpers at the end. Listing calls branch on product type: some types reach the
 * status-based transactions endpoint through getTransactions, some get an empty list without a
 * request, and unknown types fail with MacServiceThrowable. Query maps are built by
 * getQueryParamsMap and its variants, and the version string comes from the pagination kind.
 * Future lists are filtered, marked DR and sorted with the shared comparator, while pending
 * mortgage lists get CR or DR from the sign of each amount.
 */
package com.valrevan.service.api.transaction

import analytics2.Analytics
import app.util3.forwardingRequestBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.cashflow.model.CashFlowDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.payment.model.FlagsDto
import com.valrevan.service.api.payment.model.PreferencesRequestDto
import com.valrevan.service.api.payment.model.PreferencesUpdateResponseWrapperDto
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import com.valrevan.service.api.transaction.model.AddAttachmentRequestAccountDto
import com.valrevan.service.api.transaction.model.CategoryDtoListWrapper
import com.valrevan.service.api.transaction.model.DeleteAttachmentDto
import com.valrevan.service.api.transaction.model.DeleteTagsRequestDto
import com.valrevan.service.api.transaction.model.InternalPaymentFlagDto
import com.valrevan.service.api.transaction.model.MerchantDetailsDto
import com.valrevan.service.api.transaction.model.NoteDto
import com.valrevan.service.api.transaction.model.OffsetPagination
import com.valrevan.service.api.transaction.model.Pagination
import com.valrevan.service.api.transaction.model.SyncTransactionDto
import com.valrevan.service.api.transaction.model.TagsDto
import com.valrevan.service.api.transaction.model.TokenPagination
import com.valrevan.service.api.transaction.model.TransactionDto
import com.valrevan.service.api.transaction.model.TransactionListDto
import com.valrevan.service.api.transaction.model.TransactionPayeeDetailsDto
import com.valrevan.service.api.transaction.model.UpdateCategoryDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.functions.Function
import app.core.BsbFormatter
import serialization2.Serializer
import java.io.File
import java.math.BigDecimal
import java.util.Collections
import java.util.Date
import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * Picks the API version from the pagination kind: TokenPagination gives v5 when isV5() is true and
 * v4 otherwise, and any other kind, OffsetPagination included, gives v0.
 */
internal fun Pagination.getApiVersion(): String {
    return if (this is TokenPagination) {
        return if (isV5()) {
            "v5"
        } else {
            "v4"
        }
    } else {
        "v0"
    }
}

/**
 * serializer is used only to turn the transaction and account list into its multipart part in the
 * list-based addAttachment.
 */
class TransactionServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics,
                             private val serializer: Serializer) : BaseChannelService(channelServicesAPI, analytics), TransactionService {

    /**
     * One comparator instance, holding no state, is reused for every sort of a future list.
     */
    private val mMostRecentFutureTransactionComparator = MostRecentFutureTransactionComparator()

    /**
     * Builds an RxJava 2 mapper that acts only for mortgage accounts. It writes crDrCode on each
     * transaction in place from the sign of its amount and leaves the code null when the amount is
     * null. It returns the same list object. Example: -20.00 gets CR and 0 gets DR.
     */
    private fun addCrDrCodeToTransactions(accountType: String): Function<TransactionListDto, TransactionListDto> {
        return Function { pendingTransactions ->
            if (shouldIncludeCrDrCode(accountType)) {
                for (transactionDto in pendingTransactions.transactionList) {
                    transactionDto.crDrCode = transactionDto.amount?.let { getCrDrCodeForTransaction(it) }
                }
            }
            pendingTransactions
        }
    }

    /**
     * Returns a fresh mutable map holding limit and account-id, with status added only when it is
     * non-null, so callers can add further keys.
     */
    private fun getQueryParamsMap(limit: Int, status: String?, accountId: String): MutableMap<String, Any> {
        return HashMap<String, Any>().apply {
            put("limit", limit)
            status?.let { put("status", status) }
            put("account-id", accountId)
        }
    }

    /**
     * With no status at all this throws IllegalArgumentException synchronously, before any Single
     * is built.
     */
    private fun getQueryParamsMapMultipleStatus(limit: Int, accountId: String, vararg status: String): MutableMap<String, Any> {
        if (status.isEmpty()) {
            throw IllegalArgumentException("status can not be null and must include one status")
        }
        val queryParams = getQueryParamsMap(limit, status[0], accountId)
        // status[0] goes in first and is then replaced by the value
        // BsbFormatter.joinWithCommaArray builds from every status, so pending and posted are sent
        // together under one key.
        queryParams.put("status", BsbFormatter.joinWithCommaArray(*status))
        return queryParams
    }

    /**
     * Returns an RxJava 2 Single for the status-based endpoint. cash and term_deposit ignore the
     * given statuses. The other listed account types need at least one status. pension, super and
     * investment answer an empty list without a request, and any other type fails the Single with
     * MacServiceThrowable.
     */
    private fun getTransactions(accountId: String, productType: String, pagination: Pagination, vararg status: String): io.reactivex.Single<TransactionListDto> {
        when (productType) {
            "cash", "term_deposit" -> {
                val queryParams = getQueryParamsMap(pagination.limit, null, accountId)
                // nextToken is added only for token pagination that has a token, so a first page
                // sends none.
                if (pagination is TokenPagination) {
                    pagination.nextToken?.let { queryParams["nextToken"] = it }
                }
                return channelServicesAPI.getTransactions(pagination.getApiVersion(), queryParams)
            }

            "credit_card",
            "mortgage",
            "bsa",
            "core_car_loan",
            "savings",
            "transaction" -> {
                val queryParams = getQueryParamsMapMultipleStatus(pagination.limit, accountId, *status)
                // Same token rule as the cash branch; here the status filter stays in the map as
                // well.
                if (pagination is TokenPagination) {
                    pagination.nextToken?.let { queryParams["nextToken"] = it }
                }
                return channelServicesAPI.getTransactions(pagination.getApiVersion(), queryParams)
            }

            "pension",
            "super",
            "investment" -> return io.reactivex.Single.just(TransactionListDto())

            else -> return io.reactivex.Single.error(MacServiceThrowable("$productType is not supported yet"))
        }
    }

    override fun addAttachment(transactionId: String, accountToken: String, file: File, mimeType: String): Single<AddAttachmentDto> {
        val parts = HashMap<String, RequestBody>()
        // An unparsable mimeType gives a null media type, and the body is still built, just
        // without a content type.
        val documentFile = RequestBody.create(mimeType.toMediaTypeOrNull(), file)
        // The key also carries the file name of the part
        parts["document\"; filename=\"" + file.name] = documentFile

        // The API takes accountToken before transactionId; only addAttachmentDto from the response
        // is handed on.
        val addAttachmentDtoObservable = channelServicesAPI.postAttachment(accountToken, transactionId, parts)
                .map { it.addAttachmentDto }
        return addAttachmentDtoObservable.snitchToAnalytics("addAttachment").toV3()
    }

    override fun advanceSearchTransactions(accountId: String, keyword: String?, pagination: Pagination, transactionType: String, fromAmount: String?, toAmount: String?, tags: List<String>?, fromDate: String?, toDate: String?, categories: List<String>?, merchantGroup: String?, excludeHideFromInsights: Boolean): Single<TransactionListDto> {
        // An empty accountId throws here, before any Single exists, unlike the error Singles that
        // most other methods return.
        if (accountId.isEmpty()) {
            throw IllegalArgumentException("accountId must be non null non empty")
        }

        // null and an empty list both become null; otherwise a list of food and travel becomes
        // food,travel.
        val tagsValue = if (tags != null && tags.isNotEmpty()) {
            tags.joinToString(",")
        } else {
            null
        }

        val categoriesValue = if (categories != null && categories.isNotEmpty()) {
            categories.joinToString(",")
        } else {
            null
        }

        // Amount range: from 10 with to 50 gives 10,50, and from 10 alone gives 10. A to amount
        // without a from amount is dropped, giving null.
        val amountValue = when {
            fromAmount != null && fromAmount.isNotEmpty() -> {
                when {
                    toAmount != null && toAmount.isNotEmpty() -> {
                        fromAmount + "," + toAmount
                    }
                    else -> {
                        fromAmount
                    }
                }
            }
            else -> null
        }

        // pagination is cast to OffsetPagination, so a TokenPagination here throws
        // ClassCastException. excludeHideFromInsights is sent as true or null, never false.
        return channelServicesAPI.advanceSearchTransactions(accountId, keyword, pagination.limit, (pagination as OffsetPagination).offset, transactionType, tagsValue, fromDate, toDate, if (excludeHideFromInsights) true else null, categoriesValue, amountValue, merchantGroup).toV3()
    }

    override fun deleteAttachment(transactionId: String, accountToken: String, attachmentId: String): Single<DeleteAttachmentDto> {
        // The checks return error Singles rather than throwing, testing transactionId, then
        // accountToken, then attachmentId.
        if (transactionId.isEmpty()) {
            return Single.error(IllegalArgumentException("transactionId can not be null or empty"))
        }

        if (accountToken.isEmpty()) {
            return Single.error(IllegalArgumentException("accountToken can not be null or empty"))
        }

        if (attachmentId.isEmpty()) {
            return Single.error(IllegalArgumentException("attachmentId can not be null or empty"))
        }
        // The API takes attachmentId first. A response counts as done only when its DTO exists and
        // its status is exactly success; otherwise the Single fails with MacServiceThrowable.
        val deleteAttachmentDto = channelServicesAPI.deleteAttachment(attachmentId, transactionId, accountToken)
                .flatMap {
                    val deleteAttachmentDto = it.mDeleteAttachmentDto
                    if (deleteAttachmentDto != null && deleteAttachmentDto.status == "success") {
                        return@flatMap io.reactivex.Single.just(deleteAttachmentDto)
                    } else {
                        return@flatMap io.reactivex.Single.error<DeleteAttachmentDto>(MacServiceThrowable("Status is not success"))
                    }
                }
        return deleteAttachmentDto.snitchToAnalytics("deleteAttachment").toV3()
    }

    override fun deleteTags(tags: DeleteTagsRequestDto): Completable {

        return channelServicesAPI.deleteTags(tags).toV3()
    }

    override fun getAllTags(): Single<TagsDto> {

        return channelServicesAPI.getAllTags().toV3()
    }

    override fun getAttachment(attachmentId: String, accountToken: String): Observable<ResponseBody> {

        // Each emitted ResponseBody belongs to the subscriber, which must close it after reading,
        // as OkHttp requires.
        val attachment = channelServicesAPI.getAttachment(attachmentId, accountToken).snitchToAnalytics("getAttachment")
        return attachment.toV3()
    }

    override fun getCashFlowTransactionStats(accountIds: String, dontCompute: Boolean?, fromDate: String?, toDate: String?): Single<CashFlowDto> {
        // No checks and no analytics tag: all arguments, nulls included, go straight to the API.
        return channelServicesAPI.getCashFlowTransactionStats(accountIds, dontCompute, fromDate, toDate).toV3()
    }

    override fun getCashTransactions(accountId: String, fromDate: Date, toDate: Date): Single<TransactionListDto> {
        // Strips WAS only when the id starts with it: WAS123456 becomes 123456, and 123456 stays
        // as it is.
        val accountIdString = accountId.removePrefix(ACCOUNT_ID_PREFIX)
        val fromDateString = ValrevanService.SIMPLE_DATE_FORMAT.format(fromDate)
        val toDateString = ValrevanService.SIMPLE_DATE_FORMAT.format(toDate)
        return channelServicesAPI.getCashTransactions(accountIdString, fromDateString, toDateString)
                .snitchToAnalytics("getCashTransactions").toV3()
    }

    override fun getCategories(): Single<CategoryDtoListWrapper> {

        return channelServicesAPI.getCategories()
                .snitchToAnalytics("getCategories").toV3()
    }

    /**
     * Zero counts as debit: 0 and 15.00 give DR, and -15.00 gives CR. Only the pending mortgage
     * path calls this; future lists are set to DR without looking at amounts.
     */
    fun getCrDrCodeForTransaction(amount: BigDecimal): String {
        return if (amount >= BigDecimal.ZERO) "DR" else "CR"
    }

    override fun getFutureTransactions(accountId: String, productType: String, limit: Int): Single<TransactionListDto> {
        val transactionListSingle: io.reactivex.Single<TransactionListDto>
        when (productType) {
            "mortgage",
            "bsa",
            "cash",
            "core_car_loan",
            "savings",
            "transaction" -> {
                // The request carries limit, account-id, scheduled true and pending-dual-auth
                // false, sent as a list holding this one account map.
                val accountParams = getQueryParamsMap(limit, null, accountId)
                accountParams["scheduled"] = true
                accountParams["pending-dual-auth"] = false

                val listAccount = mutableListOf<Map<String, Any?>>()
                listAccount.add(accountParams)

                transactionListSingle = channelServicesAPI.getFutureTransactionList(listAccount)
            }

            "credit_card",
            "pension",
            "super",
            "term_deposit",
            "investment" -> return Single.just(TransactionListDto())
            else -> return Single.error(MacServiceThrowable("$productType is not supported yet"))
        }

        // The list is edited in place inside map, so the emitted TransactionListDto is the very
        // object the API returned, with limit replaced by the requested value.
        val transactionListFutureSingle = transactionListSingle
                .map { transactionListDto ->
                    transactionListDto.limit = limit
                    // Order matters: unscheduled entries, which the comparator cannot date, must
                    // be removed before the sort puts the latest next payment first.
                    processFutureTransactions(transactionListDto.transactionList)
                    Collections.sort(transactionListDto.transactionList, mMostRecentFutureTransactionComparator)
                    transactionListDto
                }
        return transactionListFutureSingle.snitchToAnalytics("getFutureTransactions").toV3()
    }

    override fun getInvestmentTransactions(accountId: String, pagination: OffsetPagination): Single<TransactionListDto> {
        val accountIdString = accountId.removePrefix(ACCOUNT_ID_PREFIX)
        // The API gets the offset plus one, so a caller on offset 0 requests 1; the limit comes
        // from the original pagination both in the request and on the result.
        val nextPagination = pagination.copy(offset = pagination.offset + 1)
        val response = channelServicesAPI.getInvestmentTransactions(accountIdString, nextPagination.offset, pagination.limit)
        val singleTransactions = response.map {
            val transactionsDto = TransactionListDto()
            transactionsDto.limit = pagination.limit
            // A missing data or transaction list leaves the result empty rather than failing the
            // Single.
            it.data?.transactionList?.let { list ->
                transactionsDto.transactionList.addAll(list)
            }
            transactionsDto
        }
        return singleTransactions.snitchToAnalytics("getInvestmentTransactions").toV3()
    }

    /**
     * Builds a new MacServiceThrowable carrying the same status code, error type, url and message
     * as the one passed in.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)
    }

    override fun getMerchantDetails(merchantId: String): Single<MerchantDetailsDto> {
        if (merchantId.isEmpty()) {
            // An empty merchantId fails the Single without a request; otherwise only
            // merchantDetailsDto is unwrapped from the response.
            return Single.error(IllegalArgumentException("merchantId can not be null or empty"))
        }
        return channelServicesAPI.getMerchantDetails(merchantId)
                .map { it.merchantDetailsDto }
                .snitchToAnalytics("getMerchantDetails").toV3()
    }

    override fun getPastTransactions(accountId: String, productType: String, pagination: Pagination): Single<TransactionListDto> {
        // Only posted entries are requested, and the limit on the result is reset to the requested
        // page size.
        return getTransactions(accountId, productType, pagination, "posted")
                .map { transactionListDto -> transactionListDto.apply { limit = pagination.limit } }
                .snitchToAnalytics("getPastTransactions").toV3()
    }

    override fun getPendingAndPostedTransactions(accountId: String, productType: String, pagination: Pagination): Single<TransactionListDto> {
        // Requests pending and posted entries together; unlike getPastTransactions, the result
        // keeps whatever limit the server returned.
        return getTransactions(accountId = accountId, productType = productType, pagination = pagination, status = *arrayOf("pending", "posted"))
                .snitchToAnalytics("getPendingAndPastTransactions").toV3()
    }

    override fun getPendingTransactions(accountId: String, productType: String, isSap: Boolean, pagination: Pagination): Single<TransactionListDto> {
        var transactionListSingle: io.reactivex.Single<TransactionListDto>? = null

        when (productType) {
            "cash", "mortgage", "core_car_loan" -> {
                // For these types isSap picks the status-based endpoint with pending; for cash,
                // getTransactions then drops that status. Without isSap, a separate query with
                // status to_be_processed and scheduled false goes to
                // getPendingTransactionsMortgage, for all three types.
                if (isSap) {
                    transactionListSingle = getTransactions(accountId, productType, pagination, "pending")
                } else {
                    val queryParams = getQueryParamsMap(pagination.limit, "to_be_processed", accountId)
                    queryParams.put("scheduled", false)
                    transactionListSingle = channelServicesAPI.getPendingTransactionsMortgage(queryParams)
                }
            }
            "credit_card", "transaction" -> transactionListSingle = getTransactions(accountId, productType, pagination, "pending")
            "bsa", "pension", "savings", "super", "term_deposit", "investment" ->
                return Single.just(TransactionListDto())
            else -> return Single.error(MacServiceThrowable("$productType is not supported yet"))
        }

        // Every branch that reaches here has set transactionListSingle. The limit is then reset,
        // and crDrCode is added only when productType is mortgage.
        val pendingTransactionListSingle = transactionListSingle
                        .map { transactionListDto -> transactionListDto.apply { limit = pagination.limit } }
                        .map(addCrDrCodeToTransactions(productType))

        return pendingTransactionListSingle.snitchToAnalytics("getPendingTransactions").toV3()
    }

    override fun getThumbnailAttachment(attachmentId: String, accountToken: String): Observable<ResponseBody> {
        return channelServicesAPI.getThumbnailAttachment(attachmentId, accountToken)
                .snitchToAnalytics("getThumbnailAttachment").toV3()
    }

    override fun getTransaction(hrefId: String, accountId: String?): Single<TransactionDto> {
        if (hrefId.isEmpty()) {
            return Single.error(IllegalArgumentException("hrefId can not be null or empty"))
        }

        // data!! fails the Single with NullPointerException when the response has no data; the
        // analytics tag is getTransactionByHrefId.
        return channelServicesAPI.getTransaction(hrefId, accountId)
                .map { it.data!! }
                .snitchToAnalytics("getTransactionByHrefId").toV3()
    }

    override fun getTransactionPayeeDetails(transactionId: String, accountToken: String): Single<TransactionPayeeDetailsDto> {
        return channelServicesAPI.getPayeeDetails(transactionId, accountToken)
                .map {
                    val detailsDto = it.transactionPayeeDetailsDto
                    // Only the first payee detail is used; a null or empty list yields an empty
                    // TransactionPayeeDetailsDto instead of an error.
                    return@map if (detailsDto != null && detailsDto.size > 0) detailsDto[0] else TransactionPayeeDetailsDto()
                }
                .snitchToAnalytics("getPayeeDetails").toV3()
    }

    override fun postUpdateCategory(transactionId: String, category: String): Completable {
        // Delegates to the list version, so the same empty checks apply.
        return postUpdateCategory(listOf(transactionId), category)
    }

    /**
     * Works in place through the list iterator, which makes removal during the walk allowed.
     * Entries with no schedule are dropped, and the rest are all marked DR regardless of amount.
     * Example: scheduled, unscheduled, scheduled leaves two entries, both DR.
     */
    fun processFutureTransactions(transactionList: MutableList<TransactionDto>) {
        val iterator = transactionList.listIterator()

        var transactionDto: TransactionDto
        while (iterator.hasNext()) {
            transactionDto = iterator.next()
            if (transactionDto.schedule == null) {
                iterator.remove()
            } else {
                transactionDto.crDrCode = "DR"
            }
        }
    }

    private fun prepareQueryParamsMap(search: String?, accountIdList: List<String>, limit: Int, pagination: Pagination): MutableMap<String, Any> {
        // Both checks throw synchronously: an empty accountIdList gives IllegalArgumentException,
        // and a null or empty search gives EmptySearchThrowable.
        if (accountIdList.isEmpty()) {
            throw IllegalArgumentException("accountIdList must be non null non empty")
        }

        if (search.isNullOrEmpty()) {
            throw EmptySearchThrowable()
        }

        val queryParamsMap = HashMap<String, Any>().apply {
            put("limit", limit)
            // searchTransactions replaces this posted value with posted and pending combined.
            put("status", "posted")
            put("account-id", BsbFormatter.joinWithComma(accountIdList))
            put("q", search)
        }

        // The offset is sent only when above zero, so the first page carries none; token
        // pagination adds nextToken only when one exists.
        if (pagination is OffsetPagination) {
            if (pagination.offset > 0) {
                queryParamsMap.put("offset", pagination.offset)
            }
        } else if (pagination is TokenPagination) {
            pagination.nextToken?.let {
                queryParamsMap["nextToken"] = it
            }
        }

        return queryParamsMap
    }

    override fun searchTransactions(search: String?, accountIdList: List<String>, pagination: Pagination, fromDate: String?, toDate: String?, excludeHideFromInsights: Boolean, isInferred: Boolean): Single<TransactionListDto> {
        val queryParamsMap = prepareQueryParamsMap(search, accountIdList, pagination.limit, pagination).apply {
            // Dates are added only as a pair, so a single date without the other sends neither.
            if (fromDate != null && toDate != null) {
                put("from-transaction-date", fromDate)
                put("to-transaction-date", toDate)
            }
            put("status", BsbFormatter.joinWithCommaArray("posted", "pending"))

            // dont-compute is added only when true, while inferred is always sent, false included.
            if (excludeHideFromInsights) {
                put("dont-compute", excludeHideFromInsights)
            }

            put("inferred", isInferred)
        }
        return channelServicesAPI.getTransactions(pagination.getApiVersion(), queryParamsMap)
                .map { transactionListDto -> transactionListDto.apply { limit = pagination.limit } }
                .snitchToAnalytics("searchTransactions").toV3()
    }

    override fun setNote(transactionId: String, notes: String): Single<NoteDto> {
        // Delegates to the list version, which trims the note and checks for an empty list.
        return setNote(listOf(transactionId), notes)
    }

    override fun setTransactionAsInternalPayment(transactionId: String, isInternalPayment: Boolean): Completable {
        // Wraps the id in a one-element list so both forms share one request path.
        return setTransactionsAsInternalPayment(listOf(transactionId), isInternalPayment)
    }

    override fun setTransactionsAsInternalPayment(transactionIds: List<String>, isInternalPayment: Boolean): Completable {
        // An empty list fails the Completable with IllegalArgumentException before any request is
        // made.
        if (transactionIds.isEmpty()) {
            return Completable.error(IllegalArgumentException("transactionIds can not be null or empty"))
        }
        val internalPaymentFlag = InternalPaymentFlagDto()
        internalPaymentFlag.transactionIds = transactionIds
        internalPaymentFlag.isInternalTransfer = isInternalPayment

        return channelServicesAPI.setTransactionAsInternalPayment(internalPaymentFlag).snitchToAnalytics("postInternalPaymentStatus").toV3()
    }

    /**
     * Only mortgage accounts get CR or DR codes on pending lists.
     */
    fun shouldIncludeCrDrCode(accountType: String): Boolean {
        return accountType == "mortgage"
    }

    override fun syncTransaction(accountIdList: List<String>): Single<SyncTransactionDto> {
        if (accountIdList.isEmpty()) {
            return Single.error(IllegalArgumentException("accountIdList can not be null or empty"))
        }

        // firstOrError takes the first emission of the sync Observable; one that completes without
        // emitting fails with NoSuchElementException.
        return channelServicesAPI.syncTransaction(accountIdList)
                .firstOrError()
                .snitchToAnalytics("syncTransaction").toV3()
    }

    override fun updatePreferences(transactionIds: List<String>, category: String?, notes: String?, tags: List<String>?, applyAll: Boolean?, isInternalTransfer: Boolean?): Single<PreferencesUpdateResponseWrapperDto> {
        if (transactionIds.isEmpty()) {
            return Single.error(IllegalArgumentException("transactionId can not be null or empty"))
        }

        // flags is left out when both values are null; if either is given, FlagsDto carries both,
        // with the missing one as null. Example: applyAll true and isInternalTransfer null give
        // FlagsDto(true, null).
        val flagsDto = if (applyAll == null && isInternalTransfer == null) {
            null
        } else {
            FlagsDto(applyAll = applyAll, isInternalTransfer = isInternalTransfer)
        }

        val preferencesRequestDto = PreferencesRequestDto(transactionsIds = transactionIds, category = category, notes = notes, flags = flagsDto, tags = tags)

        return channelServicesAPI.updateTransactionPreferences(preferencesRequestDto)
                .snitchToAnalytics("updatePreferences").toV3()
    }

    override fun postUpdateCategory(transactionIds: List<String>, category: String): Completable {
        if (transactionIds.isEmpty()) {
            return Completable.error(IllegalArgumentException("transactionId can not be null or empty"))
        }

        // An empty category is rejected as well, before any request is made.
        if (category.isEmpty()) {
            return Completable.error(IllegalArgumentException("transactionId can not be null or empty"))
        }

        val updateCategoryDto = UpdateCategoryDto()
        updateCategoryDto.ids = transactionIds
        updateCategoryDto.category = category
        return channelServicesAPI.postUpdateCategory(updateCategoryDto).snitchToAnalytics("postUpdateCategories").toV3()
    }

    override fun setNote(transactionIds: List<String>, notes: String): Single<NoteDto> {
        if (transactionIds.isEmpty()) {
            return Single.error<NoteDto>(IllegalArgumentException("transactionId can not be null or empty"))
        }

        val noteDto = NoteDto().apply {
            ids = transactionIds
            // trim drops leading and trailing characters up to the space code, so tabs and
            // newlines go too: two spaces, hi and a newline become hi. An empty note is still
            // sent.
            this.notes = notes.trim { it <= ' ' }
        }
        return channelServicesAPI.setNote(noteDto)
                .map { it.noteDto }
                .snitchToAnalytics("setNote").toV3()
    }

    /**
     * Builds the multipart form by hand. The transactions part holds the serialized transaction
     * and account list, has no media type, and is wrapped by forwardingRequestBody. The document
     * part carries the file under its own name.
     */
    override fun addAttachment(transactionsWithAccounts: List<AddAttachmentRequestAccountDto>, file: File, mimeType: String) : Single<AddAttachmentDto>{
        val documentFile = RequestBody.create(mimeType.toMediaTypeOrNull(), file)
        val transactionsFilePart = RequestBody.create(null,
                serializer.serialize(transactionsWithAccounts))
        // The explicit Content-Disposition header names the part transactions, since addPart with
        // headers takes no name of its own.
        val transactionsHeaders = mapOf(
                "Content-Disposition" to "form-data; name=\"transactions\"").toHeaders()

        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(transactionsHeaders, transactionsFilePart.forwardingRequestBody())
                .addFormDataPart("document", file.getName(), documentFile)
                .build()

        val addAttachmentDtoObservable = channelServicesAPI.postAttachment(multipartBody)
                .map { it.addAttachmentDto }
        return addAttachmentDtoObservable.snitchToAnalytics("addAttachment").toV3()
    }

    companion object {
        /**
         * Prefix stripped from account ids by getCashTransactions and getInvestmentTransactions.
         */
        private const val ACCOUNT_ID_PREFIX = "WAS"
    }
}

/** Hands an RxJava 2 answer of the channel services on as the RxJava 3 value the service promises. */
private fun <T : Any> io.reactivex.Single<T>.toV3(): Single<T> = RxJavaBridge.toV3Single(this)

/**
 * Same bridge for Observable results, such as attachment bodies.
 */
private fun <T : Any> io.reactivex.Observable<T>.toV3(): Observable<T> = RxJavaBridge.toV3Observable(this)

/**
 * Same bridge for Completable results, such as category, tag and internal payment updates.
 */
private fun io.reactivex.Completable.toV3(): Completable = RxJavaBridge.toV3Completable(this)
