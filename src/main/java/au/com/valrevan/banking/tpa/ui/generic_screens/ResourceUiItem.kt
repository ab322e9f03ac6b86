/*
 * Immutable display row for an account whose name, holder and number may each be null.
 */
package au.com.valrevan.banking.tpa.ui.generic_screens

data class ResourceUiItem(
    val accountName: String?,
    val accountHolder: String?,
    val accountNumber: String?
)
