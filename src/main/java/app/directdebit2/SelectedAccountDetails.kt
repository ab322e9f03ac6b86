/*
 * Account chosen for debiting; only accountName may be absent.
 */
package app.directdebit2

data class SelectedAccountDetails(
    val accountBsb: String,
    val accountNumber: String,
    val productName: String,
    val accountName: String? = null
)
