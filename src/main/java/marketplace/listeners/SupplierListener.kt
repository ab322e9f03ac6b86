/*
 * Declares a callback that receives a selected supplier along with a canPurchase flag.
 */
package marketplace.listeners

import au.com.valrevan.repository.marketplace.model.Supplier

interface SupplierListener {
    fun onSupplierSelected(supplier: Supplier, canPurchase: Boolean)
}
