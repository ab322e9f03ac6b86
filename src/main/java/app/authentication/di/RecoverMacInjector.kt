/*
 * Declares entry points for the MAC recovery activity and three related screens, each handed over
 * to receive its dependencies.
 */
package app.authentication.di

import app.auth.ui.RecoverMacActionItem
import app.auth.ui.RecoverMacNavItem
import au.com.valrevan.authentication.view.activity.ValrevanRecoverEmailFragment as RecoverEmailFragment
import au.com.valrevan.authentication.view.activity.ValrevanRecoverMacActivity

interface RecoverMacInjector {
	/**
	 * RecoverEmailFragment is an import alias for ValrevanRecoverEmailFragment.
	 */
	fun injectFirstRecoverMacFragment(loginFragment: RecoverEmailFragment)
	fun injectSecondRecoverMacFragment(loginFragment: RecoverMacNavItem)
	fun injectRecoverMacActivity(recoverMacActivity: ValrevanRecoverMacActivity)
	fun injectThirdRecoverMacFragment(recoverMacFragment: RecoverMacActionItem)
}
