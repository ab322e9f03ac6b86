package app.accounts2

import facilitymap.view.compose.LinkedOffsetAccountUiState

/**
 * Comparator that orders by resourceId
 */
class ValueHashComparator<T> : Comparator<LinkedOffsetAccountUiState> {
    override fun compare(
        t1: LinkedOffsetAccountUiState,
        t2: LinkedOffsetAccountUiState
    ): Int {
        // compareValues sorts a null resourceId first; equal ids compare as 0.
        return compareValues(t1.resourceId, t2.resourceId)
    }
}
