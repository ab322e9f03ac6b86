/*
 * Models the amend-from-account screen as exactly one of three states: still loading, loaded
 * content, or failed.
 */
package agreement.ui

import au.com.valrevan.banking.payto.ui.screen.AmendFromItem

/**
 * Presentation state for amending an agreement's from-account.
 */
sealed class AmendFromAccountState {
    object Loading : AmendFromAccountState()
    /**
     * Content pairs the agreement summary with the selectable accounts and carries two independent
     * boolean flags.
     */
    data class Content(
        val agreement: AmendFromAccountAgreementUiData,
        val accounts: List<AmendFromItem>,
        val updating: Boolean,
        val accountBlocked: Boolean,
    ) : AmendFromAccountState()

    object Failed : AmendFromAccountState()
}
