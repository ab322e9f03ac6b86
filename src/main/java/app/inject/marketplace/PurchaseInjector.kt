/*
 * Single-method contract that injects dependencies into a PurchaseActivity.
 */
package app.inject.marketplace

import au.com.valrevan.marketplace.catalogue.view.activity.PurchaseActivity

interface PurchaseInjector {
    fun inject(activity: PurchaseActivity)
}
