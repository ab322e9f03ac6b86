/*
 * Keeps a PKCE code verifier with its authorisation code, both required and non-null.
 */
package au.com.valrevan.repository.user.model

data class PkceAuthorisation(
    val codeVerifier: String,

    val authCode: String
)
