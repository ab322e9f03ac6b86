/*
 * Immutable holder for a name, a date of birth kept as separate day, month and year strings, and
 * an email, with validation flags.
 */
package au.com.valrevan.recover.model

data class MacData(
    val name: String? = null,
    val hasValidatedName: Boolean = false,
    val dobDay: String? = null,
    val dobMonth: String? = null,
    val dobYear: String? = null,
    val hasValidatedDob: Boolean = false,
    val email: String? = null
)
