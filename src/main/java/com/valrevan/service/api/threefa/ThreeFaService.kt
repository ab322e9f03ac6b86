/*
 * Declares the asynchronous contract for a multi-step verification flow: opening, closing,
 * finishing and polling a session, registering and matching a party, removing biometrics, starting
 * and finalizing an activity, fetching a white list, and sending or reading ID details. Calls that
 * produce data return an RxJava Single, which emits one response object or an error. Calls with no
 * result return a Completable, which only signals completion or failure. The companion holds one
 * string label per call, and the implementation passes that label to its analytics step.
 */
package com.valrevan.service.api.threefa

import com.valrevan.service.api.threefa.model.DeregisterBiometricsResponseDto
import com.valrevan.service.api.threefa.model.Finalize3faActivityResponseDto
import com.valrevan.service.api.threefa.model.IdDetailsRequestDto
import com.valrevan.service.api.threefa.model.IdDetailsResponseDto
import com.valrevan.service.api.threefa.model.Initiate3faActivityResponseDto
import com.valrevan.service.api.threefa.model.InitiateSessionRequestDto
import com.valrevan.service.api.threefa.model.InitiateSessionResponseDto
import com.valrevan.service.api.threefa.model.MatchPartyRequestDto
import com.valrevan.service.api.threefa.model.MatchPartyResponseDto
import com.valrevan.service.api.threefa.model.ProcessIdDetailsRequestDto
import com.valrevan.service.api.threefa.model.RegisterPartyRequestDto
import com.valrevan.service.api.threefa.model.RegisterPartyResponseDto
import com.valrevan.service.api.threefa.model.SessionStatusResponseDto
import com.valrevan.service.api.threefa.model.TerminateSessionRequestDto
import com.valrevan.service.api.threefa.model.ThreeFaVerificationInitStatusResponseDto
import com.valrevan.service.api.threefa.model.ThreeFaVerificationStatusResponseDto
import com.valrevan.service.api.threefa.model.WhiteListRequestDto
import com.valrevan.service.api.threefa.model.WhiteListResponseDto

import io.reactivex.Completable
import io.reactivex.Single

interface ThreeFaService {

    fun initiateSession(request: InitiateSessionRequestDto): Single<InitiateSessionResponseDto>
    fun terminateSession(requestDto: TerminateSessionRequestDto): Completable

    fun registerPartyV2(request: RegisterPartyRequestDto): Single<RegisterPartyResponseDto>
    /**
     * The no-argument calls here, and those below, take no session or party identifier as a
     * parameter, so callers cannot pick the target through this interface.
     */
    fun initiate3faActivity(): Single<Initiate3faActivityResponseDto>
    fun finalize3faActivity(): Single<Finalize3faActivityResponseDto>
    fun matchPartyV2(request: MatchPartyRequestDto): Single<MatchPartyResponseDto>
    fun deregisterBiometrics(): Single<DeregisterBiometricsResponseDto>
    fun retrieveWhiteList(request: WhiteListRequestDto): Single<WhiteListResponseDto>
    fun getSessionStatus(): Single<SessionStatusResponseDto>
    fun getThreeFaVerificationStatus(): Single<ThreeFaVerificationStatusResponseDto>
    fun getThreeFaVerificationInitStatus(): Single<ThreeFaVerificationInitStatusResponseDto>
    fun processIdDetails(request: ProcessIdDetailsRequestDto): Completable
    fun getSessionIdDetails(request: IdDetailsRequestDto): Single<IdDetailsResponseDto>
    fun finishSession(): Completable

    /**
     * Labels are compile-time constants so ThreeFaServiceImpl can import them directly. Each one
     * is handed to snitchToAnalytics by the method of the same purpose.
     */
    companion object {

        const val REQUEST_REGISTER_PARTY_V2 = "registerPartyV2"
        const val REQUEST_INITIATE_SESSION = "initiateSession"
        const val REQUEST_TERMINATE_SESSION = "terminateSession"
        const val REQUEST_INITIATE_3FA_ACTIVITY = "initiate3faActivity"
        const val REQUEST_FINALIZE_3FA_ACTIVITY = "finalize3faActivity"
        const val REQUEST_MATCH_PARTY_V2 = "matchPartyV2"
        const val REQUEST_DEREGISTER_BIOMETRICS = "deregisterBiometrics"
        const val REQUEST_RETRIEVE_WHITE_LIST = "retrieveWhiteList"
        const val REQUEST_GET_SESSION_STATUS = "getSessionStatus"
        const val REQUEST_GET_3FA_OTP_VERIFICATION_STATUS = "getThreeFaVerificationStatus"
        /**
         * This label is an alias for the verification-status label rather than a string of its
         * own, so both status calls pass the identical text "getThreeFaVerificationStatus".
         */
        const val REQUEST_GET_3FA_VERIFICATION_INIT_STATUS = REQUEST_GET_3FA_OTP_VERIFICATION_STATUS
        const val REQUEST_PROCESS_ID_DETAILS = "processIdDetails"
        /**
         * The label text is "getIdDetails", while the method is getSessionIdDetails, so renaming
         * the method leaves this label unchanged.
         */
        const val REQUEST_GET_ID_DETAILS = "getIdDetails"
        const val REQUEST_FINISH_SESSION = "finishSession"

    }

}
