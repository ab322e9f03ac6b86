package notificationv21

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import settings.compose.NotificationItemData

/**
 * The message shown in place of the closed accounts list when it has no items: centred, in the
 * secondary text colour, inset from the sides and the top.
 */
@Composable
fun NotificationSettingsEmptyListStatus(description: String) {
    Text(
        text = description,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = AppTheme.space.horizontalPadding, end = AppTheme.space.horizontalPadding, top = AppTheme.space.topPadding),
        color = AppTheme.colors.textSecondary,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.body,
    )
}

/**
 * The closed accounts list: the rows with dividers between them; while [isEmpty] the paging
 * loading item stands alone, a cancelled load ([isCancelled]) ends the list with the paging error,
 * and while [showPullRefreshIndicator] a refresh spinner sits over the top of the list.
 */
@Composable
fun CloseAccountItemList(
    listState: LazyListState,
    items: List<NotificationItemData>,
    isEmpty: Boolean,
    showPullRefreshIndicator: Boolean,
    isCancelled: Boolean,
    onItemClick: (NotificationItemData) -> Unit,
) {
    Box {
        NotificationV21CloseAccountItemList(
            lazyListState = listState,
            items = items,
            showCloseAccountInfoItem = isEmpty,
            isClosedPagingError = isCancelled,
            onItemClick = onItemClick,
        )
        if (showPullRefreshIndicator) {
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = AppTheme.space.medium)
                    .size(32.dp),
                color = AppTheme.colors.accent,
            )
        }
    }
}
