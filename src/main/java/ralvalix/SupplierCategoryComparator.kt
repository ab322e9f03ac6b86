/*
 * Compares two suppliers by a cashback flag, then by category, then by name, all case-sensitive
 * and with no locale-aware collation.
 */
package ralvalix

import au.com.valrevan.repository.marketplace.model.Supplier
import java.util.Comparator
import java.util.Locale
import app.core.equalsIgnoreCaseNullable

/**
 * Ultimately orders by [Supplier.getSupplierCategory] then [Supplier.getSupplierName]
 * but floats any "cashback" suppliers to the top
 */
class SupplierCategoryComparator : Comparator<Supplier> {
    override fun compare(supplier1: Supplier, supplier2: Supplier): Int {

        // A null result counts as not cashback, since only == true is tested below.
        val supplier1cb = "cashback".equalsIgnoreCaseNullable(supplier1.supplierCategory.lowercase())
        val supplier2cb = "cashback".equalsIgnoreCaseNullable(supplier2.supplierCategory.lowercase())

        // Two cashback suppliers fall through to the category and name comparison.
        return if (supplier1cb == true && supplier2cb != true) {
            -1
        } else if (supplier2cb == true && supplier1cb != true) {
            1
        } else {
            // String.compareTo is case-sensitive by code point, so "Zoo" sorts before "apple".
            val comparison = (supplier1.supplierCategory.compareTo(supplier2.supplierCategory))
            if (comparison == 0) supplier1.supplierName.compareTo(supplier2.supplierName) else comparison
        }
    }
}
