package app.transaction.tags

import au.com.valrevan.repository.accounts.model.TransactionListSettings

/**
 * One-off events of the transaction list settings screen, handed from the view model to the
 * dialog, which clears each one once handled.
 */
sealed class TransactionListEvent {

    /** The settings were saved; the dialog hands them back to its caller. */
    data class SettingsSubmitted(val settings: TransactionListSettings) : TransactionListEvent()
}
