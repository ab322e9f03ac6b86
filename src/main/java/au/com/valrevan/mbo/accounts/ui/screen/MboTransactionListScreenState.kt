/*
 * Describes everything the transaction list screen shows as immutable data: the header strings,
 * loading and selection flags, the pagination footer, the transaction rows, an optional bottom
 * sheet of actions and an optional error. Most fields have defaults, so callers set only what
 * differs. Because it is a data class, two states compare by value.
 */
package au.com.valrevan.mbo.accounts.ui.screen

import accounts.ui.MboPaginationFooterState
import accounts.ui.MboTransactionItemData
import androidx.annotation.DrawableRes
import app.util3.ImmutableList
import java.io.Serializable

data class MboTransactionListScreenState(
    val title: String,
    val available: String,
    val balance: String?,
    val isLoading: Boolean,
    val isForceRefresh: Boolean = false,
    val isInSelectionMode: Boolean,
    val isTransactable: Boolean = false,
    val footerState: MboPaginationFooterState? = null,
    val transactionItemDataList: ImmutableList<MboTransactionItemData> = ImmutableList(listOf()),
    val bottomSheetState: BottomSheetState? = null,
    val errorState: ErrorState? = null,
    /** Called by the screen while its collapsing header scrolls (not pinned). */
    val onScrollBehaviorActive: () -> Unit = {},
) {

    data class BottomSheetState(
        val title: String,
        val items: ImmutableList<BottomSheetItem>,
    )

    data class BottomSheetItem(
        @DrawableRes val icon: Int,
        val description: String,
        val contentDescription: String? = null,
        val testTag: String? = null,
        val onClick: () -> Unit,
    )

    // Being Serializable lets an error be written with java.io serialization. The two subclasses
    // carry the same fields but remain distinct types that a when expression can branch on.
    sealed class ErrorState : Serializable {

        data class NoTransactions(val title: String, val description: String) : ErrorState()

        data class LoadingError(val title: String, val description: String) : ErrorState()
    }
}
