/*
 * An AmendFromItem choice keyed by PayID number, with optional name and account.
 */
package au.com.valrevan.banking.payto.ui.screen

data class AmendFromPayIdItem(
    val id: String,
    val name: String?,
    val payIdNumber: String,
    val accountNumber: String?
) : AmendFromItem
