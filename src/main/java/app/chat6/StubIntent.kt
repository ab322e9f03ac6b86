/*
 * Declares StubIntent, a ChatAction with no constructor state.
 */
package app.chat6

class StubIntent : ChatAction {

    val isValid: Boolean
        get() = throw NullPointerException()
}
