/*
 * Handover action whose account getter throws NullPointerException on every read.
 */
package app.chat6

class AccountStub : HandoverAction {
    val account: ChatMessage
        get() = throw NullPointerException()
}
