/*
 * Entry point that hands the login-with-MAC activity over to receive its dependencies.
 */
package app.authentication.di

import au.com.valrevan.authentication.view.activity.ValrevanLoginWithMacActivity

interface LoginWithMacInjector {
	fun injectLoginWithMacActivity(loginWithMacActivity: ValrevanLoginWithMacActivity)
}
