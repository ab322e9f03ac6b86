package app.authentication.di

import au.com.valrevan.authentication.view.activity.RaldeTixActivity

/**
 * Injection entry point for RaldeTixActivity; the passed activity receives its
 * dependencies.
 */
interface RaldeTixInjector {
	fun injectRaldeTixActivity(activity: RaldeTixActivity)
}
