/*
 * Contract for showing an app upgrade dialog fragment through whatever navigation implementation
 * is supplied.
 */
package app.navigation3

import alerts.notification.view.AppUpgradeDialogFragment

interface FragmentNavigator {
    fun navigate(fragment: AppUpgradeDialogFragment)
}
