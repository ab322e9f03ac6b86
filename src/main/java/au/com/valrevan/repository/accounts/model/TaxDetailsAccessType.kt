/*
 * Lists the access levels an account's tax details can have.
 */
package au.com.valrevan.repository.accounts.model

enum class TaxDetailsAccessType {
    NO_ACCESS,
    EDIT,
    VIEW_ONLY
}
