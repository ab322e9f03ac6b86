package app.accounts2

import facilitymap.view.compose.LinkedOffsetAccountUIState

/**
 * Comparator that delegates to another comparator using the account name as key
 */
class KeyedComparator<T>(
    private val comparator: Comparator<String>
) : Comparator<LinkedOffsetAccountUIState> {
    override fun compare(
        t1: LinkedOffsetAccountUIState,
        t2: LinkedOffsetAccountUIState
    ): Int {
        // Accounts with equal names compare as 0, so name alone does not separate them.
        return comparator.compare(t1.accountName, t2.accountName)
    }
}
