/*
 * Account holder details; every field is optional and defaults to null.
 */
package au.com.valrevan.repository.accounts.model

data class AccountHolder(
    val id: String? = null,
    val type: String? = null,
    val taxStatus: String? = null,
    val title: String? = null,
    val mac: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
)
