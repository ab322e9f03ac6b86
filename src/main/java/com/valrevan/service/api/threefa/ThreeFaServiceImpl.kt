/*
 * Implements ThreeFaService by delegating each call to ThreeFaApi and wrapping the result with
 * BaseService handling. For calls that return data, the API result first goes through
 * toDataOrThrowable and then through snitchToAnalytics, tagged with that call's label from the
 * ThreeFaService companion. The three Completable calls skip toDataOrThrowable and go straight to
 * snitchToAnalytics. Only registerPartyV2 alters its request, writing in the install ID and device
 * type held by the instance. getValrevanThrowable overrides a BaseService member that rebuilds a
 * MacServiceThrowable.
 */
package com.valrevan.service.api.threefa

import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_DEREGISTER_BIOMETRICS
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_FINALIZE_3FA_ACTIVITY
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_FINISH_SESSION
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_GET_3FA_OTP_VERIFICATION_STATUS
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_GET_3FA_VERIFICATION_INIT_STATUS
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_GET_ID_DETAILS
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_GET_SESSION_STATUS
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_INITIATE_3FA_ACTIVITY
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_INITIATE_SESSION
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_MATCH_PARTY_V2
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_PROCESS_ID_DETAILS
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_REGISTER_PARTY_V2
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_RETRIEVE_WHITE_LIST
import com.valrevan.service.api.threefa.ThreeFaService.Companion.REQUEST_TERMINATE_SESSION

import analytics2.Analytics

import com.valrevan.service.api.BaseService
import com.valrevan.service.api.ThreeFaApi
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable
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

/**
 * installId and deviceType are fixed when the object is built, so every registerPartyV2 request
 * sent through one instance carries the same pair. analytics is only forwarded to the BaseService
 * constructor and is not kept as a field here.
 */
class ThreeFaServiceImpl(private val threeFaApi: ThreeFaApi,
                         private val installId: String,
                         private val deviceType: String,
                         analytics: Analytics)
    : BaseService(analytics), ThreeFaService {

    /**
     * Builds a new MacServiceThrowable from the old one's httpStatusCode, errorType, url and
     * message through a scoped with block. Because this overrides a BaseService member, the base
     * class decides when it is invoked.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return with(macServiceThrowableOld) {
            MacServiceThrowable(httpStatusCode, errorType, url, message)
        }
    }

    /**
     * Order matters here: toDataOrThrowable is applied first, so snitchToAnalytics receives its
     * output, including any error it raises, tagged with the initiateSession label. The request is
     * passed through unchanged.
     */
    override fun initiateSession(request: InitiateSessionRequestDto): Single<InitiateSessionResponseDto> =
        threeFaApi.initiateSession(request)
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_INITIATE_SESSION)

    /**
     * This call has no toDataOrThrowable step. The API result goes directly to snitchToAnalytics,
     * and the returned Completable carries no payload, only success or error.
     */
    override fun terminateSession(requestDto: TerminateSessionRequestDto): Completable =
        threeFaApi.terminateSession(requestDto)
            .snitchToAnalytics(REQUEST_TERMINATE_SESSION)

    /**
     * The data-class copy replaces deviceType and installId with the instance's values and keeps
     * every other field from the caller. For example, a request built with any deviceType is sent
     * with the constructor's deviceType instead. The caller's object is not modified.
     */
    override fun registerPartyV2(request: RegisterPartyRequestDto): Single<RegisterPartyResponseDto> =
        threeFaApi.registerPartyV2(request.copy(
            deviceType = deviceType,
            installId = installId
        ))
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_REGISTER_PARTY_V2)

    override fun initiate3faActivity(): Single<Initiate3faActivityResponseDto> =
        threeFaApi.initiate3faActivity()
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_INITIATE_3FA_ACTIVITY)

    override fun finalize3faActivity(): Single<Finalize3faActivityResponseDto> =
        threeFaApi.finalize3faActivity()
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_FINALIZE_3FA_ACTIVITY)

    /**
     * Unlike registerPartyV2, this passes the caller's request to the API exactly as given.
     */
    override fun matchPartyV2(request: MatchPartyRequestDto): Single<MatchPartyResponseDto> =
        threeFaApi.matchPartyV2(request)
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_MATCH_PARTY_V2)

    override fun deregisterBiometrics(): Single<DeregisterBiometricsResponseDto> =
        threeFaApi.deregisterBiometrics()
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_DEREGISTER_BIOMETRICS)

    override fun retrieveWhiteList(request: WhiteListRequestDto): Single<WhiteListResponseDto> =
        threeFaApi.retrieveWhiteList(request)
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_RETRIEVE_WHITE_LIST)

    override fun getSessionStatus(): Single<SessionStatusResponseDto> =
        threeFaApi.getSessionStatus()
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_GET_SESSION_STATUS)

    override fun getThreeFaVerificationStatus(): Single<ThreeFaVerificationStatusResponseDto> =
        threeFaApi.getThreeFaVerificationStatus()
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_GET_3FA_OTP_VERIFICATION_STATUS)

    /**
     * Because its label is an alias, this call and getThreeFaVerificationStatus are tagged with
     * the same string when handed to snitchToAnalytics.
     */
    override fun getThreeFaVerificationInitStatus(): Single<ThreeFaVerificationInitStatusResponseDto> =
        threeFaApi.getThreeFaVerificationInitStatus()
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_GET_3FA_VERIFICATION_INIT_STATUS)

    /**
     * Like terminateSession, this skips toDataOrThrowable, so the Completable from the API is
     * tagged and returned with no unwrapping step.
     */
    override fun processIdDetails(request: ProcessIdDetailsRequestDto): Completable =
        threeFaApi.processIdDetails(request)
            .snitchToAnalytics(REQUEST_PROCESS_ID_DETAILS)

    /**
     * The label passed here is "getIdDetails", not the method name.
     */
    override fun getSessionIdDetails(request: IdDetailsRequestDto): Single<IdDetailsResponseDto> =
        threeFaApi.getSessionIdDetails(request)
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_GET_ID_DETAILS)

    /**
     * This is a Completable with no request body and no toDataOrThrowable step. Only the
     * finishSession label is attached before returning.
     */
    override fun finishSession(): Completable =
        threeFaApi.finishSession()
            .snitchToAnalytics(REQUEST_FINISH_SESSION)
}
