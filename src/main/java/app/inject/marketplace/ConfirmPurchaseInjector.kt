/*
 * Single-method contract that injects dependencies into a ConfirmPurchaseActivity.
 */
package app.inject.marketplace

import au.com.valrevan.marketplace.catalogue.view.activity.ConfirmPurchaseActivity

interface ConfirmPurchaseInjector {
    fun inject(activity: ConfirmPurchaseActivity)
}
