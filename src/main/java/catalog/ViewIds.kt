/*
 * Hands the catalogue row code each view id as a static field; @JvmField lets Java read
 * ViewIds.txtProductName directly, with no getter.
 */
package catalog

import au.com.valrevan.R

/** The views of the marketplace catalogue's rows. */
object ViewIds {
    @JvmField val accountIcon: Int = R.id.accountIcon
    @JvmField val layoutTick: Int = R.id.layoutTick
    @JvmField val txtAccountNumber: Int = R.id.txtAccountNumber
    @JvmField val txtAvailableBalance: Int = R.id.txtAvailableBalance
    @JvmField val txtProductName: Int = R.id.txtProductName
    @JvmField val productImage: Int = R.id.productImage
    @JvmField val txtDescription: Int = R.id.txtDescription
    @JvmField val txtDiscount: Int = R.id.txtDiscount
    @JvmField val txtProductValue: Int = R.id.txtProductValue
}
