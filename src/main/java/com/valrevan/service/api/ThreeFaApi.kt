package com.valrevan.service.api

import Wx.a_2
import Wx.f_2
import Wx.o_2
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
import fu.b_2
import fu.v_2

/**
 * Endpoints for onboarding checks, party registration and matching, biometric sessions and device
 * 3FA verification.
 */
interface ThreeFaApi {

    @o_2("api/v2/ntb/register")
    fun registerPartyV2(
            @a_2 requestDto: RegisterPartyRequestDto
    ): v_2<RegisterPartyResponseWrapper>

    @o_2("api/user-onboarding/v2/pre-onboarding-checks")
    fun retrieveWhiteList(
            @a_2 requestDto: WhiteListRequestDto
    ): v_2<WhiteListResponseWrapper>

    @o_2("api/user-onboarding/v2/parties/match-verify")
    fun matchPartyV2(
            @a_2 requestDto: MatchPartyRequestDto
    ): v_2<MatchPartyResponseWrapper>

    @o_2("api/biom/v1/initiate-session")
    fun initiateSession(
            @a_2 initiateSessionRequestDto: InitiateSessionRequestDto
    ): v_2<InitiateSessionResponseWrapper>

    @o_2("api/biom/v1/get-id-details")
    fun getSessionIdDetails(
            @a_2 idDetailsRequestDto: IdDetailsRequestDto
    ): v_2<IdDetailsResponseWrapper>

    /**
     * Unlike most calls here, this one declares no response wrapper.
     */
    @o_2("api/biom/v1/process-id-details")
    fun processIdDetails(
            @a_2 processIdDetailsRequestDto: ProcessIdDetailsRequestDto
    ): b_2

    /**
     * Sends no request parameter. The session is not identified by any argument here.
     */
    @o_2("api/biom/v1/finish-session")
    fun finishSession(): b_2

    /**
     * Like the other biom/v1 calls, this path has no leading slash, while the 3FA paths below
     * start with one.
     */
    @o_2("api/biom/v1/terminate-session")
    fun terminateSession(
            @a_2 requestDto: TerminateSessionRequestDto
    ): b_2

    @o_2("api/biom/v1/get-session-status")
    fun getSessionStatus(): v_2<SessionStatusResponseWrapper>

    @o_2("api/biom/v1/deregister")
    fun deregisterBiometrics(): v_2<DeregisterBiometricsResponseWrapper>

    /**
     * Uses the same annotation and path as getThreeFaVerificationStatus. The same endpoint is read
     * into two different wrappers.
     */
    @f_2("/api/v1/core/device/3fa/verification")
    fun getThreeFaVerificationInitStatus(): v_2<ThreeFaVerificationInitStatusResponseWrapper>

    @f_2("/api/v1/core/device/3fa/verification")
    fun getThreeFaVerificationStatus(): v_2<ThreeFaVerificationStatusResponseWrapper>

    /**
     * Neither initiate nor finalize takes any arguments.
     */
    @o_2("/api/v1/core/device/3fa/verification/initiate")
    fun initiate3faActivity(): v_2<Initiate3faActivityResponseWrapper>

    @o_2("/api/v1/core/device/3fa/verification/finalize")
    fun finalize3faActivity(): v_2<Finalize3faActivityResponseWrapper>

}
