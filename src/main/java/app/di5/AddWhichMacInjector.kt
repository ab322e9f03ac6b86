/*
 * Declares a single internal injection method for AddWhichMacToAuthenticatorActivity.
 */
package app.di5

import au.com.valrevan.banking.login.view.activity.AddWhichMacToAuthenticatorActivity

internal interface AddWhichMacInjector {
    fun injectAddWhichMac(activity: AddWhichMacToAuthenticatorActivity)
}
