/*
 * Implements PayeeService on ChannelServicesAPI, with BaseChannelService supplying
 * snitchToAnalytics and the throwable hook. Most methods first validate their string inputs and,
 * on the first empty one, return an error Single or Completable without making a request.
 * Otherwise they fill a PayeeDto or request DTO, call the API, unwrap wrapped responses with
 * toDataOrThrowable, and tag the stream with a request name from PayeeService. The class keeps no
 * state besides what its constructor passes to the base class, so calls do not depend on each
 * other.
 */
package com.valrevan.service.api.payee

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.payee.model.BillerDto
import com.valrevan.service.api.payee.model.BsbDto
import com.valrevan.service.api.payee.model.LookupPayeeRequestDto
import com.valrevan.service.api.payee.model.PayIdPayeeDtoListWrapper
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payee.model.PayeeDtoListWrapper
import com.valrevan.service.api.payee.model.PayeeLookupResponseDto
import com.valrevan.service.api.payee.model.SearchPayIdPayeeDto
import java.util.HashMap
import io.reactivex.Completable
import io.reactivex.Single

class PayeeServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics) :
        BaseChannelService(channelServicesAPI, analytics), PayeeService {

    /**
     * Only the status code, error type, url and message are copied into the new instance.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        // Rebuilds the throwable manually from the fields of the old one.
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode,
                macServiceThrowableOld.errorType,
                macServiceThrowableOld.url,
                macServiceThrowableOld.message)
    }

    /**
     * Get Payee list
     */
    override fun getPayeeList(): Single<PayeeDtoListWrapper> {
        // The request carries q=frequency and sort=-frequency.
        val queryMap = HashMap<String, String>()
        queryMap[PayeeService.QUERY_PARAM_Q] = "frequency"
        queryMap[PayeeService.QUERY_PARAM_SORT] = "-frequency"
        // Unlike the other lookups, the result is not passed through toDataOrThrowable, so
        // getPayees must already emit the wrapper type.
        val snitchToAnalytics = channelServicesAPI.getPayees(queryMap).snitchToAnalytics(PayeeService.REQUEST_GET_PAYEE_LIST)
        return snitchToAnalytics
    }

    override fun lookupPayee(bsbCode: String, accountNumber: String, accountName: String):
            Single<PayeeLookupResponseDto> {
        // The caller's accountName is sent in the payeeName field.
        val lookupPayeeDto = LookupPayeeRequestDto(bsb = bsbCode, accountNumber = accountNumber,
                payeeName = accountName)
        val snitchToAnalytics = channelServicesAPI.lookupPayee(lookupPayeeDto)
                .toDataOrThrowable()
                .snitchToAnalytics(PayeeService.REQUEST_LOOKUP_PAYEE)
        return snitchToAnalytics
    }

    override fun addNewBpay(billerCode: String, billerShortName: String?, crn: String, nickName: String?,
                            accountId: String?, favourite: Boolean?): Single<PayeeDto> {
        // Checks run in order and the first match wins; with billerCode "" and crn "", the error
        // names billerCode. A null accountId passes, and only an empty one is rejected.
        when {
            billerCode.isEmpty() -> return Single.error(MacServiceThrowable("billerCode cannot be empty"))
            crn.isEmpty() -> return Single.error(MacServiceThrowable("crn cannot be empty"))
            accountId?.isEmpty() == true -> return Single.error(MacServiceThrowable("accountId cannot be empty"))
        }
        val payeeDto = PayeeDto()
        payeeDto.billerCode = billerCode
        payeeDto.reference = crn
        payeeDto.favourite = favourite
        payeeDto.nickname = nickName

        // This is default value for description, if there is no nick name
        payeeDto.description = when {
            nickName.isNullOrEmpty() -> when {
                billerShortName == null -> "New Biller"
                else -> billerShortName
            }
            else -> nickName
        }
        payeeDto.paymentType = "bpay"
        payeeDto.shortName = billerShortName
        // BPAY sends null for copLookup. The map writes crn back into reference on the returned
        // DTO, so callers see the value they entered whatever the server echoes.
        val snitchToAnalytics = channelServicesAPI.postNewPayee(accountId, payeeDto, null)
                .toDataOrThrowable().map {
                    it.reference = crn
                    it
                }
                .snitchToAnalytics(PayeeService.REQUEST_ADD_NEW_PAYEE)
        return snitchToAnalytics
    }

    /**
     * Add New fund transfer Payee
     */
    override fun addNewFundTransferPayee(
        bsbCode: String,
        accountName: String,
        accountNumber: String,
        accountId: String?,
        favourite: Boolean?,
        nickName: String?,
        copLookup: Boolean?
    ): Single<PayeeDto> {
        // Same ordered validation as addNewBpay: the first empty field decides the error, and a
        // null accountId is accepted.
        when {
            bsbCode.isEmpty() -> return Single.error(MacServiceThrowable("bsb cannot be empty"))
            accountName.isEmpty() -> return Single.error(MacServiceThrowable("accountName cannot be empty"))
            accountNumber.isEmpty() -> return Single.error(MacServiceThrowable("accountNumber cannot be empty"))
            accountId?.isEmpty() == true -> return Single.error(MacServiceThrowable("accountId cannot be empty"))
        }

        val payeeDto = PayeeDto()

        payeeDto.bsb = bsbCode
        payeeDto.accountName = accountName
        payeeDto.accountNumber = accountNumber
        // This and editPayee are the only calls that forward copLookup.
        payeeDto.paymentType = "funds_transfer"
        payeeDto.favourite = favourite
        payeeDto.nickname = nickName
        val snitchToAnalytics = channelServicesAPI.postNewPayee(accountId, payeeDto, copLookup)
                .toDataOrThrowable()
                .snitchToAnalytics(PayeeService.REQUEST_ADD_NEW_PAYEE)

        return snitchToAnalytics
    }

    override fun addNewPayIdPayee(
        payId: String,
        payIdName: String,
        payIdType: String,
        accountId: String?,
        favourite: Boolean?,
        nickName: String?
    ): Single<PayeeDto> {
        // Validated in declaration order; a null accountId is accepted, an empty one is rejected.
        when {
            payId.isEmpty() -> return Single.error(MacServiceThrowable("payId cannot be empty"))
            payIdName.isEmpty() -> return Single.error(MacServiceThrowable("payIdName cannot be empty"))
            payIdType.isEmpty() -> return Single.error(MacServiceThrowable("payIdType cannot be empty"))
            accountId?.isEmpty() == true -> return Single.error(MacServiceThrowable("accountId cannot be empty"))
        }

        val payeeDto = PayeeDto()

        payeeDto.payId = payId
        payeeDto.payIdName = payIdName
        payeeDto.payIdType = payIdType
        payeeDto.paymentType = "npp"
        payeeDto.favourite = favourite
        payeeDto.nickname = nickName
        // PayID payees send null for copLookup.
        val snitchToAnalytics = channelServicesAPI.postNewPayee(accountId, payeeDto, null)
            .toDataOrThrowable()
            .snitchToAnalytics(PayeeService.REQUEST_ADD_NEW_PAYEE)

        return snitchToAnalytics
    }

    override fun getBsb(bsbNumber: String): Single<BsbDto> {
        if (bsbNumber.isEmpty()) {
            return Single.error(MacServiceThrowable("bsb cannot be empty"))
        }
        val snitchToAnalytics = channelServicesAPI.getBsb(bsbNumber)
                .toDataOrThrowable()
                .snitchToAnalytics(PayeeService.REQUEST_GET_BSB)
        return snitchToAnalytics
    }

    override fun getBiller(billerCode: String): Single<BillerDto> {
        if (billerCode.isEmpty()) {
            return Single.error(MacServiceThrowable("billerCode cannot be empty"))
        }
        val snitchToAnalytics = channelServicesAPI.getBiller(billerCode)
                .toDataOrThrowable()
                .snitchToAnalytics(PayeeService.REQUEST_GET_BILLER)
        return snitchToAnalytics
    }

    override fun editPayee(payeeDto: PayeeDto, accountId: String?, copLookup: Boolean?): Completable {
        when {
            // Both a null and an empty id are rejected, because the id is used to address the edit
            // request.
            payeeDto.id.isNullOrEmpty() -> return Completable.error(MacServiceThrowable("payee id cannot be null or empty"))
            accountId?.isEmpty() == true -> return Completable.error(MacServiceThrowable("accountId cannot empty"))
        }
        // The Completable from postEditPayee is tagged directly, with no toDataOrThrowable step.
        val snitchToAnalytics = channelServicesAPI.postEditPayee(payeeDto.id, accountId,
                payeeDto, copLookup).snitchToAnalytics(PayeeService.REQUEST_EDIT_PAYEE)
        return snitchToAnalytics
    }

    override fun deletePayee(payeeDto: PayeeDto): Completable {
        // Unlike editPayee, no local check is made here; payeeDto.id and the whole DTO go straight
        // to postDeletePayee.
        val snitchToAnalytics = channelServicesAPI.postDeletePayee(payeeDto.id, payeeDto)
                .snitchToAnalytics(PayeeService.REQUEST_DELETE_PAYEE)
        return snitchToAnalytics
    }

    override fun searchPayIdPayees(payId: String): Single<PayIdPayeeDtoListWrapper> {
        // The map sets paymentType to "npp" on each returned payee so they match payees created by
        // addNewPayIdPayee. If payIdPayeeDtoList is null, the wrapper passes through unchanged. No
        // empty check is made on payId.
        return channelServicesAPI.searchPayIdPayees(SearchPayIdPayeeDto(payId))
            .map { payIdPayeeDtoListWrapper -> payIdPayeeDtoListWrapper.apply { payIdPayeeDtoList?.forEach { it.paymentType = "npp" } } }
            .snitchToAnalytics(PayeeService.REQUEST_POST_SEARCH_PAY_ID_PAYEES)
    }
}
