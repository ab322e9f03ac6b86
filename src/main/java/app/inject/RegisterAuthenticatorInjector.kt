/*
 * Dependency injection contract for ValrevanRegisterAuthenticatorActivity.
 */
package app.inject

import au.com.valrevan.mfa.view.activity.ValrevanRegisterAuthenticatorActivity

interface RegisterAuthenticatorInjector {
    fun inject(activity: ValrevanRegisterAuthenticatorActivity)
}
