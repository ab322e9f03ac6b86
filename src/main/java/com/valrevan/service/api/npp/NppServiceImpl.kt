/*
 * Implements NppService on channelServicesAPI, and every request method follows one path: build a
 * request body or pick an endpoint, call channelServicesAPI, unwrap the reply with
 * toDataOrThrowable, then tag the resulting Single through snitchToAnalytics with the matching
 * request-name constant from NppService. The two calls that change PayIds, createPayId and
 * updatePayId, also send the optional rsaToken and the MeltaTecSdk session id.
 * getValrevanThrowable overrides a BaseChannelService hook by rebuilding the given
 * MacServiceThrowable.
 */
package com.valrevan.service.api.npp

import analytics2.Analytics

import app.analytics5.MeltaTecSdk

import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.npp.model.NppAccountsListDto
import com.valrevan.service.api.npp.model.PayIdActionRequestDto
import com.valrevan.service.api.npp.model.PayIdAvailabilityListResponseDtoWrapper
import com.valrevan.service.api.npp.model.PayIdAvailabilityRequestDto
import com.valrevan.service.api.npp.model.PayIdAvailabilityResponseDto
import com.valrevan.service.api.npp.model.PayIdListDto
import com.valrevan.service.api.npp.model.RegisterNppRequestDto
import com.valrevan.service.api.npp.model.RegisterNppResponseDto
import com.valrevan.service.api.npp.model.UpdateNppResponseDto

import io.reactivex.Single

class NppServiceImpl(channelServicesAPI: ChannelServicesAPI
                     , analytics: Analytics
) : BaseChannelService(channelServicesAPI, analytics),NppService {

    override fun checkPayIdAvailability(payIdList: List<PayIdAvailabilityRequestDto>): Single<List<PayIdAvailabilityResponseDto>> {
        // The request list is sent inside a PayIdAvailabilityListResponseDtoWrapper, which setData
        // fills before the call is built.
        val body = PayIdAvailabilityListResponseDtoWrapper()
        body.setData(payIdList)

        val res = channelServicesAPI.checkPayIdListAvailabilities(body)
        return res.toDataOrThrowable().snitchToAnalytics(NppService.REQUEST_CHECK_PAY_ID_AVAILABILITY)
    }

    override fun createPayId(payId:String, type:String, resourceId:String, accountName:String, payIdName:String, rsaToken:String?): Single<RegisterNppResponseDto> {
        val requestBody = RegisterNppRequestDto(payId,type, resourceId, accountName, payIdName)
        // The rsaToken goes through unchanged, even when null. The MeltaTec session id is read on
        // every call rather than cached.
        return channelServicesAPI.registerPayId(rsaToken,MeltaTecSdk.getSessionId(),requestBody).
        toDataOrThrowable().
        snitchToAnalytics(NppService.REQUEST_REGISTER_PAY_ID)
    }

    /**
     * Returns a new MacServiceThrowable built from four values of the given one: httpStatusCode,
     * errorType, url and message.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode,macServiceThrowableOld.errorType,macServiceThrowableOld.url,macServiceThrowableOld.message)
    }

    override fun getNppEligibleAccounts(): Single<NppAccountsListDto> {
        return channelServicesAPI.getNppEligibleAccounts().
        toDataOrThrowable().
        snitchToAnalytics(NppService.REQUEST_GET_NPP_ELIGIBLE_ACCOUNTS)
    }

    override fun getPayIdNames(resourceId: String?): Single<List<String>> {
        // isNullOrBlank routes null, empty and whitespace-only ids such as " " to the unfiltered
        // getPayIdNames endpoint, and any other id to getPayIdNamesByResourceId. The contract on
        // isNullOrBlank lets resourceId be used as non-null in that branch.
        val single = if(resourceId.isNullOrBlank())
            channelServicesAPI.getPayIdNames()
        else
            channelServicesAPI.getPayIdNamesByResourceId(resourceId)

        return single.
        toDataOrThrowable().
        snitchToAnalytics(NppService.REQUEST_GET_PAY_ID_NAMES)
    }

    override fun getPayIds(): Single<PayIdListDto> {
        return channelServicesAPI.getPayIds().
        toDataOrThrowable().
        snitchToAnalytics(NppService.REQUEST_GET_PAY_IDS)
    }

    override fun updatePayId(encryptedPayId: String, payIdType: String, resourceId: String,isTransfer:Boolean,rsaToken:String?): Single<UpdateNppResponseDto> {
        // isTransfer = true yields action TRANSFER and false yields CLOSE, so a single endpoint
        // handles both transferring and closing a PayId.
        val actionType = if (isTransfer) NppService.PARAM_TRANSFER_PAYID_ACTION else NppService.PARAM_CLOSE_PAYID_ACTION
        val requestBody = PayIdActionRequestDto(encryptedPayId, payIdType, resourceId,actionType)
        // As in createPayId, rsaToken is forwarded unchanged and the session id is read anew for
        // this call.
        return channelServicesAPI.updatePayId(rsaToken, MeltaTecSdk.getSessionId(), requestBody)
            .toDataOrThrowable()
            .snitchToAnalytics(NppService.REQUEST_POST_PORT_OR_DEREGISTER_PAY_D)
    }
}
