/*
 * Handover action to retry messages, with onlyRetry401Failed off by default.
 */
package app.chat6

data class RetryMessage(
    val by: String,

    val onlyRetry401Failed: Boolean = false,
): HandoverAction {
    companion object;
}
