/*
 * Builds term deposit maturity UI models, reconciling the account facilities maturity date with
 * the maturity account's date and an instruction's execution date through TermMaturityDates.
 * toMaturityUiDate and toInstructionsUiModel turn that zoned date into a display date relative to
 * the TimeProvider's current time, falling back to the raw date strings when the transform fails.
 * toInstructionsUiModel picks a detailed instruction model or a rollover summary based on the
 * date's synced status. It builds the grace instruction against a separate date that uses the
 * grace execution date. Its validation failures propagate to the caller, whereas toMaturityUiDate
 * returns null on any exception.
 */
package app.termdeposit3

import accountutil.getMaturityDateOrEmpty
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.InterestDetails
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionDetails
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionProcessing
import au.com.valrevan.repository.termdeposit.model.TermMaturityInstructionSyncedStatus
import au.com.valrevan.repository.termdeposit.model.TermMaturityZonedDate
import au.com.valrevan.termdeposit.instruction.model.InterestPaymentFrequencyUiType
import au.com.valrevan.termdeposit.instruction.model.InterestPaymentMethodUiType
import au.com.valrevan.termdeposit.instruction.model.MyInstructionHeadingType
import au.com.valrevan.termdeposit.instruction.model.ReinvestUiModel
import au.com.valrevan.termdeposit.instruction.model.RolloverUiModel
import au.com.valrevan.termdeposit.instruction.model.TdInstructionBaseUiModel
import au.com.valrevan.termdeposit.instruction.model.TdInstructionRequesterUiModel
import au.com.valrevan.termdeposit.instruction.model.TdInstructionsUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityUiDate
import au.com.valrevan.termdeposit.instruction.model.WithdrawUiModel
import au.com.valrevan.termdeposit.instruction.model.toTdMaturityUiAccountDateWithHardcodedCutoffTime
import au.com.valrevan.termdeposit.instruction.model.toUiTermDepositTerm
import app.clock.TimeProvider
import logging.Logger
import app.account.termdeposit.TermMaturityDates
import org.threeten.bp.format.DateTimeParseException
import app.core.FeatureFlags
import termdeposit.toUiDateResult
import termdeposit.TermDepositFeatureFlags
import app.util3.DateTimeUtils
import app.util3.plainText
import app.util3.stringResourceText
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Stateless apart from its two dependencies: the feature flags gate grace visibility, and the
 * TimeProvider fixes the instant every display date is computed against.
 */
class TdMaturityUiMapper(
    private val featureFlagManager: FeatureFlags,
    private val kronosRepository: TimeProvider
) {
    /**
     * Returns null only when an exception escapes, for example while building the zoned date; a
     * failed display transform still yields a model made of the raw strings.
     */
    fun toMaturityUiDate(
        tdMaturityAccount: TDMaturityAccount,
        accFacMaturityDateString: String
    ): TdMaturityUiDate? {
        return try {
            // A failed transform is logged, and getOrNull turns it into null, which the fallback
            // below replaces.
            val tdMaturityUiModel = zonedMaturityDate(accFacMaturityDateString, tdMaturityAccount)
                .toUiDateResult(
                    DateTimeUtils.toZonedDateTime(kronosRepository.now())
                )
                .onFailure { t ->
                    Logger.f(t, "Failed to transform termDepositMaturityDate: ${tdMaturityAccount.maturityDate}")
                }
                .getOrNull()
            // fall back to the unparsed dates when the transform fails
            tdMaturityUiModel ?: TdMaturityUiDate(
                displayDate = tdMaturityAccount.maturityDate,
                accountFacilitiesDateOriginal = accFacMaturityDateString,
                instructionDateOriginal = tdMaturityAccount.maturityDate
            )
        } catch (t: Throwable) {
            // Any exception ends here, so callers must handle a null date.
            Logger.b(t)
            return null
        }
    }

    /**
     * Uses the maturity instruction's execution date, or null when there is no maturity
     * instruction; the grace path builds its own date in toInstructionsUiModel instead.
     */
    private fun zonedMaturityDate(
        accFacMaturityDate: String,
        tdMaturityAccount: TDMaturityAccount
    ) = with(tdMaturityAccount) {
        TermMaturityDates.toMaturityZonedDate(accFacMaturityDate, maturityDate, maturityInstruction?.executionDate)
    }

    /**
     * Requires both the flag and a grace instruction whose isRelevant is exactly true; a missing
     * grace instruction gives false.
     */
    fun isGraceInstructionActive(tdMaturityAccount: TDMaturityAccount): Boolean {
        return TermDepositFeatureFlags.isGracePeriodEnabled(featureFlagManager) &&
                tdMaturityAccount.graceInstruction?.isRelevant == true
    }

    /**
     * Not wrapped in a try, so an IllegalArgumentException from the instruction builders, or any
     * exception from the date helpers, reaches the caller.
     */
    fun toInstructionsUiModel(
        account: Account,
        termDepositDomainModel: TDMaturityAccount,
        interestEarned: InterestDetails?
    ): TdInstructionsUiModel{
        // The same zoned date feeds both the display date and the choice of instruction model
        // below, so they agree on synced status.
        val termMaturityDate = zonedMaturityDate(account.getMaturityDateOrEmpty(), termDepositDomainModel)
        val tdMaturityUiModel = termMaturityDate
            .toUiDateResult(DateTimeUtils.toZonedDateTime(kronosRepository.now()))
            .onFailure { t ->
                Logger.f(t, "Failed to transform termDepositMaturityDate: ${termDepositDomainModel.maturityDate}")
            }
            .getOrNull()

        // Mirrors the fallback in toMaturityUiDate: when the transform fails, the maturity account
        // date is shown as it is.
        val tdMaturityUiAccountDate = account.toTdMaturityUiAccountDateWithHardcodedCutoffTime().copy(
            maturityDate = tdMaturityUiModel ?: TdMaturityUiDate(
                displayDate = termDepositDomainModel.maturityDate,
                accountFacilitiesDateOriginal = account.getMaturityDateOrEmpty(),
                instructionDateOriginal = termDepositDomainModel.maturityDate
            )
        )

        // The account's formatted term, or an empty string when it has none, is used only if the
        // rollover summary is chosen.
        val instructionModel = buildMaturityInstructionModel(
            termMaturityDate = termMaturityDate,
            accountsFacilitiesRolloverTerm = account.term?.termFormatted ?: "",
            maturityInstruction = termDepositDomainModel.maturityInstruction,
            interestEarned = interestEarned
        )

        // Built with the grace instruction's execution date, so the grace model is validated
        // against its own synced status rather than the maturity instruction's.
        val graceTermMaturityDate = TermMaturityDates.toMaturityZonedDate(
            accountFacilitiesMaturityDate = account.getMaturityDateOrEmpty(),
            omniChannelMaturityDateTime = termDepositDomainModel.maturityDate,
            instructionExecutionDate = termDepositDomainModel.graceInstruction?.executionDate
        )

        val graceInstructionModel = buildGraceInstruction(
            termDepositDomainModel = termDepositDomainModel,
            termMaturityDate = graceTermMaturityDate
        )

        // Computed independently of graceInstructionModel, so a grace model can be present while
        // hasRelevantGraceInstruction is false.
        val showGrace: Boolean = isGraceInstructionActive(termDepositDomainModel)
        return TdInstructionsUiModel(
            account = tdMaturityUiAccountDate,
            gracePeriod = termDepositDomainModel.gracePeriod,
            maturityInstruction = instructionModel,
            graceInstruction = graceInstructionModel,
            hasRelevantGraceInstruction = showGrace
        )
    }

    private fun buildMaturityInstructionModel(
        termMaturityDate: TermMaturityZonedDate,
        accountsFacilitiesRolloverTerm: String,
        maturityInstruction: TermDepositMaturityInstructionDetails?,
        interestEarned: InterestDetails?
    ): TdInstructionBaseUiModel {

        // A missing instruction, or any synced status other than CURRENT, falls back to the
        // summary from interest details. For example, an instruction whose status is IMPOSSIBLE is
        // shown as a rollover summary rather than failing.
        if (maturityInstruction == null || termMaturityDate.syncedStatus != TermMaturityInstructionSyncedStatus.CURRENT) {
            val interestPaymentFrequency =
                interestEarned?.let {
                    // A null rolloverPaymentFrequency is passed to plainText as an empty string.
                    // The UNABLE_TO_DISPLAY text is used when plainText yields null or there are
                    // no interest details.
                    plainText(it.rolloverPaymentFrequency.orEmpty())
                        ?: stringResourceText(InterestPaymentFrequencyUiType.UNABLE_TO_DISPLAY.strRes)
                } ?: stringResourceText(InterestPaymentFrequencyUiType.UNABLE_TO_DISPLAY.strRes)
            // UNABLE_TO_DISPLAY is used when there are no interest details or fromInterestBalance
            // yields null.
            val interestPaymentMethod =
                interestEarned?.let { InterestPaymentMethodUiType.fromInterestBalance(it.paymentMethod) }
                    ?: InterestPaymentMethodUiType.UNABLE_TO_DISPLAY

            return RolloverUiModel(
                term = accountsFacilitiesRolloverTerm,
                frequency = interestPaymentFrequency,
                paymentMethod = interestPaymentMethod
            )
        } else {
            // Reached only with a CURRENT synced status, so the IMPOSSIBLE check in
            // buildInstructionModel never fails on this path.
            return buildInstructionModel(
                requester = maturityInstruction.toInstructionRequesterUiModel(),
                tdMaturityDate = termMaturityDate,
                tdInstruction = maturityInstruction
            )
        }
    }

    /**
     * Shared by the maturity and grace paths; missing or unmappable fields throw
     * IllegalArgumentException instead of producing a partial model.
     */
    private fun buildInstructionModel(
        requester: TdInstructionRequesterUiModel,
        tdMaturityDate: TermMaturityZonedDate,
        tdInstruction: TermDepositMaturityInstructionDetails
    ): TdInstructionBaseUiModel {
        val instructionProcessing = requireNotNull(tdInstruction.instructionProcessing) {
            "instructionProcessing must not be null."
        }
        // Instruction types that from does not map get the ROLLOVER heading.
        val headingType = MyInstructionHeadingType.from(tdInstruction.instruction)
            ?: MyInstructionHeadingType.ROLLOVER

        return when (tdInstruction.instruction) {
            // A withdrawal needs no term, frequency or payment method, and is checked for nothing
            // beyond instructionProcessing.
            TermDepositMaturityInstruction.WITHDRAW -> WithdrawUiModel(
                processing = instructionProcessing,
                myInstructionHeading = headingType,
                requester = requester,
                isRelevant = tdInstruction.isRelevant
            )
            else -> {

                // Only instructions processed at maturity are checked here. The date must not be
                // IMPOSSIBLE, which only the grace path can reach, and the instruction must be one
                // of maturityInstructionTypes.
                if (instructionProcessing == TermDepositMaturityInstructionProcessing.MATURITY) {
                    require(tdMaturityDate.syncedStatus != TermMaturityInstructionSyncedStatus.IMPOSSIBLE) {
                        "MaturityInstruction.executionDate ${tdMaturityDate.executionDate} > accountFacilities.maturityDate ${tdMaturityDate.maturityCutoffTime} is impossible."
                    }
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

                // Every non-WITHDRAW instruction that passes these checks is shown as a
                // ReinvestUiModel.
                return ReinvestUiModel(
                    processing = instructionProcessing,
                    myInstructionHeading = headingType,
                    term = rolloverTerm,
                    frequency = interestPaymentFrequency,
                    paymentMethod = interestPaymentMethod,
                    requester = requester,
                    isRelevant = tdInstruction.isRelevant
                )
            }
        }
    }

    /**
     * Returns null when there is no grace instruction. Otherwise the grace instruction goes
     * through the same checks as the maturity one, using the date built from its own execution
     * date.
     */
    private fun buildGraceInstruction(
        termMaturityDate: TermMaturityZonedDate,
        termDepositDomainModel: TDMaturityAccount
    ) = termDepositDomainModel.graceInstruction?.let { graceInstruction ->
        buildInstructionModel(
            requester = graceInstruction.toInstructionRequesterUiModel(),
            tdMaturityDate = termMaturityDate,
            tdInstruction = graceInstruction
        )
    }

    /**
     * True only when a maturity instruction exists, both dates parse, they fall on the same
     * calendar day and the instruction is relevant.
     */
    fun isMaturityDateMatching(
        tdMaturityAccount: TDMaturityAccount,
        accountFacilitiesTermMaturityDate: String,
    ): Boolean {
        tdMaturityAccount.maturityInstruction?.let { maturityDetails ->
            return try {
                // Parsed as an ISO local date, with no time or offset.
                val cboDate = LocalDate.parse(accountFacilitiesTermMaturityDate)
                // The execution date is parsed with its offset and reduced to the calendar day in
                // that offset, so the time of day and the offset are ignored in the comparison.
                val omniExecutionDate =
                    OffsetDateTime.parse(maturityDetails.executionDate, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                        .toLocalDate()
                cboDate == omniExecutionDate && maturityDetails.isRelevant
            } catch (e: DateTimeParseException) {
                // Only parse failures are caught; they are logged at debug level and count as no
                // match.
                Logger.d("Cannot parse account facilities maturity date $accountFacilitiesTermMaturityDate or omni account executionDate ${maturityDetails.executionDate}")
                false
            }
        }
        // Reached only when there is no maturity instruction.
        return false
    }
}
