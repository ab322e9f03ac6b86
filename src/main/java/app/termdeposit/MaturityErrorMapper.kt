/*
 * Turns an UpdateTermDepositMaturityInstructionErrorType into the MessageContent a screen shows,
 * with one mapping per message family. Every mapping returns null for NONE, so a null result means
 * no message. Every mapping sends any type it does not name to GenericErrorMessage.GENERIC_ERROR.
 * The grace mappings name PENDING_ACCOUNT_CLOSURE and OUTSIDE_OF_GRACE_PERIOD, while the maturity
 * mappings name MATURITY_UPDATE_NOT_ALLOWED, PENDING_ACCOUNT_CLOSURE and
 * MATURITY_INFLIGHT_GRACE_INSTRUCTION. The same type can therefore give a specific message from
 * one mapping and the generic one from another.
 */
package app.termdeposit

import au.com.valrevan.repository.termdeposit.model.UpdateTermDepositMaturityInstructionErrorType
import termdeposit.ui.AccountNotice
import termdeposit.ui.GenericErrorMessage
import termdeposit.ui.GracePeriodMessage
import termdeposit.ui.MaturityMessage
import termdeposit.ui.MessageContent
import termdeposit.ui.TdBanner
import termdeposit.ui.TdBannerWithLink

/**
 * The extension functions are members of this object, so callers need MaturityErrorMapper in
 * scope, for example through with or by importing the member.
 */
object MaturityErrorMapper {
    /**
     * Grace-period banners with a link; for example, MATURITY_UPDATE_NOT_ALLOWED is not named here
     * and falls to GENERIC_ERROR.
     */
    fun UpdateTermDepositMaturityInstructionErrorType.toRepositoryError(): MessageContent? =
        when (this) {
            UpdateTermDepositMaturityInstructionErrorType.NONE -> null
            UpdateTermDepositMaturityInstructionErrorType.PENDING_ACCOUNT_CLOSURE -> TdBannerWithLink.PENDING_ACCOUNT_CLOSURE
            UpdateTermDepositMaturityInstructionErrorType.OUTSIDE_OF_GRACE_PERIOD -> TdBannerWithLink.OUTSIDE_OF_GRACE_PERIOD
            else -> GenericErrorMessage.GENERIC_ERROR
        }

    /**
     * Same cases as toRepositoryError, but yields GracePeriodMessage values.
     */
    fun UpdateTermDepositMaturityInstructionErrorType.toLegacyError(): MessageContent? =
        when (this) {
            UpdateTermDepositMaturityInstructionErrorType.NONE -> null
            UpdateTermDepositMaturityInstructionErrorType.PENDING_ACCOUNT_CLOSURE -> GracePeriodMessage.PENDING_ACCOUNT_CLOSURE
            UpdateTermDepositMaturityInstructionErrorType.OUTSIDE_OF_GRACE_PERIOD -> GracePeriodMessage.OUTSIDE_OF_GRACE_PERIOD
            else -> GenericErrorMessage.GENERIC_ERROR
        }

    /**
     * Maturity messages; OUTSIDE_OF_GRACE_PERIOD is not named here, so it gives GENERIC_ERROR
     * rather than a grace message.
     */
    fun UpdateTermDepositMaturityInstructionErrorType.toMaturityError(): MessageContent? =
        when (this) {
            UpdateTermDepositMaturityInstructionErrorType.NONE -> null
            UpdateTermDepositMaturityInstructionErrorType.MATURITY_UPDATE_NOT_ALLOWED -> MaturityMessage.MATURITY_UPDATE_NOT_ALLOWED
            UpdateTermDepositMaturityInstructionErrorType.PENDING_ACCOUNT_CLOSURE -> MaturityMessage.PENDING_ACCOUNT_CLOSURE
            UpdateTermDepositMaturityInstructionErrorType.MATURITY_INFLIGHT_GRACE_INSTRUCTION -> MaturityMessage.MATURITY_INFLIGHT_GRACE_INSTRUCTION
            else -> GenericErrorMessage.GENERIC_ERROR
        }

    /**
     * Same cases as toMaturityError, but yields AccountNotice values. On the JVM this extension
     * and the plain-argument form below would both take one
     * UpdateTermDepositMaturityInstructionErrorType parameter, hence the separate JvmName.
     */
    fun UpdateTermDepositMaturityInstructionErrorType.toMaturityErrorAlt(): MessageContent? =
        when (this) {
            UpdateTermDepositMaturityInstructionErrorType.NONE -> null
            UpdateTermDepositMaturityInstructionErrorType.MATURITY_UPDATE_NOT_ALLOWED -> AccountNotice.MATURITY_UPDATE_NOT_ALLOWED
            UpdateTermDepositMaturityInstructionErrorType.PENDING_ACCOUNT_CLOSURE -> AccountNotice.PENDING_ACCOUNT_CLOSURE
            UpdateTermDepositMaturityInstructionErrorType.MATURITY_INFLIGHT_GRACE_INSTRUCTION -> AccountNotice.MATURITY_INFLIGHT_GRACE_INSTRUCTION
            else -> GenericErrorMessage.GENERIC_ERROR
        }

    /** toMaturityErrorAlt in the form that takes the error type as an argument. */
    @JvmName("toMaturityErrorAltOf")
    fun toMaturityErrorAlt(code: UpdateTermDepositMaturityInstructionErrorType): MessageContent? =
        code.toMaturityErrorAlt()

    /**
     * Same cases as toRepositoryError, but yields TdBanner values without a link.
     */
    fun UpdateTermDepositMaturityInstructionErrorType.toGraceError(): MessageContent? =
        when (this) {
            UpdateTermDepositMaturityInstructionErrorType.NONE -> null
            UpdateTermDepositMaturityInstructionErrorType.PENDING_ACCOUNT_CLOSURE -> TdBanner.PENDING_ACCOUNT_CLOSURE
            UpdateTermDepositMaturityInstructionErrorType.OUTSIDE_OF_GRACE_PERIOD -> TdBanner.OUTSIDE_OF_GRACE_PERIOD
            else -> GenericErrorMessage.GENERIC_ERROR
        }
}
