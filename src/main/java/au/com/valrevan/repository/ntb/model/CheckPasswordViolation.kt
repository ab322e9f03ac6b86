/*
 * One serializable password-check violation, carried as a code and its message.
 */
package au.com.valrevan.repository.ntb.model

data class CheckPasswordViolation(
    val code: String,
    val message: String) : java.io.Serializable
