/*
 * Member-injection contract for the authenticator activation activity's dependencies.
 */
package app.dashboard.di2

import au.com.valrevan.dashboard.view.activity.ActivateAuthenticatorActivity

interface ActivateAuthenticatorInjector {
    fun inject(activity: ActivateAuthenticatorActivity)
}
