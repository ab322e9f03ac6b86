/*
 * Defines three fixed closure status values that callers can match on exhaustively.
 */
package accountclosure.eligibilitycheck

enum class ClosureStatus {
  GENERIC,
  CLOSE_ACCOUNT_TERM_DEPOSIT_NOT_AUTHORISED,
  PENDING_ACCOUNT_CLOSURE,
}
