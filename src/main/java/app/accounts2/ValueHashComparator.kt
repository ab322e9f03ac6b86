/*
 * Orders LinkedOffsetAccountUIState items by the natural ordering of their resourceId values.
 */
package app.accounts2

import facilitymap.view.compose.LinkedOffsetAccountUIState

/**
 * Comparator that orders by resourceId
 */
class ValueHashComparator<T> : Comparator<LinkedOffsetAccountUIState> {
    override fun compare(
        t1: LinkedOffsetAccountUIState,
        t2: LinkedOffsetAccountUIState
    ): Int {
        // compareValues sorts a null resourceId before any non-null one.
        return compareValues(t1.resourceId, t2.resourceId)
    }
}
