package app.accounts2

import facilitymap.view.compose.LinkedOffsetAccountUiState

/**
 * Comparator that delegates to another comparator using the account name as key
 */
class KeyedComparator<T>(
    private val comparator: Comparator<String>
) : Comparator<LinkedOffsetAccountUiState> {
    override fun compare(
        t1: LinkedOffsetAccountUiState,
        t2: LinkedOffsetAccountUiState
    ): Int {
        // Accounts with equal names compare as 0, so name alone does not separate them.
        return comparator.compare(t1.accountName, t2.accountName)
    }
}
