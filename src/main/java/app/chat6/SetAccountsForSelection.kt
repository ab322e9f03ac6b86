/*
 * Handover action that supplies the account messages offered for the user to choose from.
 */
package app.chat6

data class SetAccountsForSelection(
    val accounts: List<ChatMessage.AccountMessage>
): HandoverAction
