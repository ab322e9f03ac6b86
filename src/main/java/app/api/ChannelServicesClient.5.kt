package app.api

import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.mfa.model.MfaViewCardCredentialsActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.account.MfaCloseAccountWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAccountIncomeRedirectionWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoAipWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoEsiWrapperDto
import com.valrevan.service.api.mfa.model.adviseronline.MfaAoPensionWrapperDto
import com.valrevan.service.api.mfa.model.card.MfaCardActivateV2ActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.cdr.MfaCdrLoginActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.clientidentityverification.MfaClientIdentityVerificationWrapperDto
import com.valrevan.service.api.mfa.model.device.MfaVerifyDeviceActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.esi.MfaEsiWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaApplicationSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaBbBankChequeWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkApprovalWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbBulkBPayWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbCloseAccountWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbDttPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbFilePaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbGroupPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbIttPaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbOpenAccountWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbPayeeUpdateWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbSinglePaymentWrapper
import com.valrevan.service.api.mfa.model.payment.MfaBbTdPartialWithdrawalWrapper
import com.valrevan.service.api.mfa.model.payment.MfaCardActivateActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaCardSetPinActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaChangePasswordActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaCmaJointApprovalActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaDeregisterDeviceActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaEgiftCardActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaForgotPasswordActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOffsetAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaOpeningAccountSubmittingActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPayToAuthoriseActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaPaymentActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaTermDepositAccountOpeningActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.payment.MfaUcdActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.securitysettings.MfaBrowserRegisterActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.securitysettings.MfaSecurityPreferenceUpdateActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.threefa.BiometricsActivityDetailsWrapperDto
import com.valrevan.service.api.mfa.model.threefa.BiometricsDeregistrationDetailsWrapperDto
import fu.v_2

/**
 * Implements ChannelServicesAPI and also receives an `api` of that same type from ApiProvider.
 * Every override passes its argument to the same-named method on `api` and returns that result
 * unchanged, with no null checks, retries or mapping. Callers therefore see exactly what `api`
 * returns or throws. Because the class is not abstract, each abstract member added to
 * ChannelServicesAPI needs a matching override here before this class compiles.
 */
class ChannelServicesClient : ApiProvider<ChannelServicesAPI>(), ChannelServicesAPI {

    /**
     * activityId is nullable here, so a null from the caller reaches `api` as is. Nothing in this
     * class rejects a null or empty id first. Any handling of those cases happens in `api`.
     */
    override fun getMfaPaymentDetails(
            activityId: String?,
    ): v_2<MfaPaymentActivityDetailsWrapperDto> = api.getMfaPaymentDetails(activityId)

    override fun getMfaVerifyDeviceDetails(
            activityId: String?,
    ): v_2<MfaVerifyDeviceActivityDetailsWrapperDto> =
            api.getMfaVerifyDeviceDetails(activityId)

    /**
     * The parameter is non-null String here, while most neighbours take String?. Kotlin rejects a
     * null argument at the call site, and a Java caller passing null fails on entry before `api`
     * is reached. An override must keep the interface's parameter nullability, so changing it here
     * alone will not compile.
     */
    override fun getMfaDeregisterDevice(
            activityId: String,
    ): v_2<MfaDeregisterDeviceActivityDetailsWrapperDto> =
            api.getMfaDeregisterDevice(activityId)

    override fun getMfaOffsetAccountOpeningDetails(
            activityId: String?,
    ): v_2<MfaOffsetAccountOpeningActivityDetailsWrapperDto> =
            api.getMfaOffsetAccountOpeningDetails(activityId)

    override fun getMfaUcd(
            activityId: String?,
    ): v_2<MfaUcdActivityDetailsWrapperDto> = api.getMfaUcd(activityId)

    override fun getMfaApplicationSubmittingDetails(
            activityId: String?,
    ): v_2<MfaApplicationSubmittingActivityDetailsWrapperDto> =
            api.getMfaApplicationSubmittingDetails(activityId)

    override fun getMfaCmaJointApproval(
            activityId: String?,
    ): v_2<MfaCmaJointApprovalActivityDetailsWrapperDto> =
            api.getMfaCmaJointApproval(activityId)

    override fun getMfaTermDepositAccountOpeningDetails(
            activityId: String?,
    ): v_2<MfaTermDepositAccountOpeningActivityDetailsWrapperDto> =
            api.getMfaTermDepositAccountOpeningDetails(activityId)

    override fun getMfaOffsetAccountSubmittingDetails(
            activityId: String?,
    ): v_2<MfaOpeningAccountSubmittingActivityDetailsWrapperDto> =
            api.getMfaOffsetAccountSubmittingDetails(activityId)

    override fun getMfaSecurityPreferenceUpdate(
            activityId: String?,
    ): v_2<MfaSecurityPreferenceUpdateActivityDetailsWrapperDto> =
            api.getMfaSecurityPreferenceUpdate(activityId)

    override fun getMfaClientIdentityVerificationDetails(
            activityId: String?,
    ): v_2<MfaClientIdentityVerificationWrapperDto> =
            api.getMfaClientIdentityVerificationDetails(activityId)

    override fun getMfaBrowserRegisterDetails(
            activityId: String?,
    ): v_2<MfaBrowserRegisterActivityDetailsWrapperDto> =
            api.getMfaBrowserRegisterDetails(activityId)

    override fun getMfaCardSetPinDetails(
            activityId: String?,
    ): v_2<MfaCardSetPinActivityDetailsWrapperDto> =
            api.getMfaCardSetPinDetails(activityId)

    override fun getMfaCardActivateV2Details(
            activityId: String?,
    ): v_2<MfaCardActivateV2ActivityDetailsWrapperDto> =
            api.getMfaCardActivateV2Details(activityId)

    override fun getMfaCardActivateDetails(
            activityId: String?,
    ): v_2<MfaCardActivateActivityDetailsWrapperDto> =
            api.getMfaCardActivateDetails(activityId)

    override fun getMfaEgiftCardDetails(
            activityId: String?,
    ): v_2<MfaEgiftCardActivityDetailsWrapperDto> =
            api.getMfaEgiftCardDetails(activityId)

    override fun getMfaChangePasswordDetails(
            activityId: String?,
    ): v_2<MfaChangePasswordActivityDetailsWrapperDto> =
            api.getMfaChangePasswordDetails(activityId)

    /**
     * Non-null like getMfaDeregisterDevice. A null id never reaches `api` through this method.
     */
    override fun getMfaForgotPasswordDetails(
            activityId: String,
    ): v_2<MfaForgotPasswordActivityDetailsWrapperDto> =
            api.getMfaForgotPasswordDetails(activityId)

    override fun getMfaPaymentMandateAuthoriseDetails(
            activityId: String?,
    ): v_2<MfaPayToAuthoriseActivityDetailsWrapperDto> =
            api.getMfaPaymentMandateAuthoriseDetails(activityId)

    override fun getMfaCdrLogin(
            activityId: String?,
    ): v_2<MfaCdrLoginActivityDetailsWrapperDto> =
            api.getMfaCdrLogin(activityId)

    /**
     * The login and registration lookups from here through getMfaThreeFaRegistration share
     * BiometricsActivityDetailsWrapperDto as their result type and differ only in which `api`
     * method they call. Code reading the result cannot tell them apart from the type, so callers
     * must track which one they invoked.
     */
    override fun getMfaClientLogin(
            activityId: String,
    ): v_2<BiometricsActivityDetailsWrapperDto> =
            api.getMfaClientLogin(activityId)

    override fun getMfaCmaLogin(
            activityId: String,
    ): v_2<BiometricsActivityDetailsWrapperDto> =
            api.getMfaCmaLogin(activityId)

    override fun getMfaEpsLogin(
            activityId: String,
    ): v_2<BiometricsActivityDetailsWrapperDto> =
            api.getMfaEpsLogin(activityId)

    override fun getMfaTpdLogin(
            activityId: String,
    ): v_2<BiometricsActivityDetailsWrapperDto> =
            api.getMfaTpdLogin(activityId)

    /**
     * Unlike its biometric neighbours, this takes a nullable id and returns the deregistration
     * wrapper rather than BiometricsActivityDetailsWrapperDto.
     */
    override fun getMfaThreeFaDeregistrationDetails(
            activityId: String?,
    ): v_2<BiometricsDeregistrationDetailsWrapperDto> =
            api.getMfaThreeFaDeregistrationDetails(activityId)

    override fun getMfaThreeFaRegistration(
            activityId: String,
    ): v_2<BiometricsActivityDetailsWrapperDto> =
            api.getMfaThreeFaRegistration(activityId)

    override fun getMfaBbSinglePayment(
            activityId: String?,
    ): v_2<MfaBbSinglePaymentWrapper> =
            api.getMfaBbSinglePayment(activityId)

    override fun getMfaAoAccountIncomeRedirection(
            activityId: String?,
    ): v_2<MfaAoAccountIncomeRedirectionWrapperDto> =
            api.getMfaAoAccountIncomeRedirection(activityId)

    override fun getMfaEditPayee(
            activityId: String?,
    ): v_2<MfaBbPayeeUpdateWrapper> =
            api.getMfaEditPayee(activityId)

    override fun getMfaBbBulkApproval(
            activityId: String?,
    ): v_2<MfaBbBulkApprovalWrapper> =
            api.getMfaBbBulkApproval(activityId)

    override fun getMfaBbBankCheque(
            activityId: String,
    ): v_2<MfaBbBankChequeWrapper> =
            api.getMfaBbBankCheque(activityId)

    override fun getMfaBbTdPartialWithdrawal(
            activityId: String?,
    ): v_2<MfaBbTdPartialWithdrawalWrapper> =
            api.getMfaBbTdPartialWithdrawal(activityId)

    override fun getMfaBbDttPayment(
            activityId: String?,
    ): v_2<MfaBbDttPaymentWrapper> =
            api.getMfaBbDttPayment(activityId)

    override fun getMfaBbIttPayment(
            activityId: String?,
    ): v_2<MfaBbIttPaymentWrapper> =
            api.getMfaBbIttPayment(activityId)

    override fun getMfaBbBulkBPay(
            activityId: String?,
    ): v_2<MfaBbBulkBPayWrapper> =
            api.getMfaBbBulkBPay(activityId)

    override fun getMfaBbOpenAccount(
            activityId: String?,
    ): v_2<MfaBbOpenAccountWrapper> =
            api.getMfaBbOpenAccount(activityId)

    /**
     * From here on the overrides use block bodies instead of expression bodies. The behaviour is
     * the same: the call is forwarded and its result returned unchanged.
     */
    override fun getMfaBbGroupPayment(activityId: String?): v_2<MfaBbGroupPaymentWrapper> {
        return api.getMfaBbGroupPayment(activityId)
    }

    /**
     * Non-null id, as is getMfaAoEsi below, while getMfaAoPension and
     * getMfaAoAccountIncomeRedirection accept null. Callers passing a possibly-null id must check
     * it before calling these two.
     */
    override fun getMfaAoAip(activityId: String): v_2<MfaAoAipWrapperDto> {
        return api.getMfaAoAip(activityId)
    }

    override fun getMfaEsiDetails(activityId: String?): v_2<MfaEsiWrapperDto> {
        return api.getMfaEsiDetails(activityId)
    }

    override fun getMfaCloseAccount(activityId: String?): v_2<MfaCloseAccountWrapperDto> {
        return api.getMfaCloseAccount(activityId)
    }

    override fun getMfaAoEsi(activityId: String): v_2<MfaAoEsiWrapperDto> {
        return api.getMfaAoEsi(activityId)
    }

    override fun getMfaAoPension(activityId: String?): v_2<MfaAoPensionWrapperDto> {
        return api.getMfaAoPension(activityId)
    }

    override fun getMfaBbCloseAccount(activityId: String?): v_2<MfaBbCloseAccountWrapper> {
        return api.getMfaBbCloseAccount(activityId)
    }

    override fun getMfaBbFilePayment(activityId: String?): v_2<MfaBbFilePaymentWrapper> {
        return api.getMfaBbFilePayment(activityId)
    }

    /**
     * The last override follows the same pass-through rule. A null activityId is forwarded
     * unchanged.
     */
    override fun getMfaCardInAppCredentialsDetails(activityId: String?): v_2<MfaViewCardCredentialsActivityDetailsWrapperDto> {
        return api.getMfaCardInAppCredentialsDetails(activityId)
    }
}
