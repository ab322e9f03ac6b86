/*
 * Host callbacks for opening the authenticator or cancelling authentication.
 */
package mfa.fragment

interface PushNotificationViaAuthenticatorListener {
    fun onOpenAuthenticator()
    fun onCancelAuthentication()
}
