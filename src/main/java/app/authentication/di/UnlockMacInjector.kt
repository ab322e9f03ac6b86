/*
 * Declares entry points for the MAC unlock activity and three related screens, each handed over to
 * receive its dependencies.
 */
package app.authentication.di

import app.auth.ui.UnlockMacActionItem
import au.com.valrevan.authentication.view.activity.ValrevanUnlockMacActivity
import au.com.valrevan.authentication.view.activity.RecoverResultFragment
import au.com.valrevan.authentication.view.activity.UnlockMacFragment

interface UnlockMacInjector {
    /**
     * The ordinals are part of the method names only, so match on the parameter type when
     * injecting.
     */
    fun injectFirstUnlockMacFragment(loginFragment: RecoverResultFragment)
    fun injectUnlockMacActivity(unlockMacActivity: ValrevanUnlockMacActivity)
    fun injectSecondUnlockMacFragment(loginFragment: UnlockMacFragment)
    fun injectThirdUnlockMacFragment(unlockMacFragment: UnlockMacActionItem)
}
