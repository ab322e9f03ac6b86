/*
 * Control types that print as, and are matched by, their description code.
 */
package app.mfa

enum class ControlType(val description: String) {
    FraudControl("D1"),
    NewPayee("H1");

    override fun toString(): String {
        return description
    }
}
