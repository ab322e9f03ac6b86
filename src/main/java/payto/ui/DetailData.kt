/*
 * Pairs a detail's current value with an optional changing value, defaulting to null.
 */
package payto.ui

data class DetailData(
    val currentValue: String?,
    val changingValue: String? = null,
)
