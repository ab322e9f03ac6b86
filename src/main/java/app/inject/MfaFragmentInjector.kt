/*
 * Dependency injection contract with a single inject for SoftLockFragment.
 */
package app.inject

import au.com.valrevan.mfa.view.activity.SoftLockFragment

interface MfaFragmentInjector {
    fun inject(fragment: SoftLockFragment)
}
