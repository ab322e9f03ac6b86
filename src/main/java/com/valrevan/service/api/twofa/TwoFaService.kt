/*
 * Declares the two-factor calls: fetching a registration question pool, registering and verifying
 * a mobile number, verifying for a registered device, resending a token or secure code, and
 * registering the user with answered questions. Every call except resendSecureCode takes a
 * nullable rsaToken first. The companion holds the request names that TwoFaServiceImpl passes to
 * snitchToAnalytics for each call. It also holds the token type strings and two error-type
 * strings.
 */
package com.valrevan.service.api.twofa

import com.valrevan.service.api.twofa.model.SecureCodeDto
import com.valrevan.service.api.twofa.model.TwoFaQuestionDto
import com.valrevan.service.api.twofa.model.TwoFaQuestionPoolDto
import com.valrevan.service.api.twofa.model.TwoFaTokenDto
import com.valrevan.service.api.twofa.model.TwoFaVerificationTokenDto

import io.reactivex.Completable
import io.reactivex.Single

interface TwoFaService {

    fun getTwoFaRegistrationQuestionPool(rsaToken: String?, brand: String): Single<TwoFaQuestionPoolDto>

    /**
     * Sends an existing token DTO back and emits the TwoFaTokenDto from the response.
     */
    fun postResendTwoFaToken(rsaToken: String?, token: TwoFaTokenDto): Single<TwoFaTokenDto>

    /**
     * Takes only the raw mobile number; the implementation builds the token DTO itself.
     */
    fun postTwoFactorMobileRegistration(rsaToken: String?, mobile: String): Single<TwoFaTokenDto>

    fun postTwoFactorMobileVerification(rsaToken: String?, tokenDto: TwoFaTokenDto): Single<TwoFaTokenDto>

    /**
     * Emits only a state string taken from the response, not a DTO.
     */
    fun postTwoFactorMobileVerificationForRegisteredDevice(rsaToken: String?, tokenDto: TwoFaVerificationTokenDto): Single<String>

    /**
     * Completes with no value on success; input checks fail it before any request is made.
     */
    fun postTwoFactorUserRegistration(rsaToken: String?, mobileNumber: String, questions: List<TwoFaQuestionDto>, installationId: String): Completable

    /**
     * Takes only an id; it has no rsaToken parameter.
     */
    fun resendSecureCode(id: String): Single<SecureCodeDto>

    companion object {
        const val REQUEST_GET_TWO_FA_REGISTRATION_QUESTIONS = "getTwoFaRegistrationQuestions"
        const val REQUEST_POST_TWO_FA_RESEND_MOBILE_TOKEN = "postResendTwoFaToken"
        const val REQUEST_POST_TWO_FA_MOBILE_REGISTRATION = "postTwoFactorMobileVerification"
        const val REQUEST_POST_TWO_FA_MOBILE_VERIFICATION = "postTwoFactorMobileVerification"
        const val REQUEST_POST_TWO_FA_MOBILE_VERIFICATION_FOR_REGISTERED_DEVICE = "postTwoFaMobileVerificationForRegisteredDevice"
        const val REQUEST_POST_USER_TWO_FA_REGISTRATION = "postTwoFactorUserRegistration"
        const val REQUEST_RESEND_SECURE_CODE = "resendSecureCode"

        // Values for TwoFaTokenDto.type; postTwoFactorMobileRegistration sets MOBILE_TOKEN_TYPE.
        const val QA_TOKEN_TYPE = "qa"
        const val MOBILE_TOKEN_TYPE = "mobile"

        const val TWO_FACTOR_AUTHORIZATION_ACCOUNT_LOCKED = "accountDisabled"
        const val TWO_FACTOR_INCORRECT_VERIFICATION_CODE = "twoFactorIncorrectVerificationCode"
    }
}
