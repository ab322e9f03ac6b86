/*
 * Maps term-deposit message content and eligibility-check states to two kinds of analytics
 * identifiers, ScreenName constants and Screen keys. Each public entry point checks the input's
 * type and delegates to a private when over that type's values, returning null where a type has no
 * mapping. The object holds no state, so its functions can be called in any order. The exception
 * is toGraceStatus, which compares against specific values rather than types and always falls back
 * to a default.
 */
package app.termdeposit.mapping2

import accountclosure.eligibilitycheck.ClosureStatus
import accountclosure.eligibilitycheck.EligibilityCheckUiState
import app.analytics4.ScreenName
import app.analytics5.Screen
import termdeposit.ui.GenericErrorMessage
import termdeposit.ui.GracePeriodMessage
import termdeposit.ui.MaturityMessage
import termdeposit.ui.MessageContent
import termdeposit.ui.TdBanner

internal object TermDepositStatusMapper {

    /**
     * Converts a [MessageContent] to a [ScreenName], or null if it has none.
     */
    fun toCloseStatus(message: MessageContent): ScreenName? = when (message) {

        is GracePeriodMessage -> mapGraceStatus(message)

        is MaturityMessage -> mapMaturityStatus(message)

        is GenericErrorMessage -> mapErrorStatus(message)

        else -> null
    }

    /**
     * This when has no else branch, so it must list every GracePeriodMessage value; adding a value
     * there stops compilation here until it is mapped.
     */
    private fun mapGraceStatus(message: GracePeriodMessage): ScreenName = when (message) {

        GracePeriodMessage.OUTSIDE_OF_GRACE_PERIOD ->
            ScreenName.CLOSE_ACCOUNT_TERM_DEPOSIT_GRACE_PERIOD_GRACE_ENDED

        GracePeriodMessage.PENDING_ACCOUNT_CLOSURE ->
            ScreenName.CLOSE_ACCOUNT_TERM_DEPOSIT_GRACE_PERIOD_ACCOUNT_CLOSING
    }

    /**
     * Same cases as mapGraceStatus but yields Screen keys; the two whens need to change together
     * when GracePeriodMessage changes.
     */
    private fun mapGraceMessage(message: GracePeriodMessage): Screen = when (message) {

        GracePeriodMessage.OUTSIDE_OF_GRACE_PERIOD ->
            Screen.m_close_td_grace_period_grace_ended

        GracePeriodMessage.PENDING_ACCOUNT_CLOSURE ->
            Screen.m_close_td_grace_period_account_closing
    }

    private fun mapMaturityStatus(message: MaturityMessage): ScreenName = when (message) {

        MaturityMessage.MATURITY_INFLIGHT_GRACE_INSTRUCTION ->
            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_CHANGE_TO_TERM_DETAILS

        MaturityMessage.MATURITY_UPDATE_NOT_ALLOWED ->
            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_TERM_MATURED

        MaturityMessage.PENDING_ACCOUNT_CLOSURE ->
            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_ACCOUNT_CLOSING
    }

    /**
     * Mirrors mapMaturityStatus case for case, giving Screen keys instead of ScreenName constants.
     */
    private fun mapMaturityMessage(message: MaturityMessage): Screen = when (message) {

        MaturityMessage.MATURITY_INFLIGHT_GRACE_INSTRUCTION ->
            Screen.m_update_maturity_instructions_change_to_term_details

        MaturityMessage.MATURITY_UPDATE_NOT_ALLOWED ->
            Screen.m_update_maturity_instructions_term_matured

        MaturityMessage.PENDING_ACCOUNT_CLOSURE ->
            Screen.m_update_maturity_instructions_account_closing
    }

    /**
     * Only GENERIC_ERROR is listed, and there is no else branch, so this must stay exhaustive if
     * GenericErrorMessage gains values.
     */
    private fun mapErrorStatus(message: GenericErrorMessage): ScreenName = when (message) {

        GenericErrorMessage.GENERIC_ERROR ->
            ScreenName.UPDATE_MATURITY_INSTRUCTIONS_ERROR
    }

    /**
     * Unlike toCloseStatus, a GenericErrorMessage yields null here because there is no Screen key
     * branch for it.
     */
    fun toMessageKey(message: MessageContent): Screen? = when (message) {
        is MaturityMessage -> mapMaturityMessage(message)
        is GracePeriodMessage -> mapGraceMessage(message)
        else -> null
    }

    /**
     * Only Error states map; any other EligibilityCheckUiState gives null. NOT_AUTHORISED and
     * PENDING_ACCOUNT_CLOSURE both report the same not-authorised screen name.
     */
    fun mapTransactionErrorStatus(state: EligibilityCheckUiState): ScreenName? = when (state) {
        is EligibilityCheckUiState.Error -> when (state.error) {
            ClosureStatus.GENERIC ->
                ScreenName.UPDATE_MATURITY_INSTRUCTIONS_ERROR
            ClosureStatus.CLOSE_ACCOUNT_TERM_DEPOSIT_NOT_AUTHORISED,
            ClosureStatus.PENDING_ACCOUNT_CLOSURE ->
                ScreenName.CLOSE_ACCOUNT_TERM_DEPOSIT_NOT_AUTHORISED
        }
        else -> null
    }

    /**
     * GENERIC falls to the inner else and gives null, whereas mapTransactionErrorStatus maps it to
     * the error screen name.
     */
    fun mapTransactionErrorMessage(state: EligibilityCheckUiState): Screen? = when (state) {
        is EligibilityCheckUiState.Error -> when (state.error) {
            ClosureStatus.CLOSE_ACCOUNT_TERM_DEPOSIT_NOT_AUTHORISED,
            ClosureStatus.PENDING_ACCOUNT_CLOSURE ->
                Screen.m_close_td_not_authorised
            else -> null
        }
        else -> null
    }
    /**
     * Matches by equality against particular values, not by type, and never returns null. For
     * example, GenericErrorMessage.GENERIC_ERROR gives the grace-period error name here, but the
     * maturity error name in toCloseStatus.
     */
    fun toGraceStatus(message: MessageContent): ScreenName = when (message) {
        TdBanner.OUTSIDE_OF_GRACE_PERIOD ->
            ScreenName.CLOSE_ACCOUNT_TERM_DEPOSIT_GRACE_PERIOD_GRACE_ENDED
        TdBanner.PENDING_ACCOUNT_CLOSURE ->
            ScreenName.CLOSE_ACCOUNT_TERM_DEPOSIT_GRACE_PERIOD_ACCOUNT_CLOSING
        GenericErrorMessage.GENERIC_ERROR ->
            ScreenName.CLOSE_ACCOUNT_TERM_DEPOSIT_GRACE_PERIOD_ERROR
        else -> ScreenName.CLOSE_TERM_DEPOSIT_GRACE_PERIOD
    }
}
