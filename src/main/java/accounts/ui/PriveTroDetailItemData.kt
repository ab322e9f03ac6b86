/*
 * Holds one detail row's label, optional value and optional accessibility description.
 */
package accounts.ui

data class PriveTroDetailItemData(
    val fieldName: String,
    val fieldValue: String?,
    val contentDescription: String? = null,
)
