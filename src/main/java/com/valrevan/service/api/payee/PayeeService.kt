/*
 * Declares the payee operations the app runs against the channel API: looking up, adding, listing,
 * editing, deleting and searching payees, plus BSB and biller lookups. Methods with a result
 * return an RxJava Single, while editPayee and deletePayee return a Completable that only reports
 * success or failure. The companion holds the request names that the implementation passes as tags
 * to snitchToAnalytics, the query keys for the payee list call, and error code strings.
 */
package com.valrevan.service.api.payee

import com.valrevan.service.api.payee.model.BillerDto
import com.valrevan.service.api.payee.model.BsbDto
import com.valrevan.service.api.payee.model.PayIdPayeeDtoListWrapper
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payee.model.PayeeDtoListWrapper
import com.valrevan.service.api.payee.model.PayeeLookupResponseDto
import io.reactivex.Completable
import io.reactivex.Single

interface PayeeService {

    /**
     * Each REQUEST_ value is used by PayeeServiceImpl as the label for exactly one operation,
     * except REQUEST_ADD_NEW_PAYEE, which is shared by all three add methods.
     */
    companion object {
        const val REQUEST_LOOKUP_PAYEE = "lookupPayee"
        const val REQUEST_ADD_NEW_PAYEE = "addNewPayee"
        const val REQUEST_GET_PAYEE_LIST = "getPayeeList"
        const val REQUEST_GET_BSB = "getBsb"
        const val REQUEST_GET_BILLER = "getBiller"
        const val REQUEST_EDIT_PAYEE = "postEditPayee"
        const val REQUEST_DELETE_PAYEE = "deletePayee"
        const val REQUEST_POST_SEARCH_PAY_ID_PAYEES = "searchPayIdPayees"

        /**
         * Keys of the query map built by getPayeeList.
         */
        const val QUERY_PARAM_Q = "q"
        const val QUERY_PARAM_SORT = "sort"

        /**
         * The casing differs between groups, and ERROR_CODE_DATA_HOLDER_SERVICE_ERROR and
         * ERROR_CODE_DATAHOLDER_SERVICE_ERROR hold different strings.
         */
        const val ERROR_INVALID_BILLER_CODE = "billerLookupError"
        const val ERROR_INVALID_PAYEE_CRN = "invalidPayeeCRN"
        const val ERROR_DUPLICATE_FOUND = "payeeAlreadyExist"
        const val ERROR_REQUESTED_DATA_NOT_FOUND = "requestedDataNotFound"
        const val ERROR_CODE_OPP_OFFLINE = "oppOffline"
        const val ERROR_CODE_DATA_HOLDER_SERVICE_ERROR = "DATA_HOLDER_SERVICE_ERROR"
        const val ERROR_CODE_NO_RECORD = "NO_RECORD"
        const val ERROR_CODE_ACCOUNT_COULD_NOT_BE_CONFIRMED = "ACCOUNT_COULD_NOT_BE_CONFIRMED"
        const val ERROR_CODE_NOT_COP_SEARCHABLE = "NOT_COP_SEARCHABLE"
        const val ERROR_CODE_ACCOUNT_CLOSED = "ACCOUNT_CLOSED"
        const val ERROR_CODE_DATAHOLDER_SERVICE_ERROR = "DATAHOLDER_SERVICE_ERROR"
        const val ERROR_CODE_COP_SERVICE_ERROR = "COP_SERVICE_ERROR"
        const val ERROR_CODE_NICKNAME_VALIDATION = "kickback_invalidNickname"
        const val ERROR_CODE_TOO_MANY_NO_MATCH_REQUESTS = "TOO_MANY_NO_MATCH_REQUESTS"
        const val ERROR_CODE_TOO_MANY_REQUESTS = "TOO_MANY_REQUESTS"
    }

    /**
     * Lookup Payee
     * bsbCode Payee BSB code
     * accountNumber Payee account number for fund transfer
     * accountName Payee account name for fund transfer
     */
    fun lookupPayee(bsbCode: String, accountNumber: String, accountName: String): Single<PayeeLookupResponseDto>

    /**
     * Add New BPAY Payee
     * crn customer reference number, stored as the payee reference
     */
    fun addNewBpay(billerCode: String, billerShortName: String?, crn: String, nickName: String?, accountId: String?,
                   favourite: Boolean?): Single<PayeeDto>

    /**
     * In PayeeServiceImpl, an empty bsbCode, accountName or accountNumber, or a non-null empty
     * accountId, fails before any request; copLookup is sent with the request.
     */
    fun addNewFundTransferPayee(bsbCode: String, accountName: String, accountNumber: String, accountId: String?,
                                favourite: Boolean?, nickName: String?, copLookup: Boolean?): Single<PayeeDto>

    /**
     * PayeeServiceImpl rejects an empty payId, payIdName or payIdType, or a non-null empty
     * accountId, and stores the payee with payment type "npp".
     */
    fun addNewPayIdPayee(payId: String, payIdName: String, payIdType: String, accountId: String?,
                         favourite: Boolean?, nickName: String?): Single<PayeeDto>

    /**
     * Get Payee list
     */
    fun getPayeeList(): Single<PayeeDtoListWrapper>

    /**
     * PayeeServiceImpl rejects an empty bsbNumber before calling the API.
     */
    fun getBsb(bsbNumber: String): Single<BsbDto>

    /**
     * PayeeServiceImpl rejects an empty billerCode before calling the API.
     */
    fun getBiller(billerCode: String): Single<BillerDto>

    /**
     * PayeeServiceImpl requires payeeDto.id to be non-empty; a null accountId is allowed, an empty
     * one is not.
     */
    fun editPayee(payeeDto: PayeeDto, accountId: String?, copLookup: Boolean?): Completable

    fun deletePayee(payeeDto: PayeeDto): Completable

    /**
     * Results come back with paymentType set to "npp" on each listed payee.
     */
    fun searchPayIdPayees(payId: String): Single<PayIdPayeeDtoListWrapper>
}
