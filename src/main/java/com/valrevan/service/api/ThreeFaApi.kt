/*
 * Declares the HTTP endpoints for onboarding, biometric sessions and three-factor device
 * verification as a Retrofit interface, with one method per call. Single methods emit the parsed
 * response wrapper once, while Completable methods only signal success or failure and ignore any
 * body. Request payloads travel as serialized bodies through @Body, and methods without parameters
 * send no body.
 */
package com.valrevan.service.api

import com.valrevan.service.api.threefa.model.DeregisterBiometricsResponseWrapper
import com.valrevan.service.api.threefa.model.Finalize3faActivityResponseWrapper
import com.valrevan.service.api.threefa.model.IdDetailsRequestDto
import com.valrevan.service.api.threefa.model.IdDetailsResponseWrapper
import com.valrevan.service.api.threefa.model.Initiate3faActivityResponseWrapper
import com.valrevan.service.api.threefa.model.InitiateSessionRequestDto
import com.valrevan.service.api.threefa.model.InitiateSessionResponseWrapper
import com.valrevan.service.api.threefa.model.MatchPartyRequestDto
import com.valrevan.service.api.threefa.model.MatchPartyResponseWrapper
import com.valrevan.service.api.threefa.model.ProcessIdDetailsRequestDto
import com.valrevan.service.api.threefa.model.RegisterPartyRequestDto
import com.valrevan.service.api.threefa.model.RegisterPartyResponseWrapper
import com.valrevan.service.api.threefa.model.SessionStatusResponseWrapper
import com.valrevan.service.api.threefa.model.TerminateSessionRequestDto
import com.valrevan.service.api.threefa.model.ThreeFaVerificationInitStatusResponseWrapper
import com.valrevan.service.api.threefa.model.ThreeFaVerificationStatusResponseWrapper
import com.valrevan.service.api.threefa.model.WhiteListRequestDto
import com.valrevan.service.api.threefa.model.WhiteListResponseWrapper
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ThreeFaApi {

    /**
     * Relative paths like this one resolve against the base URL, while paths starting with a
     * slash, such as the device verification ones below, resolve from the host root.
     */
    @POST("api/v2/ntb/register")
    fun registerPartyV2(
            @Body requestDto: RegisterPartyRequestDto
    ): Single<RegisterPartyResponseWrapper>

    @POST("api/user-onboarding/v2/pre-onboarding-checks")
    fun retrieveWhiteList(
            @Body requestDto: WhiteListRequestDto
    ): Single<WhiteListResponseWrapper>

    @POST("api/user-onboarding/v2/parties/match-verify")
    fun matchPartyV2(
            @Body requestDto: MatchPartyRequestDto
    ): Single<MatchPartyResponseWrapper>

    /**
     * The initiate, get-id-details, process-id-details, finish and terminate calls share the
     * api/biom/v1 prefix.
     */
    @POST("api/biom/v1/initiate-session")
    fun initiateSession(
            @Body initiateSessionRequestDto: InitiateSessionRequestDto
    ): Single<InitiateSessionResponseWrapper>

    @POST("api/biom/v1/get-id-details")
    fun getSessionIdDetails(
            @Body idDetailsRequestDto: IdDetailsRequestDto
    ): Single<IdDetailsResponseWrapper>

    @POST("api/biom/v1/process-id-details")
    fun processIdDetails(
            @Body processIdDetailsRequestDto: ProcessIdDetailsRequestDto
    ): Completable

    @POST("api/biom/v1/finish-session")
    fun finishSession(): Completable

    @POST("api/biom/v1/terminate-session")
    fun terminateSession(
            @Body requestDto: TerminateSessionRequestDto
    ): Completable

    /**
     * Reads status over POST, as do the other biometric calls, and sends no request body.
     */
    @POST("api/biom/v1/get-session-status")
    fun getSessionStatus(): Single<SessionStatusResponseWrapper>

    @POST("api/biom/v1/deregister")
    fun deregisterBiometrics(): Single<DeregisterBiometricsResponseWrapper>

    /**
     * This method and the next issue the same GET on the same path; they differ only in the
     * wrapper type the response body is parsed into.
     */
    @GET("/api/v1/core/device/3fa/verification")
    fun getThreeFaVerificationInitStatus(): Single<ThreeFaVerificationInitStatusResponseWrapper>

    @GET("/api/v1/core/device/3fa/verification")
    fun getThreeFaVerificationStatus(): Single<ThreeFaVerificationStatusResponseWrapper>

    /**
     * Initiate and finalize are separate POSTs on sibling paths under the verification resource.
     */
    @POST("/api/v1/core/device/3fa/verification/initiate")
    fun initiate3faActivity(): Single<Initiate3faActivityResponseWrapper>

    @POST("/api/v1/core/device/3fa/verification/finalize")
    fun finalize3faActivity(): Single<Finalize3faActivityResponseWrapper>

}
