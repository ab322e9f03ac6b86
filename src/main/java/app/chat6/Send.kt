/*
 * Handover action to send, recording in by where the request came from.
 */
package app.chat6

data class Send(
    val by: String
): HandoverAction {
    companion object;
}
