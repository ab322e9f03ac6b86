/*
 * Handover action that sends the given fixed message text.
 */
package app.chat6

data class SendPredefined(
    val message: String
): HandoverAction
