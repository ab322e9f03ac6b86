package com.valrevan.service.api.twofa

import com.valrevan.service.api.twofa.model.SecureCodeDto
import com.valrevan.service.api.twofa.model.TwoFaQuestionDto
import com.valrevan.service.api.twofa.model.TwoFaQuestionPoolDto
import com.valrevan.service.api.twofa.model.TwoFaTokenDto
import com.valrevan.service.api.twofa.model.TwoFaVerificationTokenDto

import fu.b_2
import fu.v_2

/**
 * rsaToken is nullable on every call that takes it. resendSecureCode takes no token and only an
 * id.
 */
interface TwoFaService {

    fun getTwoFaRegistrationQuestionPool(rsaToken: String?, brand: String): v_2<TwoFaQuestionPoolDto>

    fun postResendTwoFaToken(rsaToken: String?, token: TwoFaTokenDto): v_2<TwoFaTokenDto>

    fun postTwoFactorMobileRegistration(rsaToken: String?, mobile: String): v_2<TwoFaTokenDto>

    fun postTwoFactorMobileVerification(rsaToken: String?, tokenDto: TwoFaTokenDto): v_2<TwoFaTokenDto>

    fun postTwoFactorMobileVerificationForRegisteredDevice(rsaToken: String?, tokenDto: TwoFaVerificationTokenDto): v_2<String>

    /**
     * Implementations reject a blank mobile number or an empty question list before sending
     * anything.
     */
    fun postTwoFactorUserRegistration(rsaToken: String?, mobileNumber: String, questions: List<TwoFaQuestionDto>, installationId: String): b_2

    fun resendSecureCode(id: String): v_2<SecureCodeDto>

    /**
     * The REQUEST_ values are tags the implementation passes to snitchToAnalytics. Two of them
     * hold the same string, so those requests report under one name.
     */
    companion object {
        const val REQUEST_GET_TWO_FA_REGISTRATION_QUESTIONS = "getTwoFaRegistrationQuestions"
        const val REQUEST_POST_TWO_FA_RESEND_MOBILE_TOKEN = "postResendTwoFaToken"
        const val REQUEST_POST_TWO_FA_MOBILE_REGISTRATION = "postTwoFactorMobileVerification"
        const val REQUEST_POST_TWO_FA_MOBILE_VERIFICATION = "postTwoFactorMobileVerification"
        const val REQUEST_POST_TWO_FA_MOBILE_VERIFICATION_FOR_REGISTERED_DEVICE = "postTwoFaMobileVerificationForRegisteredDevice"
        const val REQUEST_POST_USER_TWO_FA_REGISTRATION = "postTwoFactorUserRegistration"
        const val REQUEST_RESEND_SECURE_CODE = "resendSecureCode"

        // These are the values for TwoFaTokenDto.type. postTwoFactorMobileRegistration sets
        // MOBILE_TOKEN_TYPE.
        const val QA_TOKEN_TYPE = "qa"
        const val MOBILE_TOKEN_TYPE = "mobile"

        const val TWO_FACTOR_AUTHORIZATION_ACCOUNT_LOCKED = "accountDisabled"
        const val TWO_FACTOR_INCORRECT_VERIFICATION_CODE = "twoFactorIncorrectVerificationCode"
    }
}
