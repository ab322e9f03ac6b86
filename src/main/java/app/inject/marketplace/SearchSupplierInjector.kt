package app.inject.marketplace

import au.com.valrevan.marketplace.catalogue.view.activity.SearchSupplierActivity

/**
 * Single entry point that takes a SearchSupplierActivity to inject into.
 */
interface SearchSupplierInjector {
    fun inject(activity: SearchSupplierActivity)
}
