/*
 * Value holder for three nullable debtor-account strings; as a data class it gets equality and
 * copy.
 */
package app.util3

data class FromAccountDetails(
    val debtorAccountName: String?,
    val debtorAccountId: String?,
    val payIdAlias: String?
)
