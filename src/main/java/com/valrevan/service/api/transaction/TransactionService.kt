/*
 * Declares the transaction operations the app calls: listing, searching, categorising, noting,
 * tagging and attaching files to transactions. Every method returns an RxJava 3 Single, Observable
 * or Completable, so callers subscribe to get the network result. TransactionServiceImpl fulfils
 * it by turning the arguments into ChannelServicesAPI calls and query maps, tagging most results
 * with a request name through snitchToAnalytics. The companion holds the query keys, request names
 * and status values that the implementation also writes as literal strings.
 */
package com.valrevan.service.api.transaction

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.cashflow.model.CashFlowDto
import com.valrevan.service.api.payment.model.PreferencesUpdateResponseWrapperDto
import com.valrevan.service.api.transaction.model.AddAttachmentDto
import com.valrevan.service.api.transaction.model.AddAttachmentRequestAccountDto
import com.valrevan.service.api.transaction.model.CategoryDtoListWrapper
import com.valrevan.service.api.transaction.model.DeleteAttachmentDto
import com.valrevan.service.api.transaction.model.DeleteTagsRequestDto
import com.valrevan.service.api.transaction.model.MerchantDetailsDto
import com.valrevan.service.api.transaction.model.NoteDto
import com.valrevan.service.api.transaction.model.OffsetPagination
import com.valrevan.service.api.transaction.model.Pagination
import com.valrevan.service.api.transaction.model.SyncTransactionDto
import com.valrevan.service.api.transaction.model.TagsDto
import com.valrevan.service.api.transaction.model.TransactionDto
import com.valrevan.service.api.transaction.model.TransactionListDto
import com.valrevan.service.api.transaction.model.TransactionPayeeDetailsDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import java.io.File
import java.util.Date

interface TransactionService : ValrevanService {

	/**
	 * Attaches one file to one transaction; the overload below sends a list of transaction and
	 * account pairs with the file in one multipart request.
	 */
	fun addAttachment(transactionId: String, accountToken: String, file: File, mimeType: String): Single<AddAttachmentDto>

	fun addAttachment(transactionsWithAccounts: List<AddAttachmentRequestAccountDto>, file: File, mimeType: String)
		: Single<AddAttachmentDto>

	/**
	 * In TransactionServiceImpl, pagination must be an OffsetPagination or its cast throws. Empty
	 * tags or categories lists are treated like null, and the two amounts combine into a from,to
	 * range.
	 */
	fun advanceSearchTransactions(accountId: String,
	                              keyword: String?,
	                              pagination: Pagination,
	                              transactionType: String,
	                              fromAmount: String?,
	                              toAmount: String?,
	                              tags: List<String>?,
	                              fromDate: String?,
	                              toDate: String?,
	                              categories: List<String>?,
	                              merchantGroup: String?,
	                              excludeHideFromInsights: Boolean): Single<TransactionListDto>

	fun deleteAttachment(transactionId: String, accountToken: String, attachmentId: String): Single<DeleteAttachmentDto>

	fun deleteTags(tags: DeleteTagsRequestDto): Completable

	fun getAllTags(): Single<TagsDto>

	fun getAttachment(attachmentId: String, accountToken: String): Observable<ResponseBody>

	/**
	 * accountIds is one string passed through as is, not a list; null arguments are passed on as
	 * null.
	 */
	fun getCashFlowTransactionStats(accountIds: String, dontCompute: Boolean?, fromDate: String?, toDate: String?)
		: Single<CashFlowDto>

	/**
	 * accountId may start with the WAS prefix, which the implementation strips; both dates are
	 * formatted with ValrevanService.SIMPLE_DATE_FORMAT.
	 */
	fun getCashTransactions(accountId: String, fromDate: Date, toDate: Date): Single<TransactionListDto>

	fun getCategories(): Single<CategoryDtoListWrapper>

	/**
	 * limit is copied onto the returned list, which holds only scheduled entries with the latest
	 * next payment first. Product types without future items get an empty list.
	 */
	fun getFutureTransactions(accountId: String, productType: String, limit: Int): Single<TransactionListDto>

	/**
	 * The implementation asks the API for pagination.offset plus one and keeps pagination.limit as
	 * the page size.
	 */
	fun getInvestmentTransactions(accountId: String, pagination: OffsetPagination): Single<TransactionListDto>

	fun getMerchantDetails(merchantId: String): Single<MerchantDetailsDto>

	fun getPastTransactions(accountId: String, productType: String, pagination: Pagination): Single<TransactionListDto>

	fun getPendingAndPostedTransactions(accountId: String, productType: String, pagination: Pagination)
		: Single<TransactionListDto>

	/**
	 * isSap matters only for cash, mortgage and core_car_loan, where it chooses the status-based
	 * list over the to_be_processed query.
	 */
	fun getPendingTransactions(accountId: String, productType: String, isSap: Boolean, pagination: Pagination)
		: Single<TransactionListDto>

	fun getThumbnailAttachment(attachmentId: String, accountToken: String): Observable<ResponseBody>

	/**
	 * accountId defaults to null and is passed on unchanged; an empty hrefId yields an error
	 * Single instead of a request.
	 */
	fun getTransaction(hrefId: String, accountId: String? = null): Single<TransactionDto>

	fun getTransactionPayeeDetails(transactionId: String, accountToken: String): Single<TransactionPayeeDetailsDto>

	fun postUpdateCategory(transactionId: String, category: String): Completable

	fun postUpdateCategory(transactionIds: List<String>, category: String): Completable

	/**
	 * Unlike most calls here, a null or empty search or an empty accountIdList throws from the
	 * call itself rather than failing the returned Single.
	 */
	fun searchTransactions(search: String?,
	                       accountIdList: List<String>,
	                       pagination: Pagination,
	                       fromDate: String?,
	                       toDate: String?,
	                       excludeHideFromInsights: Boolean,
	                       isInferred: Boolean): Single<TransactionListDto>

	fun setNote(transactionId: String, notes: String): Single<NoteDto>

	fun setNote(transactionIds: List<String>, notes: String): Single<NoteDto>

	fun setTransactionAsInternalPayment(transactionId: String, isInternalPayment: Boolean): Completable

	fun setTransactionsAsInternalPayment(transactionIds: List<String>, isInternalPayment: Boolean): Completable

	fun syncTransaction(accountIdList: List<String>): Single<SyncTransactionDto>

	/**
	 * Null arguments leave the matching request field null; flags are built only when applyAll or
	 * isInternalTransfer is given.
	 */
	fun updatePreferences(transactionIds: List<String>,
	                      category: String?,
	                      notes: String?,
	                      tags: List<String>?,
	                      applyAll: Boolean?,
	                      isInternalTransfer: Boolean?): Single<PreferencesUpdateResponseWrapperDto>

	companion object {
		// Values written to TransactionDto.crDrCode: the implementation gives DR to zero or
		// positive amounts and CR to negative ones.
		const val CREDIT_CODE = "CR"
		const val DEBIT_CODE = "DR"
		const val QUERY_PARAM_ACCOUNT_ID = "account-id"
		const val QUERY_PARAM_DONT_COMPUTE = "dont-compute"
		const val QUERY_PARAM_FROM_TRANSACTION_DATE = "from-transaction-date"
		// Key for the page size; the next key carries the status filter, whose value may be
		// several statuses joined.
		const val QUERY_PARAM_FROM_TRANSACTION_LIMIT = "limit"
		const val QUERY_PARAM_FROM_TRANSACTION_POSTED = "status"
		const val QUERY_PARAM_INFERRED = "inferred"
		const val QUERY_PARAM_NEXT_TOKEN = "nextToken"
		const val QUERY_PARAM_OFFSET = "offset"
		const val QUERY_PARAM_OFFSET_CMA = "next_row"
		const val QUERY_PARAM_PENDING_DUAL_AUTH = "pending-dual-auth"
		const val QUERY_PARAM_SCHEDULED = "scheduled"
		const val QUERY_PARAM_SEARCH = "q"
		const val QUERY_PARAM_TO_TRANSACTION_DATE = "to-transaction-date"
		// Request names that label each call for snitchToAnalytics; the implementation passes the
		// same strings as literals, so renaming one here does not change the label it sends.
		const val REQUEST_ADD_ATTACHMENT = "addAttachment"
		const val REQUEST_DELETE_ATTACHMENT = "deleteAttachment"
		const val REQUEST_GET_ATTACHMENT = "getAttachment"
		const val REQUEST_GET_CASH_TRANSACTIONS = "getCashTransactions"
		const val REQUEST_GET_CATEGORIES = "getCategories"
		const val REQUEST_GET_FUTURE_TRANSACTIONS = "getFutureTransactions"
		const val REQUEST_GET_INVESTMENT_TRANSACTIONS = "getInvestmentTransactions"
		const val REQUEST_GET_MERCHANT_DETAILS = "getMerchantDetails"
		const val REQUEST_GET_PAST_TRANSACTIONS = "getPastTransactions"
		const val REQUEST_GET_PAYEE_DETAILS = "getPayeeDetails"
		const val REQUEST_GET_PENDING_PAST_TRANSACTIONS = "getPendingAndPastTransactions"
		const val REQUEST_GET_PENDING_TRANSACTIONS = "getPendingTransactions"
		const val REQUEST_GET_THUMBNAIL_ATTACHMENT = "getThumbnailAttachment"
		const val REQUEST_GET_TRANSACTION = "getTransaction"
		const val REQUEST_GET_TRANSACTION_BY_HREF_ID = "getTransactionByHrefId"
		const val REQUEST_POST_INTERNAL_PAYMENT = "postInternalPaymentStatus"
		const val REQUEST_POST_UPDATE_CATEGORIES = "postUpdateCategories"
		const val REQUEST_SEARCH_TRANSACTIONS = "searchTransactions"
		const val REQUEST_SET_NOTE = "setNote"
		const val REQUEST_SYNC_TRANSACTION = "syncTransaction"
		const val REQUEST_UPDATE_PREFERENCES = "updatePreferences"
		// Values of the status query key: future entries are queried with to_be_processed, settled
		// ones with posted, pending ones with pending.
		const val TRANSACTION_STATUS_FUTURE = "to_be_processed"
		const val TRANSACTION_STATUS_PAST = "posted"
		const val TRANSACTION_STATUS_PENDING = "pending"
	}
}
