/*
 * Declares a single-method contract for deciding whether a string value is valid.
 */
package app.validation

fun interface PasswordChecker {
    fun isValid(value: String) : Boolean
}
