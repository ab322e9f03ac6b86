package search.filters.ui

import app.search.filters.AmountRangeViewModel

/**
 * Empties both amount fields of the amount range filter; each emptied field is validated again, so
 * the screen's errors and buttons follow.
 */
internal fun AmountRangeViewModel.clearAmounts() {
    onFromAmountChanged("")
    onToAmountChanged("")
}
