/*
 * Single-method contract that injects dependencies into an AccountSelectionActivity.
 */
package app.inject.marketplace

import au.com.valrevan.marketplace.catalogue.view.activity.AccountSelectionActivity

interface AccountSelectionInjector {
    fun inject(activity: AccountSelectionActivity)
}
