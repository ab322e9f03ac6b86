/*
 * Declares how to find, detect and decide whether to promote an authenticator app.
 */
package app.authenticator

interface AuthenticatorAppProvider {
    fun isAuthenticatorAppInstalled(): Boolean
    fun getAuthenticatorAppPackage(isProd: Boolean = false): String
    fun shouldShowPromote(): Boolean
}
