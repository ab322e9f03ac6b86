/*
 * Defines which accounts a selection step picks: from, to, or both.
 */
package app.creditcard.repayment2

enum class AccountSelectionMode {
  SELECT_ACCOUNT_FROM_ONLY,
  SELECT_ACCOUNT_TO_ONLY,
  SELECT_ACCOUNT_FROM_AND_TO
}
