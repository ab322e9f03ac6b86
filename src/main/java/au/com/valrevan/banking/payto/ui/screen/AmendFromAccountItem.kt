/*
 * An AmendFromItem choice naming an account by its name and number.
 */
package au.com.valrevan.banking.payto.ui.screen

data class AmendFromAccountItem(
    val id: String,
    val name: String,
    val accountName: String,
    val accountNumber: String
) : AmendFromItem
