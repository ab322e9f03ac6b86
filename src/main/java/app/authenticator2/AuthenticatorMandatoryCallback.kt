/*
 * Single-method internal callback contract that hands an AuthenticatorMandatoryActivity to whoever
 * implements it.
 */
package app.authenticator2

import au.com.valrevan.authenticatormandatory.view.activity.AuthenticatorMandatoryActivity

internal interface AuthenticatorMandatoryCallback {

    fun onAuthenticatorMandatory(activity: AuthenticatorMandatoryActivity)
}
