/*
 * Routes term deposit instruction decisions to one of two mappers according to feature flags. When
 * the term summary timeline flag is on, calls go to TdInstructionsMapper. Otherwise they go to
 * TdMaturityUiMapper, and some of those paths are also gated by the orchestrator flag. Both
 * mappers are built from the injected flags and time provider, and every "now" comes from that
 * provider converted with DateTimeUtils.toZonedDateTime.
 */
package app.termdeposit3

import app.clock.TimeProvider
import app.core.FeatureFlags
import termdeposit.TermDepositFeatureFlags
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.account.termdeposit.TermMaturityDates
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.InterestDetails
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.termdeposit.instruction.model.TdInstructionsUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityUiDate
import javax.inject.Inject
import java.util.Locale
import arrow.core.Either
import org.threeten.bp.format.DateTimeFormatter

class TermDepositInstructionManager @Inject constructor(
    private val featureFlagManager: FeatureFlags,
    private val kronosRepository: TimeProvider
) {
    companion object

    /**
     * Both mappers are created on first access, so a mapper the flags never route to is never
     * constructed.
     */
    private val legacyUseCase by lazy { TdMaturityUiMapper(featureFlagManager, kronosRepository) }
    private val currentUseCase by lazy { TdInstructionsMapper(featureFlagManager, kronosRepository) }

    /**
     * Recomputed on every read from the provider's current time. Any exception during conversion
     * or formatting yields an empty string instead of propagating.
     */
    val currentDateTimeText: String
        get() = try {
            val currentSydneyDateTime = DateTimeUtils.toZonedDateTime(kronosRepository.now())
            // Locale.ENGLISH keeps month and AM/PM text in English whatever the device locale is.
            val formatter = DateTimeFormatter.ofPattern("dd MMM yyyy h:mma", Locale.ENGLISH)
            val zoneAbbreviation = DateTimeUtils.getTimeZoneAbbrevForInstant(currentSydneyDateTime.toInstant())
            "${DateUtils.formatAmPm(currentSydneyDateTime.format(formatter))} $zoneAbbreviation"
        } catch (e: Throwable) {
            ""
        }

    /**
     * With the timeline flag on, eligibility comes from the new mapper's grace instruction check;
     * otherwise it comes from the legacy mapper's grace check.
     */
    fun isTdMaturityAccountEligible(tdMaturityAccount: TDMaturityAccount): Boolean {
        if (TermDepositFeatureFlags.isTermSummaryTimelineEnabled(featureFlagManager)) {
            return currentUseCase.isGraceInstructionEnabled(tdMaturityAccount)
        }

        return legacyUseCase.isGraceInstructionActive(tdMaturityAccount)
    }

    /**
     * Today is taken from the time provider. The timeline path tests the instruction date string,
     * while the legacy path tests the account facilities date string.
     */
    fun isMaturityDateValid(uiMaturityDate: TdMaturityUiDate): Boolean {
        val todayModel = DateTimeUtils.toZonedDateTime(kronosRepository.now()).toLocalDate()

        if (TermDepositFeatureFlags.isTermSummaryTimelineEnabled(featureFlagManager)) {
            return TermMaturityDates.isOnOrBeforeToday(
                string = uiMaturityDate.instructionDateOriginal,
                today = todayModel,
            )
        }

        return TermMaturityDates.isOnOrBeforeToday(
            string = uiMaturityDate.accountFacilitiesDateOriginal,
            today = todayModel,
        )
    }

    internal fun buildTdInstructions(
        account: Account,
        termDepositDomainModel: TDMaturityAccount,
        interestEarned: InterestDetails?
    ): Either<TdInstructionError, TdInstructionsUiModel> {
        if (TermDepositFeatureFlags.isTermSummaryTimelineEnabled(featureFlagManager)) {
            // The timeline path returns the mapper's result directly and does not use
            // interestEarned.
            return currentUseCase.buildInstructionsResult(
                account = account,
                omniAccount = termDepositDomainModel,
            )
        }

        // Without the timeline flag, a model is built only when the orchestrator flag is on;
        // otherwise it is null.
        val model = if (TermDepositFeatureFlags.isOrchestratorEnabled(featureFlagManager)) {
            legacyUseCase.toInstructionsUiModel(account, termDepositDomainModel, interestEarned)
        } else {
            Xx.a_2.a.d("Feature flag is not enabled for this use case.")
            null
        }
        // A null model, including the orchestrator-off case, produces
        // TdInstructionError.GENERIC_ERROR.
        return model?.let { w3.b_2.b(model) } ?: w3.b_2.a(TdInstructionError.GENERIC_ERROR)
    }

    /**
     * The account info screen's term alert ("our records indicate your recent instruction"): shown
     * when the deposit's maturity instruction is on record for its maturity date.
     */
    fun shouldShowTermAlert(tdMaturityAccount: TDMaturityAccount): Boolean =
        isMaturityInstructionSet(tdMaturityAccount, tdMaturityAccount.maturityDate)

    /**
     * With the timeline flag on, any non-null maturity instruction counts as set and the date
     * argument is ignored. Otherwise the legacy mapper checks the account against the given date.
     */
    fun isMaturityInstructionSet(
        tdMaturityAccount: TDMaturityAccount,
        accountFacilitiesTermMaturityDate: String
    ): Boolean {
        if (TermDepositFeatureFlags.isTermSummaryTimelineEnabled(featureFlagManager)) {
            return tdMaturityAccount.maturityInstruction != null
        }

        return legacyUseCase.isMaturityDateMatching(tdMaturityAccount, accountFacilitiesTermMaturityDate)
    }

    /**
     * Returns source with maturity details applied, or null when a date cannot be produced. When
     * neither flag is on, source is returned unchanged.
     */
    fun withMaturityDetails(
        source: TdMaturityAccountUiModel,
        omniAccount: TDMaturityAccount,
        accFacMaturityDateString: String
    ): TdMaturityAccountUiModel? {
        if (TermDepositFeatureFlags.isTermSummaryTimelineEnabled(featureFlagManager)) {
            // An unparseable maturity date makes the whole result null, not a copy that keeps the
            // old date.
            val maturityUiDate = omniAccount.toTdMaturityUiDate(
                currentSydneyDateTime = DateTimeUtils.toZonedDateTime(kronosRepository.now()),
            ) ?: return null

            // The timeline path also replaces the nominated account, using NoAccount when none is
            // set.
            return source.copy(
                nominatedAccount = omniAccount.nominatedAccount.toNominatedAccountUiModelOrNoAccount(),
                maturityDate = maturityUiDate,
            )
        }

        return if (TermDepositFeatureFlags.isOrchestratorEnabled(featureFlagManager)) {
            // The legacy path updates only the maturity date, and a null date again returns null.
            val newUiDate = legacyUseCase.toMaturityUiDate(omniAccount, accFacMaturityDateString) ?: return null
            source.copy(maturityDate = newUiDate)
        } else {
            source
        }
    }
}
