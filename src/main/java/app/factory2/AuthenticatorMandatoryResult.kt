/*
 * Lists the three outcomes that the authenticator status check returns.
 */
package app.factory2

enum class AuthenticatorMandatoryResult {
    NO_ACTION,
    DOWNLOAD_REQUIRED,
    ACTIVATION_REQUIRED,
}
