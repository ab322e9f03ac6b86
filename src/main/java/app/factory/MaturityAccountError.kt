/*
 * Error kinds reported when a term deposit maturity account cannot be used.
 */
package app.factory

enum class MaturityAccountError {
    GENERIC,
    PENDING_ACCOUNT_CLOSURE
}
