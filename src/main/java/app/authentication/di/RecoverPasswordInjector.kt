/*
 * Declares entry points for the password recovery activity and three related screens, each handed
 * over to receive its dependencies.
 */
package app.authentication.di

import app.auth.ui.RecoverPasswordActionItem
import au.com.valrevan.authentication.view.activity.ValrevanRecoverNewPasswordFragment as RecoverNewPasswordFragment
import au.com.valrevan.authentication.view.activity.ValrevanRecoverPasswordActivity
import au.com.valrevan.authentication.view.activity.RecoverPasswordFragment

interface RecoverPasswordInjector {
    /**
     * RecoverNewPasswordFragment is an import alias for ValrevanRecoverNewPasswordFragment, a
     * different type from RecoverPasswordFragment.
     */
    fun injectFirstRecoverPasswordFragment(loginFragment: RecoverNewPasswordFragment)
    fun injectSecondRecoverPasswordFragment(loginFragment: RecoverPasswordFragment)
    fun injectThirdRecoverPasswordFragment(loginFragment: RecoverPasswordActionItem)
    fun injectRecoverPasswordActivity(recoverPasswordActivity: ValrevanRecoverPasswordActivity)
}
