/*
 * Carries one required boolean for whether email address is supported.
 */
package au.com.valrevan.repository.user.model

data class Supported(
    val emailAddress: Boolean
)
