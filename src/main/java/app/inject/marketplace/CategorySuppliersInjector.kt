/*
 * Single-method contract that injects dependencies into a CategorySuppliersActivity.
 */
package app.inject.marketplace

import au.com.valrevan.marketplace.catalogue.view.activity.CategorySuppliersActivity

interface CategorySuppliersInjector {
    fun inject(activity: CategorySuppliersActivity)
}
