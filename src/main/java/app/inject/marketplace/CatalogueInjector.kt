/*
 * Single-method contract that injects dependencies into a CatalogueActivity.
 */
package app.inject.marketplace

import au.com.valrevan.marketplace.catalogue.view.activity.CatalogueActivity

interface CatalogueInjector {
    fun inject(activity: CatalogueActivity)
}
