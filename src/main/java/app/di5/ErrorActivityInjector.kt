/*
 * Declares two injection methods, one for the deregistered-profile error activity and one for the
 * app-reset key-signing error activity.
 */
package app.di5

import au.com.valrevan.banking.login.view.activity.AppResetKeySigningErrorActivity
import au.com.valrevan.banking.login.view.activity.DeregisteredProfileErrorActivity

interface ErrorActivityInjector {
    fun injectDeregisteredProfileError(activity: DeregisteredProfileErrorActivity)
    fun injectAppResetKeySigningError(activity: AppResetKeySigningErrorActivity)
}
