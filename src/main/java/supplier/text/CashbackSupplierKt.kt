package supplier.text

import au.com.valrevan.repository.marketplace.model.Supplier

/** The call form `supplier.isCashbackSupplier()` of [isCashbackSupplier]. */
fun Supplier.isCashbackSupplier(): Boolean = isCashbackSupplier(this)

/** The property form `supplier.isCashbackSupplier` of [isCashbackSupplier]. */
@get:JvmName("isCashbackSupplierProperty")
val Supplier.isCashbackSupplier: Boolean
    get() = isCashbackSupplier(this)
