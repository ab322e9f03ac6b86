/*
 * Renders a notification list in a lazy column, either as a single info item or as the regular
 * content. The composable hands its list scope to a private builder. That builder adds one row per
 * notification with dividers between rows, then an optional close-account item and an optional
 * paging-error item. The paging-error item stacks a padded divider above the open-account loading
 * error.
 */
package notificationv21

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import designsystem.compose.AppDivider
import app.ui.theme.AppTheme
import settings.compose.NotificationItemData
import settings.compose.NotificationItem

@Composable
fun NotificationV21CloseAccountItemList(
    lazyListState: LazyListState,
    items: List<NotificationItemData>,
    showCloseAccountInfoItem: Boolean = false,
    showCloseAccountItem: Boolean = false,
    isClosedPagingError: Boolean = false,
    onItemClick: (NotificationItemData) -> Unit = {},
) {
    LazyColumn(
        state = lazyListState,
    ) {
        // The lazy list receiver is passed explicitly so the builder can add items from outside
        // this lambda.
        populateLazyColumn(
            showCloseAccountInfoItem = showCloseAccountInfoItem,
            items = items,
            showCloseAccountItem = showCloseAccountItem,
            isClosedPagingError = isClosedPagingError,
            onItemClick = onItemClick,
            scope = this,
        )
    }
}

private fun populateLazyColumn(
    showCloseAccountInfoItem: Boolean,
    items: List<NotificationItemData>,
    showCloseAccountItem: Boolean,
    onItemClick: (NotificationItemData) -> Unit,
    isClosedPagingError: Boolean,
    scope: LazyListScope,
) = scope.apply {
    // The info flag takes priority: when it is true, the notification rows and both trailing items
    // are skipped, even if their own flags are true.
    if (showCloseAccountInfoItem) {
        item(content = CloseAccountItemListComposables.infoItemContent)
    } else {
        itemsIndexed(items) { index, item ->
            NotificationItem(
                itemData = item,
                onClick = { onItemClick(it) },
            )
            // A divider follows every row except the last; with three items, rows 0 and 1 get one
            // and row 2 does not. An empty list adds no rows.
            if (index < items.lastIndex) {
                AppDivider(
                    modifier = Modifier
                        .padding(start = AppTheme.space.medium()),
                )
            }
        }
        // The two trailing items are checked independently, so both can appear, with close-account
        // placed before the paging error.
        if (showCloseAccountItem) {
            item(content = CloseAccountItemListComposables.closeAccountItemContent)
        }
        if (isClosedPagingError) {
            item(content = CloseAccountItemListComposables.closedPagingErrorItemContent)
        }
    }
}

@Composable
internal fun ClosedAccountPagingError() = Column(
    modifier = Modifier,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
) {
    AppDivider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = AppTheme.space.medium()),
    )
    OpenAccountLoadingError()
}
