/*
 * Chat action that asks for session messages to be cleared; onlyClearMiaw defaults to false.
 */
package app.chat6

data class ClearSessionMessages(
    val by: String,
    val onlyClearMiaw: Boolean = false,
) : ChatAction {
    companion object
}
