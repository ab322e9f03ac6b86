/*
 * Declares entry points for the PIN login screen and its blurred variant; each takes the activity
 * instance that is to receive its dependencies.
 */
package app.authentication.di

import au.com.valrevan.authentication.view.activity.LoginWithPinActivity
import au.com.valrevan.authentication.view.activity.LoginWithPinBlurredActivity

interface LoginWithPinInjector {
	fun injectLoginWithPinBlurredActivity(loginWithPinBlurredActivity: LoginWithPinBlurredActivity)
	fun injectLoginWithPinActivity(mLoginWithPinActivity: LoginWithPinActivity)
}
