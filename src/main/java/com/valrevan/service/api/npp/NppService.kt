/*
 * Declares the NPP PayId operations, each returning an RxJava Single, together with the
 * request-name strings and action values that NppServiceImpl uses when it makes those calls.
 */
package com.valrevan.service.api.npp

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.npp.model.NppAccountsListDto
import com.valrevan.service.api.npp.model.PayIdAvailabilityRequestDto
import com.valrevan.service.api.npp.model.PayIdAvailabilityResponseDto
import com.valrevan.service.api.npp.model.PayIdListDto
import com.valrevan.service.api.npp.model.RegisterNppResponseDto
import com.valrevan.service.api.npp.model.UpdateNppResponseDto

import io.reactivex.Single

interface NppService : ValrevanService {
    companion object {
        /**
         * Request names that NppServiceImpl passes to snitchToAnalytics, one per method; note that
         * the getPayIds call is tagged getPayIdsV2.
         */
        const val REQUEST_CHECK_PAY_ID_AVAILABILITY = "checkPayIdAvailability"
        const val REQUEST_REGISTER_PAY_ID = "createPayId"
        const val REQUEST_GET_PAY_ID_NAMES = "getPayIdNames"
        const val REQUEST_GET_PAY_IDS = "getPayIdsV2"
        const val REQUEST_GET_NPP_ELIGIBLE_ACCOUNTS = "getNppEligibleAccounts"
        const val REQUEST_POST_PORT_OR_DEREGISTER_PAY_D = "updatePayId"

        /**
         * The action value sent by updatePayId: TRANSFER when isTransfer is true, otherwise CLOSE.
         */
        const val PARAM_CLOSE_PAYID_ACTION = "CLOSE"
        const val PARAM_TRANSFER_PAYID_ACTION = "TRANSFER"
    }

    /**
     * Get list of accounts which are NPP enabled.
     */
    fun getNppEligibleAccounts(): Single<NppAccountsListDto>
    fun createPayId(payId:String, type:String, resourceId:String, accountName:String, payIdName:String, rsaToken:String?): Single<RegisterNppResponseDto>
    fun checkPayIdAvailability(payIdList:List<PayIdAvailabilityRequestDto>): Single<List<PayIdAvailabilityResponseDto>>
    /**
     * A null or blank resourceId asks for all PayId names instead of those linked to one resource.
     */
    fun getPayIdNames(resourceId: String?): Single<List<String>>
    fun getPayIds(): Single<PayIdListDto>
    /**
     * isTransfer chooses between transferring and closing the PayId within the same request.
     */
    fun updatePayId(encryptedPayId: String, payIdType: String, resourceId: String, isTransfer: Boolean, rsaToken: String?): Single<UpdateNppResponseDto>

}
