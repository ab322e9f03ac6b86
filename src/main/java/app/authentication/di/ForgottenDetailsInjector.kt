/*
 * Entry point that hands the forgotten-details activity over to receive its dependencies.
 */
package app.authentication.di

import au.com.valrevan.authentication.view.activity.ValrevanForgottenDetailsActivity

interface ForgottenDetailsInjector {
	fun injectForgottenDetailsActivity(forgottenDetailsActivity: ValrevanForgottenDetailsActivity)
}
