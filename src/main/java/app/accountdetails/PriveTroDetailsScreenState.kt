/*
 * Immutable state for the account details screen; a non-null errorState replaces both the item
 * list and the spinner.
 */
package app.accountdetails

import accounts.ui.PriveTroDetailItemData
import kotlinx.collections.immutable.ImmutableList

data class PriveTroDetailsScreenState(
    val title: String,
    val isLoading: Boolean,
    val accountDetailItemList: ImmutableList<PriveTroDetailItemData>,
    val errorState: ErrorState? = null,
) {
    data class ErrorState(
        val title: String,
        val description: String
    )
}
