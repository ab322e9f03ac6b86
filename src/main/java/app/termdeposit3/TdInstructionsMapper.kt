/*
 * Turns an account and its term deposit maturity data into a TdInstructionsUiModel inside an
 * Either whose left side is a TdInstructionError. buildInstructionsResult rejects accounts pending
 * closure, then builds the maturity instruction model, or a rollover summary from the default
 * instruction. It also builds any grace instruction model and attaches a maturity date measured
 * against the TimeProvider's current time. The private builders report missing or unmappable
 * fields with require and requireNotNull, and buildInstructionsResult catches those exceptions,
 * logs them and returns GENERIC_ERROR. The grace period flag affects only
 * hasRelevantGraceInstruction, not whether the grace model is built.
 */
package app.termdeposit3

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionDetails
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import au.com.valrevan.repository.termdeposit.model.TermDepositTimeUnit
import au.com.valrevan.termdeposit.instruction.model.InterestPaymentFrequencyUiType
import au.com.valrevan.termdeposit.instruction.model.InterestPaymentMethodUiType
import au.com.valrevan.termdeposit.instruction.model.MyInstructionHeadingType
import au.com.valrevan.termdeposit.instruction.model.ReinvestUiModel
import au.com.valrevan.termdeposit.instruction.model.RolloverUiModel
import au.com.valrevan.termdeposit.instruction.model.TdInstructionBaseUiModel
import au.com.valrevan.termdeposit.instruction.model.TdInstructionRequesterUiModel
import au.com.valrevan.termdeposit.instruction.model.TdInstructionsUiModel
import au.com.valrevan.termdeposit.instruction.model.WithdrawUiModel
import au.com.valrevan.termdeposit.instruction.model.toTdMaturityUiAccountDateWithHardcodedCutoffTime
import au.com.valrevan.termdeposit.instruction.model.toUiTermDepositTerm
import app.clock.TimeProvider
import arrow.core.Either
import w3.EitherFactory
import app.instruction.DefaultInstructionDetails
import logging.Logger
import app.core.FeatureFlags
import app.core.nullIfBlank
import termdeposit.TermDepositDateFormatter
import termdeposit.TermDepositFeatureFlags
import app.util3.DateTimeUtils
import app.util3.stringResourceText

/**
 * Holds no mutable state: the feature flags decide grace visibility, and the TimeProvider supplies
 * the instant the maturity date is measured against.
 */
internal class TdInstructionsMapper(
    private val featureFlagManager: FeatureFlags,
    private val kronosRepository: TimeProvider
) {

    /**
     * True only when the grace period flag is on and the account carries a grace instruction; the
     * instruction's relevance is not checked here.
     */
    fun isGraceInstructionEnabled(tdMaturityAccount: TDMaturityAccount) =
        TermDepositFeatureFlags.isGracePeriodEnabled(featureFlagManager) && tdMaturityAccount.graceInstruction != null


    fun buildInstructionsResult(account: Account, omniAccount: TDMaturityAccount): Either<TdInstructionError, TdInstructionsUiModel> {
        // Checked before any building, so an account pending closure never reaches the maturity or
        // grace builders.
        if (omniAccount.isPendingClosure) {
            return EitherFactory.left(TdInstructionError.PENDING_ACCOUNT_CLOSURE)
        }

        // Every exception thrown while building is caught below and becomes GENERIC_ERROR,
        // including the require and requireNotNull failures in the private builders.
        return try {
            val tdMaturityInstructionFullDetails = buildInstructionModelOrDefault(omniAccount)
            val tdGraceInstructionFullDetails = buildGraceInstructionModel(omniAccount)
            // The grace model stays in the result even when this is false; only the flag and the
            // presence of a grace model decide it, not the grace instruction's relevance.
            val showGraceInstructions = tdGraceInstructionFullDetails != null &&
                    TermDepositFeatureFlags.isGracePeriodEnabled(featureFlagManager)

            // The current time from the TimeProvider, converted to a zoned date time, is the
            // reference the maturity date extension is computed against.
            val tdMaturityUiDate = omniAccount.toTdMaturityUiDate(DateTimeUtils.toZonedDateTime(kronosRepository.now()))

            // A null maturity date yields GENERIC_ERROR without logging, unlike the exception
            // path.
            if (tdMaturityUiDate != null) {
                val toTdMaturityUiModelAccount = omniAccount.nominatedAccount.toNominatedAccountUiModelOrNoAccount()

                // The account-derived date model is reused; only its nominated account and
                // maturity date are replaced with values from the maturity account.
                val tdMaturityUiAccountDate = account.toTdMaturityUiAccountDateWithHardcodedCutoffTime()
                    .copy(nominatedAccount = toTdMaturityUiModelAccount, maturityDate = tdMaturityUiDate)

                EitherFactory.right(
                    TdInstructionsUiModel(
                        account = tdMaturityUiAccountDate,
                        gracePeriod = omniAccount.gracePeriod,
                        maturityInstruction = tdMaturityInstructionFullDetails,
                        graceInstruction = tdGraceInstructionFullDetails,
                        hasRelevantGraceInstruction = showGraceInstructions
                    )
                )
            } else {
                EitherFactory.left(TdInstructionError.GENERIC_ERROR)
            }
        } catch (t: Throwable) {
            // Logs the cause before collapsing it, since the caller only sees GENERIC_ERROR.
            Logger.e(t)
            EitherFactory.left(TdInstructionError.GENERIC_ERROR)
        }
    }

    /**
     * Falls back to a rollover summary from defaultInstruction when no maturity instruction model
     * is built. If defaultInstruction is also null, requireNotNull throws and
     * buildInstructionsResult reports GENERIC_ERROR.
     */
    private fun buildInstructionModelOrDefault(
        tdMaturityAccount: TDMaturityAccount
    ) = buildMaturityInstructionModel(tdMaturityAccount)
        ?: buildDefaultRolloverModel(requireNotNull(tdMaturityAccount.defaultInstruction))

    private fun buildMaturityInstructionModel(
        tdMaturityAccount: TDMaturityAccount
    ) = tdMaturityAccount.run {
        // Pending closure or a missing maturity instruction returns null, which sends
        // buildInstructionModelOrDefault to the default rollover summary.
        if (isPendingClosure) null else maturityInstruction?.let { tdInstructionDomainModel ->
            buildInstructionModel(
                tdInstruction = tdInstructionDomainModel,
                requester = tdInstructionDomainModel.toInstructionRequesterUiModel()
            )
        }
    }

    /**
     * Builds a display-only summary, so unlike buildInstructionModel it tolerates missing fields
     * instead of throwing.
     */
    private fun buildDefaultRolloverModel(tdInstruction: DefaultInstructionDetails) =
        tdInstruction.run {
            // A null term value or unit is passed to formatDuration as null, and a unit string is
            // mapped with TermDepositTimeUnit.fromValue first. An unmapped frequency shows the
            // UNABLE_TO_DISPLAY text, and a payment method left null by nullIfBlank or
            // fromOmniChannelValue shows UNABLE_TO_DISPLAY.
            RolloverUiModel(
                term = TermDepositDateFormatter.formatDuration(
                    value = term?.value, unit = term?.unit?.let { unit -> TermDepositTimeUnit.fromValue(unit) }
                ),
                frequency = stringResourceText(
                    TermDepositDateFormatter.toInterestPaymentFrequency(interestPaymentFrequency)?.strRes
                        ?: InterestPaymentFrequencyUiType.UNABLE_TO_DISPLAY.strRes
                ),
                paymentMethod = interestPaymentMethod.nullIfBlank()?.let { InterestPaymentMethodUiType.fromOmniChannelValue(it) }
                    ?: InterestPaymentMethodUiType.UNABLE_TO_DISPLAY
            )
        }

    /**
     * Shared by the maturity and grace paths; it turns any missing or unmappable field into an
     * IllegalArgumentException rather than a partial model.
     */
    private fun buildInstructionModel(
        requester: TdInstructionRequesterUiModel,
        tdInstruction: TermDepositMaturityInstructionDetails
    ): TdInstructionBaseUiModel {
        // Required for both outcomes below, so WITHDRAW instructions also fail without it.
        val instructionProcessing = requireNotNull(tdInstruction.instructionProcessing) {
            "instructionProcessing must not be null."
        }
        // Picks the first heading whose omniChannelType equals the instruction, defaulting to
        // ROLLOVER when none matches.
        val headingType = MyInstructionHeadingType.values().firstOrNull { it.omniChannelType == tdInstruction.instruction }
            ?: MyInstructionHeadingType.ROLLOVER

        return when (tdInstruction.instruction) {
            // A withdrawal needs no term, frequency or payment method, and its relevance comes
            // from isRelevantRealtime.
            TermDepositMaturityInstruction.WITHDRAW -> WithdrawUiModel(
                processing = instructionProcessing,
                myInstructionHeading = headingType,
                requester = requester,
                isRelevant = tdInstruction.isRelevantRealtime
            )
            else -> {
                // Only instructions processed at maturity must be one of maturityInstructionTypes;
                // other processing kinds skip this check.
                if (instructionProcessing == TermDepositMaturityInstructionProcessing.MATURITY) {
                    require(tdInstruction.instruction in TermDepositMaturityInstruction.maturityInstructionTypes) {
                        "Unexpected maturity instruction: ${tdInstruction.instruction}"
                    }
                }

                // This field and the next two must be present and convertible; a null source or a
                // null conversion result throws with the raw value in the message.
                val rolloverTerm = requireNotNull(
                    tdInstruction.rolloverTerm?.toUiTermDepositTerm()
                ) {
                    "Unexpected rolloverTerm: ${tdInstruction.rolloverTerm}"
                }
                val interestPaymentFrequency = requireNotNull(
                    tdInstruction.interestPaymentFrequency?.let { type ->
                        InterestPaymentFrequencyUiType.fromOmniChannelType(type)
                    }
                ) {
                    "Unexpected interestPaymentFrequency: ${tdInstruction.interestPaymentFrequency}"
                }
                val interestPaymentMethod = requireNotNull(
                    tdInstruction.interestPaymentMethod?.let { type ->
                        InterestPaymentMethodUiType.fromOmniChannelType(type)
                    }
                ) {
                    "Unexpected interestPaymentMethod: ${tdInstruction.interestPaymentMethod}"
                }
                // Every non-WITHDRAW instruction that passes the checks becomes a ReinvestUiModel,
                // using the heading from the lookup above.
                return ReinvestUiModel(
                    processing = instructionProcessing,
                    myInstructionHeading = headingType,
                    term = rolloverTerm,
                    frequency = interestPaymentFrequency,
                    paymentMethod = interestPaymentMethod,
                    requester = requester,
                    isRelevant = tdInstruction.isRelevantRealtime
                )
            }
        }
    }

    private fun buildGraceInstructionModel(tdMaturityAccount: TDMaturityAccount) =
        tdMaturityAccount.run {
            // Built whenever a grace instruction exists, through the same builder and checks as
            // the maturity instruction, so a failure here fails the whole result.
            graceInstruction?.let { graceInstruction ->
                buildInstructionModel(
                    tdInstruction = graceInstruction,
                    requester = graceInstruction.toInstructionRequesterUiModel()
                )
            }
        }
}
