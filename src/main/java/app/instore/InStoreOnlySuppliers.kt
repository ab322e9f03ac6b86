/*
 * Reads a list of supplier strings from a key-value store under a key that defaults to
 * marketplace_in_store_gift_cards; a missing value gives an empty list.
 */
package app.instore

import analytics2.Analytics
import app.core.KeyValueStore2
import app.logging.logThrowable
import app.payee3.PaymentModel

object InStoreOnlySuppliers {
    fun loadSuppliers(
        remoteConfigProvider: KeyValueStore2,
        analytics: Analytics,
        remoteConfigKey: String = "marketplace_in_store_gift_cards",
    ): List<String> {
        return try {
            remoteConfigProvider.get(PaymentModel.StringArrayList::class.java, remoteConfigKey)
                ?.toList().orEmpty()
        } catch (e: Exception) {
            // A failed read is logged through analytics and then treated like a missing value, so
            // callers get an empty list instead of an Exception.
            e.logThrowable("InStoreOnlySuppliersUtils", analytics = analytics)
            emptyList()
        }
    }
}
