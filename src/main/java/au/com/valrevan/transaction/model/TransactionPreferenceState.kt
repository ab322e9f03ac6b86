/*
 * Immutable holder of transaction preference values, each null when omitted.
 */
package au.com.valrevan.transaction.model

data class TransactionPreferenceState(
    val category: String? = null,
    val tags: List<String>? = null,
    val isInternalTransfer: Boolean? = null,
    val taxRelated: Boolean? = null
)
