/*
 * Entry point that hands the locked-MAC activity over to receive its dependencies.
 */
package app.authentication.di

import au.com.valrevan.authentication.view.activity.ValrevanLockedMacActivity

interface LockedMacInjector {
	fun injectLockedMacActivity(lockedMacActivity: ValrevanLockedMacActivity)
}
