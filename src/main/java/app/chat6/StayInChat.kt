/*
 * Handover action to stay in chat, with an optional confirmation message added.
 */
package app.chat6

data class StayInChat(
    val by: String,
    val addConfirmationMessage: Boolean
): HandoverAction {
    companion object;
}
