/*
 * Implements TwoFaService over ChannelServicesAPI, with the API and analytics handed to
 * BaseChannelService. Most calls follow one pipeline: pass the rsaToken and the current
 * MeltaTecSdk session id to the API, unwrap the response with toDataOrThrowable, then call
 * snitchToAnalytics with a request name from the TwoFaService companion. The registration calls
 * first validate their input and return an error stream without calling the API.
 * getValrevanThrowable overrides a BaseChannelService hook with a field-by-field copy.
 */
package com.valrevan.service.api.twofa

import com.valrevan.service.api.twofa.TwoFaService.Companion.MOBILE_TOKEN_TYPE
import com.valrevan.service.api.twofa.TwoFaService.Companion.REQUEST_GET_TWO_FA_REGISTRATION_QUESTIONS
import com.valrevan.service.api.twofa.TwoFaService.Companion.REQUEST_POST_TWO_FA_MOBILE_VERIFICATION
import com.valrevan.service.api.twofa.TwoFaService.Companion.REQUEST_POST_TWO_FA_MOBILE_VERIFICATION_FOR_REGISTERED_DEVICE
import com.valrevan.service.api.twofa.TwoFaService.Companion.REQUEST_POST_TWO_FA_RESEND_MOBILE_TOKEN
import com.valrevan.service.api.twofa.TwoFaService.Companion.REQUEST_POST_USER_TWO_FA_REGISTRATION
import com.valrevan.service.api.twofa.TwoFaService.Companion.REQUEST_RESEND_SECURE_CODE

import analytics2.Analytics

import app.analytics5.MeltaTecSdk

import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.twofa.model.SecureCodeDto
import com.valrevan.service.api.twofa.model.SmsCodeDto
import com.valrevan.service.api.twofa.model.TwoFaQuestionDto
import com.valrevan.service.api.twofa.model.TwoFaQuestionPoolDto
import com.valrevan.service.api.twofa.model.TwoFaRegistrationRequestDto
import com.valrevan.service.api.twofa.model.TwoFaTokenDto
import com.valrevan.service.api.twofa.model.TwoFaVerificationTokenDto

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Both constructor values go straight to BaseChannelService, and each method reads
 * channelServicesAPI from there.
 */
class TwoFaServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics) : BaseChannelService(channelServicesAPI, analytics), TwoFaService {

    /**
     * Copies status code, error type, url and message into a new MacServiceThrowable. It never
     * returns null.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
                macServiceThrowableOld.httpStatusCode,
                macServiceThrowableOld.errorType,
                macServiceThrowableOld.url,
                macServiceThrowableOld.message)
    }

    override fun getTwoFaRegistrationQuestionPool(rsaToken: String?, brand: String): Single<TwoFaQuestionPoolDto> {
        // The session id is read when this method runs, not when the Single is subscribed, so a
        // Single built now and subscribed later still carries the id current at creation.
        return channelServicesAPI.getTwoFaRegistrationQuestions(rsaToken, MeltaTecSdk.getSessionId(), brand)
                .toDataOrThrowable()
                .snitchToAnalytics(REQUEST_GET_TWO_FA_REGISTRATION_QUESTIONS)
    }

    override fun postResendTwoFaToken(rsaToken: String?, token: TwoFaTokenDto): Single<TwoFaTokenDto> {
        // The caller's token DTO is forwarded as is, with no checks.
        return channelServicesAPI.postResendTwoFaToken(rsaToken, MeltaTecSdk.getSessionId(), token)
                .toDataOrThrowable()
                .snitchToAnalytics(REQUEST_POST_TWO_FA_RESEND_MOBILE_TOKEN)
    }

    override fun postTwoFactorMobileRegistration(rsaToken: String?, mobile: String): Single<TwoFaTokenDto> {
        // Only an empty string is rejected; a whitespace-only number such as "  " passes, whereas
        // postTwoFactorUserRegistration uses isBlank. The failure comes back as an error Single
        // rather than being thrown, so it reaches the subscriber's onError.
        if (mobile.isEmpty()) {
            return Single.error<TwoFaTokenDto>(MacServiceThrowable("mobile number cannot be empty"))
        }

        // The request body carries only the mobile type and the number.
        val twoFaMobileVerificationDto = TwoFaTokenDto()
        twoFaMobileVerificationDto.type = MOBILE_TOKEN_TYPE
        twoFaMobileVerificationDto.mobileNumber = mobile

        // Registration goes through the verification endpoint and is tagged with the verification
        // request name; it differs from postTwoFactorMobileVerification only in that the DTO is
        // built here.
        return channelServicesAPI.postTwoFactorMobileVerification(rsaToken, MeltaTecSdk.getSessionId(), twoFaMobileVerificationDto)
                .toDataOrThrowable()
                .snitchToAnalytics(REQUEST_POST_TWO_FA_MOBILE_VERIFICATION)
    }

    override fun postTwoFactorMobileVerification(
        rsaToken: String?, tokenDto: TwoFaTokenDto
    ): Single<TwoFaTokenDto> {

        return channelServicesAPI.postTwoFactorMobileVerification(rsaToken, MeltaTecSdk.getSessionId(), tokenDto)
                .toDataOrThrowable()
                .snitchToAnalytics(REQUEST_POST_TWO_FA_MOBILE_VERIFICATION)
    }

    override fun postTwoFactorMobileVerificationForRegisteredDevice(
        rsaToken: String?,
        tokenDto: TwoFaVerificationTokenDto
    ): Single<String> {
        // A null state in the response data becomes "UNKNOWN", so subscribers always receive a
        // non-null String.
        return channelServicesAPI.postTwoFaMobileVerificationForRegisteredDevice(rsaToken, MeltaTecSdk.getSessionId(), tokenDto)
            .toDataOrThrowable()
            .map { data -> data.state ?: "UNKNOWN" }
            .snitchToAnalytics(REQUEST_POST_TWO_FA_MOBILE_VERIFICATION_FOR_REGISTERED_DEVICE)
    }

    override fun postTwoFactorUserRegistration(
        rsaToken: String?,
        mobileNumber: String,
        questions: List<TwoFaQuestionDto>,
        installationId: String
    ): Completable {
        // isBlank rejects both empty and whitespace-only numbers. The checks run in order, so an
        // empty number together with an empty question list reports only the mobile number error.
        if (mobileNumber.isBlank()) {
            return Completable.error(MacServiceThrowable("mobile number cannot be empty"))
        }
        // Only the list's emptiness is checked; the individual questions and answers are not
        // inspected.
        if (questions.isEmpty()) {
            return Completable.error(MacServiceThrowable("questions and answers cannot be empty"))
        }

        // installationId is copied without any check, so an empty value is sent as is.
        val twoFaRegistrationRequestDto = TwoFaRegistrationRequestDto()
        twoFaRegistrationRequestDto.mobileNumber = mobileNumber
        twoFaRegistrationRequestDto.questionAndAnswers = questions
        twoFaRegistrationRequestDto.installationId = installationId

        // The API result is tagged and returned directly, without toDataOrThrowable.
        return channelServicesAPI.postTwoFactorUserRegistration(rsaToken, MeltaTecSdk.getSessionId(), twoFaRegistrationRequestDto)
                .snitchToAnalytics(REQUEST_POST_USER_TWO_FA_REGISTRATION)
    }

    override fun resendSecureCode(id: String): Single<SecureCodeDto> {
        // The id is the only field set on the request body, and the unwrapped SecureCodeDto is
        // emitted.
        val smsCodeDto = SmsCodeDto()
        smsCodeDto.id = id
        // This is the only request sent without rsaToken or MeltaTecSdk.getSessionId().
        return channelServicesAPI.postResendSecureCode(smsCodeDto)
                .toDataOrThrowable()
                .snitchToAnalytics(REQUEST_RESEND_SECURE_CODE)
    }

}
