/*
 * Declares a single hook for supplying dependencies to a BiometricSetupFragment.
 */
package accounts.inject

import app.biometric.BiometricSetupFragment

interface PermissionFragmentInjector {
    fun inject(fragment: BiometricSetupFragment)
}
