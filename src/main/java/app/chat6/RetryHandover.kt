/*
 * Handover action that retries the handover and is tagged with its requester.
 */
package app.chat6

data class RetryHandover(
    val by: String
): HandoverAction {
    companion object;
}
