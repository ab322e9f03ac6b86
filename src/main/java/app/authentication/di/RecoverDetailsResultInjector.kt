/*
 * Entry point that hands the recover-details result activity over to receive its dependencies.
 */
package app.authentication.di

import au.com.valrevan.authentication.view.activity.ValrevanRecoverDetailsResultActivity

interface RecoverDetailsResultInjector {
	fun injectRecoverDetailsResultActivity(activity: ValrevanRecoverDetailsResultActivity)
}
