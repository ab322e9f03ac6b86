/*
 * Lists the user's choices in the direct debit flow, starting unselected.
 */
package app.directdebit2

enum class DirectDebitAction {
    NO_SELECTED, NEXT, CANCEL
}
