/*
 * Serializable arguments for the settings dialog; the secondary constructor folds a product list
 * into one string.
 */
package app.transactions.settings

import java.io.Serializable

data class TransactionListSettingsNavArgs(
    val resourceId: String,
    val isCreditCard: Boolean,
    val hasCreditCard: Boolean,
    val canApplyAll: Boolean,
    val productCombos: String
) : Serializable {

    /**
     * Sorting first makes order irrelevant: ["b", "a"] and ["a", "b"] both give "a b".
     */
    constructor(
        resourceId: String,
        isCreditCard: Boolean,
        hasCreditCard: Boolean,
        canApplyAll: Boolean,
        products: List<String>
    ) : this(
        resourceId,
        isCreditCard,
        hasCreditCard,
        canApplyAll,
        products.sorted().joinToString(" ").trim()
    )
}
