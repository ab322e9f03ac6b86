package app.chat6

/**
 * Emitted when a user selects a specific account.
 *
 * [qAccount] identifies the selected account.
 */
data class AccountSelected(
    val qAccount: ChatMessage.AccountMessage
) : HandoverAction
